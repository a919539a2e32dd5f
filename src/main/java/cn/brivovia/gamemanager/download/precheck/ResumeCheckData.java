/*
 * Pairs the record being resumed with the space it still needs, and leaves the reactions to the
 * check outcomes to a subclass. Both fields are fixed when the object is built.
 */
package cn.brivovia.gamemanager.download.precheck;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;

/**
 * What a resume is checked against: the record to resume and the space it still needs. The
 * answers to the checks come back to the subclass: {@link #onConfirmed()} when the downloaded
 * file is gone and the record is to be dropped, {@link #onCancelled()} when the user closes a
 * prompt without deciding, {@link #onExpired()} when a prompt's decision no longer applies.
 */
public abstract class ResumeCheckData {

    /** Bytes still to be downloaded by the record and its data package. */
    public final long requiredSpace;
    /**
     * The task to resume; ResumeCheckCallback resumes it by its gameId and pkgName.
     */
    public final DownloadRecord record;

    protected ResumeCheckData(long requiredSpace, DownloadRecord record) {
        this.requiredSpace = requiredSpace;
        this.record = record;
    }

    protected abstract void onConfirmed();

    protected abstract void onCancelled();

    protected abstract void onExpired();
}
