/*
 * Signs an account in through the framework's login message and registers for the member-status
 * notification. It then sends a push notification whose payload string is JSON with type "001" and
 * a ucid. The user-center code reloads from the backend and posts a bundle with name, ucid and
 * member status, which the listener collects. The test waits for the first bundle. The listener
 * must be registered before the push, or an early notification would be missed.
 */
package cn.brivovia.gamemanager.home.usercenter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.HomeTestSupport;
import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.BackendStartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A user-center push (type "001") reloads the signed-in user's user center from the backend and
 * tells the app the member state it holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendStartApp.class)
public class UserCenterControllerTest {

    @After
    public void tearDown() {
        BackendStartApp.backend.stop();
    }

    @Test
    public void userCenterPushSendsTheMemberState() throws Exception {
        Environment environment = FrameworkContext.getInstance().getEnvironment();
        // Sent synchronously, so a signed-in account exists before the push asks for its user
        // center.
        environment.sendMessageSync("msg_account_login", new Bundle());
        final List<Bundle> changes = new ArrayList<>();
        // Each notification's bundle goes into changes; the list is final so the lambda can add to
        // it.
        environment.registerNotification("usercenter_member_status_change", (Event event) -> changes.add(event.bundle));

        Bundle push = new Bundle();
        push.putString("bx_agoo_message_data", "{\"type\":\"001\",\"data\":{\"ucid\":10001}}");
        environment.sendNotification("bx_agoo_push_message", push);
        // The reload goes through the backend and finishes later, so the test waits until a bundle
        // has arrived.
        HomeTestSupport.idleUntil(() -> !changes.isEmpty());

        Bundle change = changes.get(0);
        assertEquals("local_user", change.getString("usercenter_name"));
        assertEquals(10001, change.getInt("usercenter_ucid"));
        // Level 1 maps to mbStatus 0.
        assertEquals("level 1: no member", 0, change.getInt("usercenter_mbStatus"));
    }
}
