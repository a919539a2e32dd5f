package cn.brivovia.gamemanager.home.category.surface.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.HomeTestSupport;
import cn.brivovia.gamemanager.home.category.second.fragment.CategoryDetailFragment;
import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.stat.BackendStartApp;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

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
 * The category tab loads its rows from the backend stand-in and shows them: a row of category
 * tiles, then each category with its games; a tile opens that category's game list.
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
    public void categoryTabLoadsItsCategoriesAndShowsThem() throws Exception {
        final CategoryFragment page = HomeTestSupport.open(CategoryFragment.class, new Bundle());
        HomeTestSupport.idleUntil(() -> page.stateView.getState() != NGStateView.ContentState.LOADING);

        assertEquals(NGStateView.ContentState.CONTENT, page.stateView.getState());
        assertEquals(4, page.adapter.getDataCount());
        CategorySelectItemData tiles = (CategorySelectItemData) page.adapter.getItem(0);
        assertEquals(1, tiles.viewType);
        List<String> tileNames = new ArrayList<>();
        for (CategorySelectItemData.SubCategory sub : tiles.subCategorys) {
            tileNames.add(sub.name);
        }
        assertEquals(Arrays.asList("Action", "Puzzle", "Strategy"), tileNames);
        CategorySelectItemData action = (CategorySelectItemData) page.adapter.getItem(1);
        assertEquals(2, action.viewType);
        assertEquals("Action", action.name);
        assertEquals("Sky Runner", action.gameList.get(0).getGameName());
        assertFalse("one page holds every row", PageInfo.hasNext(page.pageInfo));

        List<String> shown = HomeTestSupport.texts(page.rootView);
        assertTrue(shown.toString(), shown.contains("Puzzle"));
        assertTrue(shown.toString(), shown.contains("Sky Runner"));
    }

    @Test
    public void tappingACategoryTileOpensItsGameList() throws Exception {
        final CategoryFragment page = HomeTestSupport.open(CategoryFragment.class, new Bundle());
        HomeTestSupport.idleUntil(() -> page.adapter.getDataCount() > 0);
        View grid = page.rootView.findViewById(R.id.line_break_layout);
        assertNotNull(grid);

        ((android.view.ViewGroup) grid).getChildAt(1).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CategoryDetailFragment.class.getName(), started.getStringExtra("framework_fragment_class"));
        Bundle args = started.getBundleExtra("framework_fragment_arguments");
        assertEquals(2, args.getInt("id"));
        assertEquals("Puzzle", args.getString("bundle_name"));
    }

    @Test
    public void failedFirstPageShowsErrorAndRetryLoadsIt() throws Exception {
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", "http://127.0.0.1:1");
        final CategoryFragment page = HomeTestSupport.open(CategoryFragment.class, new Bundle());
        HomeTestSupport.idleUntil(() -> page.stateView.getState() == NGStateView.ContentState.ERROR);
        assertEquals(0, page.adapter.getDataCount());

        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", BackendStartApp.backend.getUrl());
        // the error panel is the state view's one shown child; a tap on it is the retry
        for (int i = 0; i < page.stateView.getChildCount(); i++) {
            if (page.stateView.getChildAt(i).getVisibility() == View.VISIBLE) {
                page.stateView.getChildAt(i).performClick();
            }
        }
        HomeTestSupport.idleUntil(() -> page.stateView.getState() == NGStateView.ContentState.CONTENT);
        assertEquals(4, page.adapter.getDataCount());
    }
}
