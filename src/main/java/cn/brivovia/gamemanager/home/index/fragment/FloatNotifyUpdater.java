/*
 * Runnable that DownloadNotifyRunnable posts to the home list. When run, it makes the fragment's
 * notify view visible and sets the message only if messageView exists. It then records a
 * block_show statistic. A null message is passed to setText unchanged.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.library.notify.FloatInnerNotifyView;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class FloatNotifyUpdater implements Runnable {
    final DownloadNotifyRunnable downloadRunnable;
    final String message;

    FloatNotifyUpdater(DownloadNotifyRunnable downloadNotifyRunnable, String message) {
        this.downloadRunnable = downloadNotifyRunnable;
        this.message = message;
    }

    @Override
    public final void run() {
        FloatInnerNotifyView notifyView = this.downloadRunnable.fragment.uninstallNoticeView;
        notifyView.setVisibility(View.VISIBLE);
        if (notifyView.messageView != null) {
            notifyView.messageView.setText(this.message);
        }
        StatAggregator.getInstance().recordTwoFields("block_show", "index_azts");
    }
}
