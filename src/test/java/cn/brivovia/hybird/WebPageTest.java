/*
 * Drives a user-home message through the app and checks that it ends in a loaded web page. setUp
 * builds a GameTestHarness, installs a PageRouterAdapter into FrameworkContext and sets the H5
 * host preference, so the URL the page loads can be predicted. The test sends the message, drains
 * queued tasks with TaskIdler, takes the Intent the application tried to start, builds that
 * activity with Robolectric and searches its view tree for the JsWebView. tearDown stops the
 * harness after every test.
 */
package cn.brivovia.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.PageRouterAdapter;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.task.TaskIdler;
import cn.brivovia.library.webview.JsWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A user's home page, asked for with "msg_goto_user_home_page": it opens as a web page on the web
 * host, in the app's web view with its JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageTest {

    private GameTestHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
        FrameworkContext.setPageRouter(new PageRouterAdapter());
        // This host is only compared, never contacted: the prefix assertion in the test repeats
        // it, so changing one means changing the other.
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_h5_api_host", "http://h5.portal.example");
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Depth-first search of the view tree that returns the first JsWebView in child order, or null
     * when a leaf is neither a JsWebView nor a group, or when no child holds one.
     */
    private static JsWebView findWebView(View view) {
        if (view instanceof JsWebView) {
            return (JsWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                JsWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aUsersHomeOpensAsAWebPageWithTheBridge() throws Exception {
        Bundle args = new Bundle();
        args.putLong("ucid", 9002);
        args.putInt("type", 36);
        harness.environment.sendMessage("msg_goto_user_home_page", args);
        // Handling the message can post work to task queues; idling first lets that work start the
        // activity before the test looks for it.
        TaskIdler.idle();

        // getNextStartedActivity gives null when nothing called startActivity, which the next
        // assertion reports.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        // setup() takes the activity through create, start and resume, so its views, including the
        // web page, exist before the search.
        BrivoviaBizActivity activity = Robolectric.buildActivity(BrivoviaBizActivity.class, started).setup().get();
        TaskIdler.idle();

        JsWebView page = findWebView(activity.getWindow().getDecorView());
        assertNotNull(page);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL is the failure message so a mismatch shows what was loaded; the ucid 9002 comes
        // from the Bundle, and startsWith lets further query parameters follow.
        assertTrue(url, url.startsWith("http://h5.portal.example/user/home.html?ucid=9002"));
        // The int "type" 36 in the Bundle comes back as the text "36" in the "from" query
        // parameter.
        assertEquals("36", android.net.Uri.parse(url).getQueryParameter("from"));
        // The object registered under the bridge's JS_NAME must itself be a
        // BrivoViaClientJSBridge.
        assertTrue(shadowOf(page).getJavascriptInterface(BrivoViaClientJSBridge.JS_NAME) instanceof BrivoViaClientJSBridge);
    }
}
