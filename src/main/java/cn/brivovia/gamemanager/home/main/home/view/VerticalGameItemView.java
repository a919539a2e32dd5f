/*
 * Inflates a fixed layout and keeps its icon, name and button. bindData loads the icon and name,
 * then refreshDownloadState updates the button from the wrapper and compares buttonTextType before
 * and after, telling itemActionListener of any change. A button tap passes the wrapper, the stat
 * info and the slot to DownloadButtonClickHelper. A positive result_code in the returned bundle
 * then flies the icon through flyAnimationHelper. Without setStatInfo, taps report with an empty
 * StatInfo and an empty slot.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.ButtonTextType;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import com.aligame.gamemanager.supreme.R;

/**
 * A game laid out vertically: icon, name and download button under each other, for grids of
 * games. A tap on the button goes to DownloadButtonClickHelper; a download it starts flies the
 * icon to the page's download button (flyAnimationHelper, when the page gave one).
 */
public class VerticalGameItemView extends LinearLayout {

    /**
     * Told when the button of an item changes what it does (for example from download to pause).
     */
    public interface ItemActionListener {
        void onItemAction(DownLoadItemDataWrapper data, ButtonTextType oldType, ButtonTextType newType);
    }

    public ItemActionListener itemActionListener;
    public FlyAnimationHelper flyAnimationHelper;
    /**
     * The wrapper bound last; a tap does nothing while it is null.
     */
    public DownLoadItemDataWrapper data;

    final NGImageView iconView;
    final TextView nameView;
    final CircularProgressButton downloadButton;
    StatInfo statInfo;
    String slotId;

    public VerticalGameItemView(Context context) {
        this(context, null);
    }

    public VerticalGameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_vertical_game_item, this, true);
        // findViewById returns null for an id missing from the layout, which would leave these
        // fields null.
        iconView = (NGImageView) findViewById(R.id.ivAppIcon);
        nameView = (TextView) findViewById(R.id.tvAppName);
        downloadButton = (CircularProgressButton) findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadClick();
            }
        });
    }

    public void bindData(DownLoadItemDataWrapper wrapper) {
        // data is cleared on null, so a later tap does nothing, while the views keep showing the
        // old game.
        data = wrapper;
        if (wrapper == null) {
            return;
        }
        iconView.loadImage(wrapper.getAppIconUrl(), ImageOptionsFactory.create(getContext()));
        nameView.setText(wrapper.getGameName());
        refreshDownloadState(wrapper);
    }

    /**
     * Redraws the button; a change of what it does is told to itemActionListener.
     */
    public void refreshDownloadState(DownLoadItemDataWrapper wrapper) {
        // A null wrapper leaves data as it was, unlike in bindData.
        if (wrapper == null) {
            return;
        }
        data = wrapper;
        ButtonTextType oldType = downloadButton.buttonTextType;
        downloadButton.downloadItem = wrapper;
        DownloadButtonHelper.getInstance().updateButtonState(downloadButton, null, wrapper);
        ButtonTextType newType = downloadButton.buttonTextType;
        // A null oldType means the button has not been updated yet, so no change is reported on
        // its first update. After that, download to pause is reported and pause to pause is not.
        if (itemActionListener != null && oldType != null && oldType != newType) {
            itemActionListener.onItemAction(wrapper, oldType, newType);
        }
    }

    /**
     * The statistics of the item: the button reports with statInfo (its a1 as the stat id) and
     * the slot as source; with reportShow the item's exposure is recorded now.
     */
    public void setStatInfo(boolean reportShow, StatInfo statInfo, String slotId, int gameId) {
        this.statInfo = statInfo;
        this.slotId = slotId;
        if (reportShow && statInfo != null) {
            // The exposure is recorded with the stat's a1 and the game id as text.
            StatAggregator.getInstance().recordThreeFields("game_show", statInfo.a1, String.valueOf(gameId));
        }
    }

    void onDownloadClick() {
        if (data == null) {
            return;
        }
        // Without stat info an empty StatInfo is passed, and a null slot becomes the empty string.
        StatInfo info = statInfo != null ? statInfo : new StatInfo();
        DownloadButtonClickHelper.handleClick(downloadButton, data, info, slotId == null ? "" : slotId, getContext(), new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // The icon flies only for a result code above 0 and when the page gave a helper; a
                // null bundle, or a code of 0 or less, leaves it still.
                if (bundle != null && bundle.getInt("result_code") > 0 && flyAnimationHelper != null) {
                    flyAnimationHelper.fly(iconView);
                }
            }
        });
    }
}
