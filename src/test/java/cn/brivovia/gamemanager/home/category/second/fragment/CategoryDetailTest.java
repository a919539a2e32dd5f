/*
 * Opens the category game list under BackendStartApp, whose backend serves the category data. The
 * first test reads the games the adapter holds, taps the second row and checks the recorded
 * detail-page intent. The second test scrolls to the end of a long category so its next page
 * loads. tearDown closes the host activities before stopping the backend.
 */
package cn.brivovia.gamemanager.home.category.second.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.HomeTestSupport;
import cn.brivovia.gamemanager.home.category.second.model.pojo.CategoryGame;
import cn.brivovia.library.stat.BackendStartApp;
import cn.brivovia.library.stat.StatInfo;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A category's game list, opened as the category tab opens it: the category's games from the
 * backend, each row opening the game's detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendStartApp.class)
public class CategoryDetailTest {

    @After
    public void tearDown() {
        HomeTestSupport.close();
        BackendStartApp.backend.stop();
    }

    @Test
    public void categoryListsItsGamesAndARowOpensTheGame() throws Exception {
        Bundle args = new Bundle();
        args.putInt("id", 2);
        args.putString("bundle_name", "Puzzle");
        // The tag "c2" reappears in the detail page's StatInfo as "fllb_c2".
        args.putString("tag", "c2");
        final CategoryDetailFragment page = HomeTestSupport.open(CategoryDetailFragment.class, args);
        // The adapter can still be null right after open, so the condition checks for that first.
        HomeTestSupport.idleUntil(() -> page.adapter != null && page.adapter.getDataCount() > 0);

        List<String> games = new ArrayList<>();
        for (int i = 0; i < page.adapter.getDataCount(); i++) {
            games.add(((CategoryGame) page.adapter.getItem(i).data).wrapper.getGameName());
        }
        // The backend's order is kept: Block Tower, then Star Garden, then Pixel Chef.
        assertEquals(Arrays.asList("Block Tower", "Star Garden", "Pixel Chef"), games);
        assertTrue(HomeTestSupport.texts(page.getView()).contains("Star Garden"));

        // Position 1 is Star Garden. The click only records an activity start, which is read next.
        page.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.game_item).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The framework's start carries the page class and its arguments in these two extras.
        assertEquals(GameDetailNativePage.class.getName(), started.getStringExtra("framework_fragment_class"));
        Bundle detail = started.getBundleExtra("framework_fragment_arguments");
        CategoryGame starGarden = (CategoryGame) page.adapter.getItem(1).data;
        assertEquals(starGarden.wrapper.getGameId(), detail.getInt("gameId"));
        // The expected a1 is "fllb_" followed by the tag "c2" given when the page was opened.
        assertEquals("fllb_c2", ((StatInfo) detail.getParcelable("statInfo")).a1);
    }

    @Test
    public void aLongCategoryLoadsItsNextPageAtTheEnd() throws Exception {
        Bundle args = new Bundle();
        args.putInt("id", 9);
        args.putString("bundle_name", "All games");
        final CategoryDetailFragment page = HomeTestSupport.open(CategoryDetailFragment.class, args);
        // Category 9 first holds 10 games. getItemCount may count rows beyond the data, so the
        // scroll goes to the very last row, which loads 3 more for 13.
        HomeTestSupport.idleUntil(() -> page.adapter != null && page.adapter.getDataCount() == 10);
        page.recyclerView.scrollToPosition(page.adapter.getItemCount() - 1);
        HomeTestSupport.idleUntil(() -> page.adapter.getDataCount() == 13);
    }
}
