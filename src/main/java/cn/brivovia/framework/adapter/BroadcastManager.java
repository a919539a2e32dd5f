/*
 * Process-wide singleton that registers three receivers against the application context and turns
 * their broadcasts into framework notifications or background tasks. Nothing is received until
 * register is called, and register takes effect only once however often it is called. Each
 * receiver returns quickly: storage and package changes are handed to TaskScheduler, and a network
 * change becomes a single notification with no data.
 */
package cn.brivovia.framework.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * Listens to the system broadcasts the app follows: external storage mounted or ejected (sent on
 * as "base_biz_sd_card_mounted" / "base_biz_sd_card_eject"), packages installed or updated (a
 * game among them is tracked, see PackageInstalledTask) and packages uninstalled (their games are
 * forgotten, see PackageUninstalledTask) and network changes (sent on as
 * "base_biz_network_state_changed"; the listeners read the new network themselves).
 */
public final class BroadcastManager {
    /**
     * Created by the first getInstance call, under the class lock.
     */
    private static BroadcastManager instance;

    public final Context context;
    private boolean registered;

    private BroadcastManager(Context context) {
        // Keeping the application context means an Activity passed in is not held for the life of
        // the process.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    /**
     * Registers the receivers, once.
     */
    public synchronized void register() {
        if (registered) {
            return;
        }
        // Set before registering and inside the lock, so concurrent or repeated calls cannot
        // register the receivers twice.
        registered = true;
        IntentFilter storage = new IntentFilter();
        storage.addAction(Intent.ACTION_MEDIA_MOUNTED);
        storage.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file-scheme data URI, so without this scheme the filter would
        // match none of them.
        storage.addDataScheme("file");
        context.registerReceiver(new ExternalStorageReceiver(this), storage);
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package-scheme URI whose scheme-specific part is the package
        // name.
        packages.addDataScheme("package");
        context.registerReceiver(new PackageStateChangeBroadcastReceiver(this), packages);
        context.registerReceiver(new NetworkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static final class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            FrameworkContext.getInstance().getEnvironment().sendNotification("base_biz_network_state_changed");
        }
    }

    public static final class ExternalStorageReceiver extends BroadcastReceiver {
        final BroadcastManager manager;

        ExternalStorageReceiver(BroadcastManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only mounted and eject are acted on, and the receiver passes itself to the task.
            if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
                TaskScheduler.execute(new SdCardMountedTask(this));
            } else if (Intent.ACTION_MEDIA_EJECT.equals(intent.getAction())) {
                TaskScheduler.execute(new SdCardEjectTask(this));
            }
        }
    }

    public static final class PackageStateChangeBroadcastReceiver extends BroadcastReceiver {
        final BroadcastManager manager;

        PackageStateChangeBroadcastReceiver(BroadcastManager manager) {
            this.manager = manager;
        }

        /**
         * An update (removed, then added again) is not an uninstall; its adding is taken in as an
         * install of the new version.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // A removal with EXTRA_REPLACING is the first half of an update and is skipped, and a
            // broadcast without data is ignored. Uninstalls run as IO tasks and installs as
            // NETWORK tasks.
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && data != null
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                TaskScheduler.execute(new PackageUninstalledTask(this, "PackageUninstalled",
                        EventType.IO, data.getSchemeSpecificPart()));
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && data != null) {
                TaskScheduler.execute(new PackageInstalledTask("PackageInstalled", EventType.NETWORK,
                        data.getSchemeSpecificPart()));
            }
        }
    }
}
