/*
 * Holds the clean page's phase, its found items and the bytes freed, and notifies one listener
 * whenever setState is called. Changes to items are not announced by themselves; callers change
 * items, then call setState to have the listener refresh.
 */
package cn.brivovia.library.moneyshield.ui.state;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the clean page is (scanning, scanned, cleaning, cleaned), the items it found and what was
 * freed; the listener hears each change.
 */
public class CleanState {
    public static final int SCANNING = 0;
    public static final int SCANNED = 1;
    public static final int CLEANING = 2;
    public static final int CLEANED = 3;

    /** Told when the state or the items changed. */
    public interface OnStateChangeListener {
        void onStateChanged(CleanState state);
    }

    /**
     * Filled and cleared directly by CleanPresenter; no notification happens until setState is
     * called.
     */
    public final List<CleanItem> items = new ArrayList<CleanItem>();
    public OnStateChangeListener listener;
    /**
     * Starts at SCANNING.
     */
    public int state = SCANNING;
    /** Bytes removed by the last clean. */
    public long cleanedSize;

    /** Bytes of the checked items. */
    public long checkedSize() {
        // Sums only checked sizes; e.g. a checked 4 MB item and an unchecked 2 MB item give 4 MB.
        long size = 0;
        for (CleanItem item : items) {
            if (item.isChecked()) {
                size += item.size;
            }
        }
        return size;
    }

    public void setState(int state) {
        // Notifies even when the state is unchanged, so calling setState(SCANNED) again works as a
        // refresh.
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(this);
        }
    }
}
