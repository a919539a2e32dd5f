/*
 * Builds the row in code: a weighted frame that holds the inflated game part, and a fixed-size
 * download button beside it. The current ItemBinder decides which layout goes into the frame and
 * fills it through an ItemViewHolder, which caches views by id and holds the shared button.
 * bindData does a full bind and refreshDownloadState redraws only the download part; both go
 * through the binder set last. The constructor already sets a binder from ItemBinderFactory with
 * 0, so a row can be bound before any other binder is set.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.view.itembinder.ItemBinder;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.ItemBinderFactory;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * A game row laid out horizontally: the game's part (icon, name, type, info line), drawn from the
 * layout of its {@link ItemBinder}, and the download button on the right. The button stays the
 * same view when the binder changes, so listeners set on it are kept.
 */
public class HorizontalGameItemView extends LinearLayout {

    /**
     * The row's download/action button; DownloadButtonClickHelper reads its buttonTextType.
     */
    public CircularProgressButton downloadButton;

    /**
     * The wrapper bound last, or null.
     */
    public DownLoadItemDataWrapper data;

    /**
     * Holds only the binder's inflated layout; it is cleared and refilled when the layout changes.
     */
    private final FrameLayout contentView;
    private ItemBinder itemBinder;
    private ItemViewHolder holder;
    /**
     * Layout id of the part that is inflated now, compared in setItemBinder so the same layout is
     * not inflated again.
     */
    private int layoutId;

    public HorizontalGameItemView(Context context) {
        this(context, null);
    }

    public HorizontalGameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = CommonUtil.dpToPx(context, 12);
        setPadding(padding, padding, padding, padding);

        contentView = new FrameLayout(context);
        // Width 0 with weight 1 gives the game part all the width the button leaves.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        downloadButton = new CircularProgressButton(context);
        downloadButton.setText(R.string.download_text);
        LayoutParams buttonParams = new LayoutParams(CommonUtil.dpToPx(context, 64), CommonUtil.dpToPx(context, 30));
        buttonParams.leftMargin = CommonUtil.dpToPx(context, 8);
        addView(downloadButton, buttonParams);

        // Sets a binder and inflates its layout right away, so holder exists before any bind call.
        setItemBinder(ItemBinderFactory.create(0));
    }

    /**
     * Lays out the game's part with the binder's layout (kept when the layout is the same) and
     * binds with it from now on.
     */
    public void setItemBinder(ItemBinder binder) {
        itemBinder = binder;
        // Inflates only on the first call or when the layout id differs. A binder with the same
        // layout keeps the views, the cached lookups and their state; for example, switching
        // between two binders that return the same layout reuses the holder.
        if (holder == null || binder.getLayoutId() != layoutId) {
            layoutId = binder.getLayoutId();
            contentView.removeAllViews();
            LayoutInflater.from(getContext()).inflate(layoutId, contentView, true);
            // A new holder is needed because the old one caches views that were just removed.
            holder = new ItemViewHolder(contentView, downloadButton);
        }
    }

    public ItemBinder getItemBinder() {
        return itemBinder;
    }

    /**
     * Binds the game at position; flag is handed to the binder (see ItemBinder.bind).
     */
    public void bindData(DownLoadItemDataWrapper wrapper, boolean flag, int position) {
        // data is set even to null; the views then keep showing the last game while data reports
        // no wrapper.
        data = wrapper;
        if (wrapper == null) {
            return;
        }
        itemBinder.bind(holder, wrapper, flag, position);
    }

    /**
     * Redraws only the download part (button and download info) of the wrapper.
     */
    public void refreshDownloadState(DownLoadItemDataWrapper wrapper) {
        data = wrapper;
        if (wrapper == null) {
            return;
        }
        // Only the binder's download part is redrawn, so repeated progress updates do not reload
        // the icon or rewrite the name.
        itemBinder.bindDownload(holder, wrapper);
    }

    /**
     * The views of one laid-out game part, found by id (cached), and the usual ways to fill them.
     */
    public static class ItemViewHolder {
        public final View itemView;
        public final CircularProgressButton downloadButton;
        /**
         * Views looked up by id. Misses are not stored, so an id absent from the layout is
         * searched again on every call.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ItemViewHolder(View itemView, CircularProgressButton downloadButton) {
            this.itemView = itemView;
            this.downloadButton = downloadButton;
        }

        /**
         * The view with the id in the game's part, or null.
         */
        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                if (view != null) {
                    views.put(id, view);
                }
            }
            return view;
        }

        /**
         * Icon, name and type text of the game.
         */
        public void bindGameInfo(DownLoadItemDataWrapper data) {
            View icon = getView(R.id.ivAppIcon);
            // The instanceof checks let a layout that lacks a view, or has another type under that
            // id, skip that field instead of failing.
            if (icon instanceof NGImageView) {
                ((NGImageView) icon).loadImage(data.getAppIconUrl(), ImageOptionsFactory.create(itemView.getContext()));
            }
            View name = getView(R.id.tvAppName);
            if (name instanceof TextView) {
                ((TextView) name).setText(data.getGameName());
            }
            View type = getView(R.id.tvGameType);
            if (type instanceof TextView) {
                ((TextView) type).setText(data.getTvGameTypeText2());
            }
        }

        /**
         * Shows the subscribed mark when subscribed is true or the game is followed.
         */
        public void bindSubscribeState(boolean subscribed, DownLoadItemDataWrapper data) {
            View mark = getView(R.id.tv_subscribe_state);
            if (mark != null) {
                // Either the caller's flag or the wrapper's follow state shows the mark; only both
                // false hides it.
                mark.setVisibility(subscribed || data.isFollow() ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * The button's text and state for the wrapper. With showDownloadInfo the info line shows
         * the download state while the game has a download record.
         */
        public void bindDownloadButton(DownLoadItemDataWrapper data, boolean showDownloadInfo) {
            // The item is set on the button before its state is updated from the same wrapper, so
            // the two agree.
            downloadButton.downloadItem = data;
            DownloadButtonHelper.getInstance().updateButtonState(downloadButton, null, data);
            View info = getView(R.id.tv_game_info);
            if (showDownloadInfo && info instanceof TextView) {
                // With a download record, the info line and the network icon show the download
                // status at the current speed; without one, the line falls back to the recommend
                // text. When showDownloadInfo is false the info line is left to the binder.
                if (data.getDownloadRecord() != null) {
                    View netMode = getView(R.id.iv_game_download_icon);
                    if (netMode instanceof android.widget.ImageView) {
                        DownloadButtonHelper.getInstance().bindDownloadStatusText((TextView) info,
                                (android.widget.ImageView) netMode, data, data.getCurSpeed());
                    }
                } else {
                    ((TextView) info).setText(data.getRecommendContent());
                }
            }
        }
    }
}
