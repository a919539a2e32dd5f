/*
 * Holds the one open share panel and its title bar in a process-wide singleton. The share code
 * writes the public fields directly, and disable or release, both synchronized, close the dialog
 * and clear the fields.
 */
package cn.brivovia.library.util;

import android.app.Dialog;

import cn.brivovia.library.uilib.adapter.title.callback.TitleBar;

/**
 * The share panel on screen: the dialog of share targets and the title bar of the page it was
 * opened from. The share code sets both when it opens a panel.
 */
public final class SharePanelManager {
    private static final SharePanelManager INSTANCE = new SharePanelManager();

    public Dialog panel;
    public TitleBar titleBar;

    private SharePanelManager() {
    }

    public static SharePanelManager getInstance() {
        return INSTANCE;
    }

    /**
     * The page's sharing was switched off: a panel opened from its title bar closes.
     */
    public synchronized void disable(TitleBar titleBar) {
        // The title bars are compared by identity, so only the exact title bar that opened the
        // panel closes it; a null title bar never matches.
        if (titleBar != null && titleBar == this.titleBar) {
            release();
        }
    }

    /**
     * Closes the panel (its activity is going) and forgets it.
     */
    public synchronized void release() {
        if (panel != null && panel.isShowing()) {
            panel.dismiss();
        }
        // Both fields are cleared even when the dialog was already hidden, so a later disable with
        // the old title bar does nothing.
        panel = null;
        titleBar = null;
    }
}
