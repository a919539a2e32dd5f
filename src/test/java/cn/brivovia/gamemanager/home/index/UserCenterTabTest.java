/*
 * End-to-end tests of the me tab, driven through StartHost like a user. They wait on visible
 * texts, since answers arrive on worker threads. The sign-in test watches the home tab's title
 * view with a TextWatcher, so every label the tab is given is caught, including ones that are
 * replaced before a poll could see them. It then taps the same login area again for the profile
 * and taps the member area, checking the "url" argument of each page it opens. The other test
 * plays a discovery-grid entry and returns to find the my-games entry shown.
 */
package cn.brivovia.gamemanager.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.gamemanager.home.index.fragment.UserCenterFragment;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Me tab from the start: a tap on the login area signs in and the header shows the user from
 * the backend stand-in, while the bottom tabs keep the names the feed's tab panel gave them; taps
 * on the profile and the member area then open their pages. An H5 game played from its discovery
 * grid shows in the my-games entry when the tab is back on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTabTest {

    /**
     * Every test assigns it first, because stopHost calls stop on it after each test.
     */
    private StartHost host;

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void loginAreaSignsInThenProfileAndMemberOpen() throws Exception {
        host = StartHost.start(null, 3000);
        HomeFragment home = (HomeFragment) host.topFragment();
        host.top().findViewById(R.id.rb_bottom_user_center).performClick();
        host.run(1000);
        assertTrue(home.homeTabView.getCurrentFragment() instanceof UserCenterFragment);
        // The bottom tab names are checked before sign-in as the baseline the rest of the test
        // compares against.
        showsInTime("Home", "Categories", "Ranks", "Discover", "Me");
        // every name the home tab shows from the sign-in on, whichever of the feed's answer and
        // the sign-in's other work comes first
        final List<String> shown = new ArrayList<>();
        // Polling visible texts could miss a label that is set and then replaced between two
        // polls; the watcher records each value in order.
        home.homeTabView.homeTab.titleView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });

        // Signed out, a tap on the login area signs the user in, and the header then shows the
        // backend's user and level.
        host.top().findViewById(R.id.user_info).performClick();
        showsInTime("local_user", "LV1");
        // the sign-in may reload the feed, whose answer names the tabs again
        for (int i = 0; i < 50 && !shown.contains("Home"); i++) {
            host.run(200);
        }
        host.run(1000);
        // The label text in this assertion must never have been set at any point since sign-in;
        // the message prints the full history of labels.
        assertFalse(shown.toString(), shown.contains("首页"));
        showsInTime("Home", "Categories", "Ranks", "Discover", "Me");

        // Now signed in, the same login area opens the profile page instead of signing in.
        host.top().findViewById(R.id.user_info).performClick();
        host.run(1000);
        assertTrue(String.valueOf(host.topFragment()), host.topFragment() instanceof SingleWebPageFragment);
        assertTrue(((SingleWebPageFragment) host.topFragment()).getBundleArguments().getString("url").contains("/user/home.html"));
        // Going back returns to the me tab, so the member area can be found in the top activity.
        host.top().onBackPressed();
        host.run(1000);

        host.top().findViewById(R.id.ll_user_member).performClick();
        host.run(1000);
        assertTrue(host.topFragment() instanceof SingleWebPageFragment);
        assertTrue(((SingleWebPageFragment) host.topFragment()).getBundleArguments().getString("url").contains("/member/index.html?from=myhead"));
    }

    @Test
    public void anH5GamePlayedFromTheDiscoveryGridShowsInMyGamesOnTheWayBack() throws Exception {
        host = StartHost.start(null, 3000);
        host.top().findViewById(R.id.rb_bottom_user_center).performClick();
        showsInTime("Play Pixel Chef");
        View myGames = host.top().findViewById(R.id.user_my_game_container);
        // Before any game has been played, the my-games entry is hidden.
        assertFalse(myGames.isShown());

        ((GridView) host.top().findViewById(R.id.gv_discovery_entrance)).performItemClick(null, 3, 3);
        host.run(1000);
        assertTrue(String.valueOf(host.topFragment()), host.topFragment() instanceof SingleWebPageFragment);
        host.top().onBackPressed();
        host.run(1000);

        // Coming back to the tab refreshes the entry: it is now shown and counts one game.
        assertTrue(myGames.isShown());
        assertEquals("1", ((TextView) host.top().findViewById(R.id.user_my_game_count)).getText().toString());
    }

    /** Lets the app run until the screen shows the texts (answers come from worker threads). */
    private void showsInTime(String... wanted) throws InterruptedException {
        List<String> texts = host.visibleTexts();
        // Unlike the wall-clock wait in HomeTabsTest, this wait is bounded by 50 rounds of
        // run(200).
        for (int i = 0; i < 50 && !texts.containsAll(Arrays.asList(wanted)); i++) {
            host.run(200);
            texts = host.visibleTexts();
        }
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(wanted)));
    }
}
