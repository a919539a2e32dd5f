/*
 * Keeps one process-wide list of registered pages and, on notifyChanged, calls each page's theme
 * hook on the main thread. Registering and unregistering may happen from any thread, since the
 * list is guarded by its own lock.
 */
package cn.brivovia.library.account.notifier;

import android.os.Handler;
import android.os.Looper;

import cn.brivovia.library.account.callback.AccountStatusRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered pages that the theme (skin) changed; they are called on the main thread,
 * as they touch views.
 */
public final class AccountStatusNotifier {
    private static final AccountStatusNotifier instance = new AccountStatusNotifier();

    private final List<AccountStatusRegistry> registries = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AccountStatusNotifier() {
    }

    public static AccountStatusNotifier getInstance() {
        return instance;
    }

    public void register(AccountStatusRegistry registry) {
        synchronized (registries) {
            // Duplicates are ignored, so a page registered twice is told only once.
            if (!registries.contains(registry)) {
                registries.add(registry);
            }
        }
    }

    public void unregister(AccountStatusRegistry registry) {
        synchronized (registries) {
            registries.remove(registry);
        }
    }

    public void notifyChanged() {
        // Posting rather than calling directly lets notifyChanged be called from any thread; it
        // returns before any page is told.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<AccountStatusRegistry> copy;
                synchronized (registries) {
                    // Pages are called on a snapshot taken under the lock. A hook can therefore
                    // unregister pages without disturbing the loop, and the lock is not held while
                    // views are redrawn.
                    copy = new ArrayList<>(registries);
                }
                for (AccountStatusRegistry registry : copy) {
                    registry.onThemeChanged();
                }
            }
        });
    }
}
