/*
 * Click listener for the install notice built by DownloadNotifyRunnable. It acts only on the
 * btn_install view, and only while the fragment's toolBar exists. It routes to the download
 * manager page with this gameId, which is 0 when several downloads were summarized, and records a
 * click statistic.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.library.stat.behavior.StatAggregator;

import com.aligame.gamemanager.supreme.R;

final class InstallClickListener implements View.OnClickListener {
    final DownloadNotifyRunnable downloadRunnable;
    final int gameId;

    InstallClickListener(DownloadNotifyRunnable downloadNotifyRunnable, int gameId) {
        this.downloadRunnable = downloadNotifyRunnable;
        this.gameId = gameId;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_install && this.downloadRunnable.fragment.toolBar != null) {
            Router.navigate("http://web.portal.example/share?pageType=download_manager&args_tab_index=0&from=index&action=1&gameId=" + this.gameId);
            StatAggregator.getInstance().recordTwoFields("btn_click", "index_azts_install");
        }
    }
}
