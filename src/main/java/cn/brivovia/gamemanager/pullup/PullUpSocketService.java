/*
 * Holds the application context (or the given context when there is none) and the pull-up server
 * that the push service assigns, starts and stops.
 */
package cn.brivovia.gamemanager.pullup;

import android.content.Context;

/**
 * Holds the pull-up server of the push service, which starts it when created and stops it when
 * destroyed.
 */
public final class PullUpSocketService {
    final Context context;
    public PullUpServer httpServer;

    public PullUpSocketService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
