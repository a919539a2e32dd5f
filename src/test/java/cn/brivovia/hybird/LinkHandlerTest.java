/*
 * Tests LinkHandler over a GameTestHarness, with PageRouterAdapter set as the framework's page
 * router. A native link names a fragment class after the scheme, with query arguments, and extra
 * arguments come as "key=value" strings. The first test starts the activity the link launched and
 * finds the named fragment with both sets of arguments merged. Other links, an empty page name and
 * null must return false and start nothing.
 */
package cn.brivovia.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.brivovia.framework.adapter.PageRouterAdapter;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.task.TaskIdler;
import cn.brivovia.search.SearchSuggestionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's native links ("brivovia://page?args") open the page they name with their arguments;
 * other links are left to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkHandlerTest {

    private GameTestHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
        // Set in each setUp as the router the handler goes through to turn a page name into an
        // activity start.
        FrameworkContext.setPageRouter(new PageRouterAdapter());
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void aNativeLinkOpensItsPageWithItsArguments() throws Exception {
        // The query gives init_tab_alias=gift and the extra string gives from=banner; both have to
        // end up in the page's arguments.
        assertTrue(LinkHandler.handle("brivovia://" + SearchSuggestionFragment.class.getName() + "?init_tab_alias=gift",
                "from=banner"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        BrivoviaBizActivity activity = Robolectric.buildActivity(BrivoviaBizActivity.class, started).setup().get();
        // The page may be added by queued tasks, so they run before the fragments are searched.
        TaskIdler.idle();

        BaseFragment page = null;
        // All fragments are searched since the activity may hold others besides the page.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchSuggestionFragment) {
                page = (BaseFragment) fragment;
            }
        }
        assertNotNull(page);
        assertEquals("gift", page.getBundleArguments().getString("init_tab_alias"));
        assertEquals("banner", page.getBundleArguments().getString("from"));
    }

    @Test
    public void otherLinksAreLeftToTheCaller() {
        assertFalse(LinkHandler.handle("http://web.portal.example/topic/1.html", new String[0]));
        // A native scheme with no page name is refused too.
        assertFalse(LinkHandler.handle("brivovia://", new String[0]));
        assertFalse(LinkHandler.handle(null));
        // None of the three calls may have started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
