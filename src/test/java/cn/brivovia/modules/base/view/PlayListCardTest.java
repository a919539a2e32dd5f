/*
 * Opens a game's detail page through GameDetailNavigator, waits until the page reports gameLoaded,
 * and scrolls its RecyclerView until a PlayListHorizontalItemView is laid out. It checks the
 * card's title and author text, then clicks the card and checks that the top fragment's url points
 * at the play list's detail page. The host is advanced in small steps so the test moves on as soon
 * as each stage is ready, and it is stopped after the test.
 */
package cn.brivovia.modules.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailFragment;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.gamemanager.startup.StartHost;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J19, a play list card: the game's page lists the play lists holding the game, each a card with
 * its name and author; a tap opens the play list's page.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayListCardTest {
    private StartHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void aGamesPageShowsItsPlayListsAndOpensOne() throws Exception {
        host = StartHost.start(null, 3000);
        GameDetailNavigator.openGameDetail(101, "sy_test");
        host.run(100);
        GameDetailNativePage page = (GameDetailNativePage) host.topFragment();
        // Polls gameLoaded every 100 ms of host running, for at most 40 s of wall-clock time.
        long end = System.currentTimeMillis() + 40000;
        while (!page.gameLoaded && System.currentTimeMillis() < end) {
            host.run(100);
        }
        // The extra run lets the list bind its rows after the load.
        host.run(500);

        // The first pager fragment holds the native detail view whose list carries the play list
        // cards.
        RecyclerView list = ((GameDetailFragment) page.pagerAdapter.getFragment(0)).nativeDetailView.recyclerView;
        PlayListHorizontalItemView card = null;
        for (int position = 0; card == null && position < list.getAdapter().getItemCount(); position++) {
            // A RecyclerView only has child views for positions on screen, so the test scrolls to
            // each position in turn until a card exists; the outer loop stops once one is found.
            list.scrollToPosition(position);
            host.run(100);
            for (int i = 0; i < list.getChildCount(); i++) {
                // If more than one card is on screen in the same pass, the last one wins.
                if (list.getChildAt(i) instanceof PlayListHorizontalItemView) {
                    card = (PlayListHorizontalItemView) list.getChildAt(i);
                }
            }
        }
        assertNotNull("a play list card shows", card);
        assertEquals("Rainy day runs", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("ann", ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString());

        card.performClick();
        host.run(500);
        String url = host.topFragment().getArguments().getString("url");
        // The opened page's url must carry the play list's id, 501.
        assertTrue(url, url.contains("/playlist/detail.html?id=501"));
    }
}
