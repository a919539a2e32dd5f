/*
 * Holds what every download-button list adapter shares. That is the statistics labels for taps,
 * and the button texts read from resources once in the constructor so subclasses can match a
 * tapped button's text against them. It also declares the subscribe hook each subclass implements.
 */
package cn.brivovia.library.uilib.adapter.downloadbtn;

import android.content.Context;
import android.content.res.Resources;
import android.widget.BaseAdapter;

import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;

import com.aligame.gamemanager.supreme.R;

/**
 * Base of list adapters whose rows carry a download button. A tap is dispatched on the button's
 * text, so the label fields hold the same texts DownloadButtonHelper writes on the buttons.
 */
public abstract class BaseDownloadListAdapter extends BaseAdapter {

    /** Statistics action and page of the button taps in this list. */
    public String statAction;
    public String statPage;
    /** Added to the row index in the statistics, for lists that continue another one. */
    public int statPositionOffset;

    /**
     * Resolved once at construction from the adapter's context; they do not follow a later change
     * of resources.
     */
    protected final String continueText;
    protected final String downloadText;
    protected final String subscribeText;
    protected final String openText;
    protected final String upgradeText;
    protected final String deleteText;
    protected final String extractText;

    /**
     * context must be non-null; only its resources are read and no reference to it is kept.
     */
    protected BaseDownloadListAdapter(Context context) {
        Resources resources = context.getResources();
        continueText = resources.getString(R.string.retry);
        downloadText = resources.getString(R.string.download_text);
        subscribeText = resources.getString(R.string.text_subscribe);
        openText = resources.getString(R.string.open);
        upgradeText = resources.getString(R.string.need_upgrade);
        deleteText = resources.getString(R.string.btn_text_cancel);
        extractText = resources.getString(R.string.extracting_error);
    }

    /**
     * Reserves (follows) the row's game that is not released yet; the button shows the outcome.
     */
    public abstract void subscribe(DownLoadItemDataWrapper wrapper, CircularProgressButton button);
}
