/*
 * Delayed resume check that acts on a record: confirming deletes its download task, while
 * cancelling and expiry both fall back to checkDownloadedFile with the stored action type and tag.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.precheck.ResumeCheckData;

final class DownloadRecordTask extends ResumeCheckData {
    final DownloadRecord record;
    final int actionType;
    final String tag;

    DownloadRecordTask(long delayTimeMills, DownloadRecord record, DownloadRecord record2, int actionType,
                       String tag) {
        // The superclass gets the first record; the handlers use the second one, kept in the
        // record field.
        super(delayTimeMills, record);
        this.record = record2;
        this.actionType = actionType;
        this.tag = tag;
    }

    @Override
    protected final void onConfirmed() {
        DownloadAssistant.deleteDownloadTask(this.record, false);
    }

    @Override
    protected final void onCancelled() {
        DownloadAssistant.checkDownloadedFile(this.actionType, this.tag);
    }

    @Override
    protected final void onExpired() {
        DownloadAssistant.checkDownloadedFile(this.actionType, this.tag);
    }
}
