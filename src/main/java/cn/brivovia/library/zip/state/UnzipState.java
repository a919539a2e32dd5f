/*
 * Holds the shared status of one ZipExtractor's runs. The fields are volatile so other threads see
 * each write, and ZipExtractor changes state, result and error together while holding this
 * object's lock.
 */
package cn.brivovia.library.zip.state;

/**
 * The state of an extraction, written by the extracting thread and read by others.
 */
public final class UnzipState {
    public static final int STATE_READY = 0;
    public static final int STATE_BUSY = 1;

    /**
     * RESULT_NONE marks a run still in progress or no run yet.
     */
    public static final int RESULT_NONE = -1;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 2;

    /** {@link #STATE_READY} when no extraction runs, {@link #STATE_BUSY} while one does. */
    public volatile int state = STATE_READY;
    /** The outcome of the last extraction. */
    public volatile int result = RESULT_NONE;
    /** Percent extracted. */
    public volatile int progress;
    /** Why the last extraction failed. */
    public volatile Throwable error;
}
