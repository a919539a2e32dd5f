/*
 * Opens the gift center as a native fragment whose content is a web page, then talks to it through
 * the JS bridge with send. send posts a sendMessage call and waits for the page's next evaluated
 * script to parse the answer. The single test signs in, claims a gift and lists a game's booked
 * gifts. It then follows the reminder path by hand: the list request starts the notification
 * service, the test runs that service itself, and it inspects the alarm the service schedules.
 * host and page must be set by the test before send is used.
 */
package cn.brivovia.gamemanager.game.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.netgame.fragment.NetGameGiftPage;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.gamemanager.system.service.NotificationsPushService;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.webview.JsWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The gift center's pages, through the JS bridge: a signed-in user claims a gift and gets its
 * code, and a game's gift that opens later, once listed, is reminded of by an alarm at its
 * opening.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPageTest {

    private StartHost host;
    private JsWebView page;

    private JSONObject send(String messageId, String params) throws Exception {
        // The script evaluated before the call is remembered so the wait below can tell when a new
        // answer has arrived; String.valueOf turns a null into "null", so the first call compares
        // without failing.
        String before = shadowOf(page).getLastEvaluatedJavascript();
        BrivoViaClientJSBridge bridge = (BrivoViaClientJSBridge) shadowOf(page).getJavascriptInterface(BrivoViaClientJSBridge.JS_NAME);
        bridge.invoke("sendMessage", "{\"callbackId\":\"c\",\"messageId\":\"" + messageId + "\",\"params\":" + params + "}");
        // Polls against a 20-second wall-clock limit, running the host in steps of 100 until the
        // last evaluated script changes.
        long end = System.currentTimeMillis() + 20000;
        while (String.valueOf(before).equals(String.valueOf(shadowOf(page).getLastEvaluatedJavascript()))
                && System.currentTimeMillis() < end) {
            host.run(100);
        }
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // 12 is the length of ".onCallback(", so the substring runs from just after its
        // parenthesis to the last closing one.
        return new JSONObject(script.substring(script.indexOf(".onCallback(") + 12, script.lastIndexOf(')')));
    }

    private static JsWebView findWebView(View view) {
        // Only a shown web view counts, so web views in hidden pages are skipped; the first in
        // depth-first order wins.
        if (view instanceof JsWebView && view.isShown()) {
            return (JsWebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            JsWebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aGiftIsClaimedAndOneStillToOpenIsReminded() throws Exception {
        host = StartHost.start(null, 3000);
        try {
            FrameworkContext.getInstance().getEnvironment().startFragment(NetGameGiftPage.class.getName(), new Bundle());
            host.run(1000);
            // The page is looked for in the top activity's whole window, not inside one fragment's
            // view.
            page = findWebView(host.top().getWindow().getDecorView());
            assertNotNull(page);

            assertTrue(send("msg_account_login", "{}").getBoolean("result"));
            JSONObject claim = send("gift_get_gift", "{\"sceneId\":603}");
            assertTrue(claim.toString(), claim.getBoolean("result"));
            // The code handed back must start with "G", then the requested sceneId 603 and a dash.
            assertTrue(claim.toString(), claim.getJSONObject("data").getString("code").startsWith("G603-"));

            JSONObject list = send("gift_list_booked", "{\"gameId\":103}");
            assertEquals(list.toString(), 2, list.getJSONObject("data").getJSONArray("list").length());
            // Robolectric records started services without running them; getNextStartedService
            // pops them oldest first, so the loop discards unrelated starts until it reaches the
            // gift-time one or the queue runs out.
            Intent schedule = shadowOf(host.app).getNextStartedService();
            while (schedule != null && !NotificationsPushService.NOTIFICATION_TO_NETGAMEGIFTTIME_TYPE.equals(schedule.getAction())) {
                schedule = shadowOf(host.app).getNextStartedService();
            }
            assertNotNull(schedule);
            // The service is built and started by hand with that recorded intent, so its
            // scheduling code actually runs.
            Robolectric.buildService(NotificationsPushService.class, schedule).create().startCommand(0, 1);
            host.run(500);
            ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
            long opening = 0;
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                // Only show-type alarms that carry an _id extra are considered. The trigger time
                // of the last such alarm is kept, and 0 remains when none was scheduled, which
                // fails the check below.
                if (NotificationsPushService.NOTIFICATION_TO_SHOW_TYPE.equals(intent.getAction()) && intent.hasExtra("_id")) {
                    opening = alarm.triggerAtTime;
                }
            }
            // 47 × 3,600,000 ms is 47 hours, so the reminder must fall more than 47 hours from
            // now.
            assertTrue(String.valueOf(opening), opening > System.currentTimeMillis() + 47 * 3600000L);
        } finally {
            host.stop();
        }
    }
}
