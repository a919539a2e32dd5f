/*
 * Opens the category tab under BackendStartApp and checks two paths. In the first, a tap on the
 * grid's second tile records the start of that category's game list with its id and name, and
 * scrolling to the end adds a sixth category row. In the second, the API host points at a closed
 * local port, so the first load ends in the error state with no rows. Pointing the host back at
 * the backend and tapping the shown error panel then loads the five rows.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.HomeTestSupport;
import cn.brivovia.gamemanager.home.category.second.fragment.CategoryDetailFragment;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.stat.BackendStartApp;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The category tab: a tile opens that category's game list, and a first page that failed to load
 * shows the error panel, whose tap loads it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendStartApp.class)
public class CategoryTabTest {

    @After
    public void tearDown() {
        HomeTestSupport.close();
        BackendStartApp.backend.stop();
    }

    @Test
    public void tappingACategoryTileOpensItsGameList() throws Exception {
        final CategoryFragment page = HomeTestSupport.open(CategoryFragment.class, new Bundle());
        // The grid is part of the loaded page, so the test waits for data before looking it up.
        HomeTestSupport.idleUntil(() -> page.adapter.getDataCount() > 0);
        View grid = page.rootView.findViewById(R.id.line_break_layout);
        assertNotNull(grid);

        ((android.view.ViewGroup) grid).getChildAt(1).performClick();

        // The tap on child 1, the second tile, only records an intent, whose extras must name
        // category 2, "Puzzle".
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CategoryDetailFragment.class.getName(), started.getStringExtra("framework_fragment_class"));
        Bundle args = started.getBundleExtra("framework_fragment_arguments");
        assertEquals(2, args.getInt("id"));
        assertEquals("Puzzle", args.getString("bundle_name"));

        // the grid and five category rows: the sixth row is on the next page, loaded at the end
        assertEquals(5, page.adapter.getDataCount());
        android.support.v7.widget.RecyclerView list = page.rootView.findViewById(R.id.recyclerview);
        // Scrolling to the last row, past the five category rows, asks for the next page.
        list.scrollToPosition(page.adapter.getItemCount() - 1);
        HomeTestSupport.idleUntil(() -> page.adapter.getDataCount() == 6);
    }

    @Test
    public void failedFirstPageShowsErrorAndRetryLoadsIt() throws Exception {
        // Port 1 on the local address is used as the API host, so the first page's request fails
        // when the page opens.
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", "http://127.0.0.1:1");
        final CategoryFragment page = HomeTestSupport.open(CategoryFragment.class, new Bundle());
        // The wait ends only in the ERROR state; the assertion after it shows that nothing was
        // added.
        HomeTestSupport.idleUntil(() -> page.stateView.getState() == NGStateView.ContentState.ERROR);
        assertEquals(0, page.adapter.getDataCount());

        // The host is switched back before the retry tap, so the reload reaches the backend.
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", BackendStartApp.backend.getUrl());
        // the error panel is the state view's one shown child; a tap on it is the retry
        for (int i = 0; i < page.stateView.getChildCount(); i++) {
            if (page.stateView.getChildAt(i).getVisibility() == View.VISIBLE) {
                page.stateView.getChildAt(i).performClick();
            }
        }
        // CONTENT with five rows shows the retry loaded the same first page the normal path gives.
        HomeTestSupport.idleUntil(() -> page.stateView.getState() == NGStateView.ContentState.CONTENT);
        assertEquals(5, page.adapter.getDataCount());
    }
}
