/*
 * Every overload funnels into sendNotification(name, bundle), which posts through the Environment
 * in the main process and otherwise only logs a warning, dropping the notification.
 */
package cn.brivovia.framework.ipc.notification;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import cn.brivovia.framework.ipc.ProcessManager;
import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkContext;

/**
 * Sends a framework notification to the main process, where the pages listen. From the main
 * process itself the notification is sent in-process.
 */
public final class IPCNotificationTransfer {
    /**
     * Key of the notification name in a bundle made by {@link #buildBundle(String)}.
     */
    private static final String KEY_NOTIFICATION_NAME = "ipc_notification_name";

    private IPCNotificationTransfer() {
    }

    /**
     * A bundle that carries the notification name; add the data and pass it to
     * {@link #sendNotification(Bundle)}.
     */
    public static Bundle buildBundle(String name) {
        Bundle bundle = new Bundle();
        // The name rides in the bundle itself and stays there when the bundle is delivered.
        bundle.putString(KEY_NOTIFICATION_NAME, name);
        return bundle;
    }

    public static void sendNotification(Bundle bundle) {
        // A bundle not made by buildBundle has no name key, so the name passed on is null.
        sendNotification(bundle.getString(KEY_NOTIFICATION_NAME), bundle);
    }

    public static void sendNotification(String name) {
        sendNotification(name, new Bundle());
    }

    /**
     * Wraps one Parcelable under the key in a fresh bundle, as PackageInstalledTask does for game
     * info.
     */
    public static void sendNotification(String name, String key, Parcelable value) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, value);
        sendNotification(name, bundle);
    }

    public static void sendNotification(String name, Bundle bundle) {
        Environment environment = FrameworkContext.getInstance().getEnvironment();
        // Sending needs the main process and its Environment; a call made before the Environment
        // exists is lost, not queued.
        if (ProcessManager.getInstance().isMainProcess() && environment != null) {
            environment.sendNotification(name, bundle);
        } else {
            Log.w("IPCNotificationTransfer", "no main process to send " + name + " to");
        }
    }
}
