/*
 * Stand-in for the developer tools that debug builds carry (cn.brivovia.devtool), which are not
 * part of the app and cannot be had. The app reaches them by name only: the debug start calls
 * init, and the test page's inject entry calls inject. init gives the way into the app's test
 * page: the broadcast ACTION_OPEN_TEST_PAGE (e.g. adb shell am broadcast -a
 * cn.brivovia.devtool.OPEN_TEST_PAGE) opens it. inject injects nothing: it finds the process.
 */
package cn.brivovia.devtool;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.env.AppEnv;

public final class DevToolFacade {

    /** The broadcast that opens the app's test page. */
    public static final String ACTION_OPEN_TEST_PAGE = "cn.brivovia.devtool.OPEN_TEST_PAGE";

    private static final String TEST_PAGE = "cn.brivovia.gamemanager.settings.test.TestPage";

    private DevToolFacade() {
    }

    /** Called once at the debug start: listens for the broadcast that opens the test page. */
    public static void init(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                FrameworkContext.getInstance().getEnvironment().startFragment(TEST_PAGE, new Bundle());
            }
        }, new IntentFilter(ACTION_OPEN_TEST_PAGE), Context.RECEIVER_EXPORTED);
    }

    /** The name of the running process with the pid, or null when there is none. */
    public static Object inject(int pid) {
        Context context = AppEnv.getInstance().getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
