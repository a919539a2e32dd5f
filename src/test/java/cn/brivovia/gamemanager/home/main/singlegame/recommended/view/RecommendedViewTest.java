/*
 * Creates a RecommendedView on the application context and calls lazyLoad(true). It waits with
 * HomeTestSupport.idleUntil until the adapter exists, then checks the item layout of the first
 * page and that page moved on to 2. A second lazyLoad(true) must leave page and item count
 * unchanged, which shows the first-show load runs once. The data comes from the backend that
 * BackendStartApp started, and tearDown stops it.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import static org.junit.Assert.assertEquals;

import cn.brivovia.gamemanager.home.HomeTestSupport;
import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBaseData;
import cn.brivovia.library.stat.BackendStartApp;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The single-game recommended tab loads its first page when first shown: a title, the best game
 * as a card, the others as a list, and the end; showing it again loads nothing more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendStartApp.class)
public class RecommendedViewTest {

    @After
    public void tearDown() {
        // Stops the backend started with the application, so the next test starts its own.
        BackendStartApp.backend.stop();
    }

    @Test
    public void firstShowLoadsTheSingleGamesOnce() throws Exception {
        final RecommendedView view = new RecommendedView(RuntimeEnvironment.getApplication());
        view.lazyLoad(true);
        // The adapter is created only when the load has returned, so its presence marks the first
        // page as done.
        HomeTestSupport.idleUntil(() -> view.adapter != null);

        assertEquals(NGStateView.ContentState.CONTENT, view.stateView.getState());
        // Seven items: the title at 0, the card at 1, list rows at 2 to 5 and the footer at 6.
        assertEquals(7, view.adapter.getDataCount());
        assertEquals(SingleGameRecommendBaseData.TYPE_TITLE, view.adapter.getItem(0).type);
        SingleGameRecommendBaseData card = view.adapter.getItem(1);
        assertEquals(SingleGameRecommendBaseData.TYPE_CARD, card.type);
        assertEquals("best rated single game", "Block Tower", card.wrapper.getGameName());
        assertEquals(SingleGameRecommendBaseData.TYPE_LIST, view.adapter.getItem(2).type);
        assertEquals(SingleGameRecommendBaseData.TYPE_FOOTER, view.adapter.getItem(6).type);
        // page holds the next page to request, so it is 2 after page 1 has loaded.
        assertEquals(2, view.page);

        view.lazyLoad(true);
        // The condition is true from the start; the asserts below check that the repeated call
        // changed neither page nor count.
        HomeTestSupport.idleUntil(() -> true);
        assertEquals(2, view.page);
        assertEquals(7, view.adapter.getDataCount());
    }
}
