/*
 * Holds the views of one game row with a download button, so an adapter looks them up once and
 * reuses them when the row is recycled; it has no behavior of its own.
 */
package cn.brivovia.library.uilib.adapter.downloadbtn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;

/**
 * The views of a game row with a download button; adapters fill it from the row layout.
 */
public class DownloadItemViewHolder {

    public TextView rankText;
    public NGImageView appIcon;
    public View giftIcon;
    public NGImageView activityIcon;
    public TextView appNameText;
    public NGImageView activityInfoIcon;
    /** Shown when the game has no download record. */
    public LinearLayout gameInfoLayout;
    public TextView gameInfoText;
    /** Shown instead of gameInfoLayout while the game has a download record. */
    public LinearLayout downloadInfoLayout;
    public NGImageView stateIcon;
    public TextView speedText;
    /**
     * The download button itself; its text is what BaseDownloadListAdapter subclasses match a tap
     * against.
     */
    public CircularProgressButton operateButton;
    public SmoothProgressTextView progressText;
}
