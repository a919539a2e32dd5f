/*
 * Tests the H5 bridge from the page's side without a running app. A GameTestHarness supplies the
 * framework, a JsWebView is created, and the object it registers under JS_NAME is read from the
 * shadow web view and called as the page would call it. Queued work is run with TaskIdler.idle,
 * then the last script the view evaluated is read to find the answer the page would get, matched
 * to its call by callbackId.
 */
package cn.brivovia.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.hybird.api.bridge.data.TaskNotifier;
import cn.brivovia.library.task.TaskIdler;
import cn.brivovia.library.webview.JsWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The JS bridge as an H5 page uses it: the page calls window.BrivoViaClient.invoke(action, args)
 * and is answered through window.BrivoViaClientJSBridge.onCallback / onEvent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    private GameTestHarness harness;
    private JsWebView page;
    private BrivoViaClientJSBridge bridge;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
        page = new JsWebView(RuntimeEnvironment.getApplication());
        // The bridge is read back from the view rather than built here, so the tests call the same
        // instance the view exposes to scripts.
        bridge = (BrivoViaClientJSBridge) shadowOf(page).getJavascriptInterface(BrivoViaClientJSBridge.JS_NAME);
    }

    @After
    public void tearDown() {
        page.destroy();
        harness.stop();
    }

    /** The answer the page's onCallback received last. */
    private JSONObject lastCallback() throws Exception {
        // Only the last evaluated script can be seen, so each test reads its answer right after
        // idling; the answer is the JSON between ".onCallback(" and the last ')', e.g.
        // "...onCallback({\"callbackId\":\"p1\"});" gives {"callbackId":"p1"}.
        String script = shadowOf(page).getLastEvaluatedJavascript();
        String prefix = ".onCallback(";
        int at = script.indexOf(prefix);
        assertTrue(script, at >= 0);
        return new JSONObject(script.substring(at + prefix.length(), script.lastIndexOf(')')));
    }

    @Test
    public void aPaymentThePageAsksForIsAnsweredUnpaid() throws Exception {
        // The page is answered with result false under its callbackId p1.
        bridge.invoke("pay", "{\"callbackId\":\"p1\",\"orderId\":\"o-9\",\"productName\":\"Gems\",\"payAmount\":6}");
        TaskIdler.idle();

        JSONObject answer = lastCallback();
        assertEquals("p1", answer.getString("callbackId"));
        assertFalse(answer.getBoolean("result"));
    }

    @Test
    public void aMessageThePageSendsIsAnsweredWithItsResult() throws Exception {
        // msg_account_login with login_from 1 has to come back with result true and an empty msg.
        bridge.invoke("sendMessage", "{\"callbackId\":\"m1\",\"messageId\":\"msg_account_login\",\"params\":{\"login_from\":1}}");
        TaskIdler.idle();

        JSONObject answer = lastCallback();
        assertEquals("m1", answer.getString("callbackId"));
        assertTrue(answer.getBoolean("result"));
        assertEquals("", answer.getString("msg"));
    }

    @Test
    public void anEventThePageTriggersReachesTheApp() throws Exception {
        final List<Event> events = new ArrayList<>();
        harness.environment.registerNotification("base_biz_webview_event_triggered", events::add);

        // eventData is a JSON string inside the JSON, so it is escaped twice here and arrives in
        // event_data as {"coin":5}.
        bridge.invoke("triggerEvent", "{\"eventType\":\"coin_get_success\",\"eventData\":\"{\\\"coin\\\":5}\"}");
        TaskIdler.idle();

        assertEquals(1, events.size());
        assertEquals("coin_get_success", events.get(0).bundle.getString("event_type"));
        assertEquals("{\"coin\":5}", events.get(0).bundle.getString("event_data"));
    }

    @Test
    public void whatTheUserDidReachesTheOpenPagesOnly() throws Exception {
        JsWebView closed = new JsWebView(RuntimeEnvironment.getApplication());
        // A view destroyed before the notice is sent must get no script, while the open page gets
        // the onEvent call.
        closed.destroy();

        TaskNotifier.notifyEvent("look_new_game_topic");
        TaskIdler.idle();

        // The script checks that the bridge exists before calling onEvent, with native_task_event
        // as the name and the event as its data.
        assertEquals("window.BrivoViaClientJSBridge && window.BrivoViaClientJSBridge.onEvent(\"native_task_event\",\"look_new_game_topic\");",
                shadowOf(page).getLastEvaluatedJavascript());
        assertNull(shadowOf(closed).getLastEvaluatedJavascript());
    }

    @Test
    public void anUnknownActionIsRefusedAndACallWithoutCallbackIdIsNotAnswered() throws Exception {
        bridge.invoke("teleport", "{\"callbackId\":\"u1\"}");
        TaskIdler.idle();
        JSONObject answer = lastCallback();
        assertEquals("u1", answer.getString("callbackId"));
        assertFalse(answer.getBoolean("result"));
        // An unknown action is still answered, with result false and the action named in msg.
        assertEquals("unknown action: teleport", answer.getString("msg"));

        // Read before the call, so an unchanged last script shows that the call without callbackId
        // evaluated nothing.
        String before = shadowOf(page).getLastEvaluatedJavascript();
        bridge.invoke("sendMessage", "{\"messageId\":\"msg_account_login\"}");
        TaskIdler.idle();
        assertEquals(before, shadowOf(page).getLastEvaluatedJavascript());
    }
}
