package cn.brivovia.gamemanager.game.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.fragment.SlidingWebFragment;
import cn.brivovia.gamemanager.game.h5game.H5GameBundleBuilder;
import cn.brivovia.gamemanager.game.h5game.H5GameManager;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.webview.JsWebView;
import cn.brivovia.modules.account.AccountManager2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page of the app (the game detail's strategy tab, after the start) calling the app through
 * its JS bridge: each call is answered on the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeJobTest {
    private StartHost host;
    private JsWebView web;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
    }

    private void openWebPage() throws Exception {
        host = StartHost.start(null, 3000);
        GameDetailNavigator.openGameDetail(101, "sy_test");
        GameDetailNativePage page = GameDetailPageTest.awaitPage(host);
        page.selectTab("zq_4");
        host.run(200);
        web = find(((SlidingWebFragment) page.pagerAdapter.getFragment(page.viewPager.getCurrentItem())).getView());
    }

    /** The page's call, and the answer its onCallback received. */
    private JSONObject call(String action, String args) throws Exception {
        ((BrivoViaClientJSBridge) shadowOf(web).getJavascriptInterface(BrivoViaClientJSBridge.JS_NAME)).invoke(action, args);
        host.run(300);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        int at = script.indexOf(".onCallback(");
        assertTrue(script, at >= 0);
        return new JSONObject(script.substring(at + ".onCallback(".length(), script.lastIndexOf(')')));
    }

    @Test
    public void aPageLearnsTheLoginStateWritesTheClickedListAndIsRefusedAMessageNothingHandles() throws Exception {
        openWebPage();
        JSONObject login = call("sendMessage", "{\"callbackId\":\"c1\",\"messageId\":\"msg_account_check_login\"}");
        assertTrue(login.getBoolean("result"));
        assertEquals(AccountManager2.getInstance().isLogin() ? 1 : 0, login.getJSONObject("data").getInt("status"));

        JSONObject write = call("sendMessage", "{\"callbackId\":\"c2\",\"messageId\":\"game_info_update_gift_clicked_list\","
                + "\"params\":{\"gift_clicked_list\":\"{\\\"101\\\":1700000000000}\"}}");
        assertEquals("c2", write.getString("callbackId"));
        String kept = FrameworkContext.getInstance().getEnvironment()
                .sendMessageSync("game_info_get_gift_clicked_list").getString("gift_clicked_list");
        assertEquals(1700000000000L, new JSONObject(kept).getLong("101"));

        JSONObject none = call("sendMessage", "{\"callbackId\":\"c3\",\"messageId\":\"no_such_message\"}");
        assertEquals("c3", none.getString("callbackId"));
        assertFalse(none.getBoolean("result"));
    }

    @Test
    public void aPageIsRefusedAMessageThatIsNotForPages() throws Exception {
        openWebPage();
        FrameworkContext.getInstance().getEnvironment().sendNotification("msg_open_h5_game",
                H5GameBundleBuilder.build(301, "Tower", "/img/icon/301.png", "http://h5.example/301", true));
        JSONObject refused = call("sendMessage", "{\"callbackId\":\"r1\",\"messageId\":\"msg_remove_h5_game\","
                + "\"params\":{\"game_id\":301}}");
        assertFalse(refused.getBoolean("result"));
        assertEquals(301, H5GameManager.getInstalledH5Games().get(0).gameId);
    }

    @Test
    public void aPageLearnsWhetherAGameIsInstalled() throws Exception {
        openWebPage();
        JSONObject installed = call("getInstallState", "{\"callbackId\":\"i1\",\"gameId\":7,\"pkgName\":\""
                + host.app.getPackageName() + "\"}");
        assertEquals(300, installed.getJSONObject("data").getInt("bundle_install_state"));
        JSONObject absent = call("getInstallState", "{\"callbackId\":\"i2\",\"gameId\":7,\"pkgName\":\"no.such.game\"}");
        assertEquals(0, absent.getJSONObject("data").getInt("bundle_install_state"));
    }

    @Test
    public void aPagesCheckAuthIsAnsweredSignedOutAndSignedIn() throws Exception {
        openWebPage();
        call("sendMessage", "{\"callbackId\":\"o1\",\"messageId\":\"msg_account_logout\"}");
        JSONObject signedOut = call("checkAuth", "{\"callbackId\":\"a1\"}");
        assertEquals("a1", signedOut.getString("callbackId"));
        assertFalse(signedOut.getBoolean("result"));

        call("sendMessage", "{\"callbackId\":\"l1\",\"messageId\":\"msg_account_login\"}");
        JSONObject signedIn = call("checkAuth", "{\"callbackId\":\"a2\",\"statInfo\":{\"a1\":\"h5\"}}");
        assertEquals("a2", signedIn.getString("callbackId"));
        assertTrue(signedIn.getBoolean("result"));
        assertFalse(new JSONObject(signedIn.getString("data")).getBoolean("needAuthentication"));
    }

    private static JsWebView find(View view) {
        if (view instanceof JsWebView) {
            return (JsWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                JsWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
