/*
 * Builds the in-page notice for downloads that InstallNotifyHelper reports as pending and wires
 * the install button. It then posts a FloatNotifyUpdater to the list, so the text is set on the UI
 * thread. Finally it stores the show time and passes the records to markShown. A null or empty
 * list, or a null first record, does nothing.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.notify.InstallNotifyHelper;

import java.util.List;

final class DownloadNotifyRunnable implements Runnable {
    final HomeIndexFragment fragment;

    DownloadNotifyRunnable(HomeIndexFragment homeIndexFragment) {
        this.fragment = homeIndexFragment;
    }

    @Override
    public final void run() {
        List<DownloadRecord> records = InstallNotifyHelper.getPendingRecords();
        if (records != null && records.size() > 0) {
            DownloadRecord downloadRecord = records.get(0);
            if (downloadRecord != null) {
                String notice = downloadRecord.appName;
                int gameId = 0;
                if (records.size() > 1) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // With several records, a first name longer than nine characters is cut to its
                    // first eight. For example, three records whose first name has 12 characters
                    // give those 8 characters, the suffix and count 3. gameId stays 0 in that
                    // case.
                    if (downloadRecord.appName.length() > 9) {
                        notice = downloadRecord.appName.substring(0, 8);
                    }
                    notice = stringBuilder.append(notice).append("...等").append(records.size()).append("款游戏已下载完成").toString();
                } else if (records.size() == 1) {
                    notice = new StringBuilder().append(downloadRecord.appName).append("已下载完成").toString();
                    gameId = downloadRecord.gameId;
                } else {
                    notice = null;
                }
                // The listener is set before posting, so the install button carries the single
                // record's gameId, or 0 when several records were summarized.
                this.fragment.uninstallNoticeView.installListener = new InstallClickListener(this, gameId);
                this.fragment.recyclerView.post(new FloatNotifyUpdater(this, notice));
                AppEnvironment.getInstance().getPreferences().putLong("float_notify_show_time_index", System.currentTimeMillis());
                InstallNotifyHelper.markShown(records);
            }
        }
    }
}
