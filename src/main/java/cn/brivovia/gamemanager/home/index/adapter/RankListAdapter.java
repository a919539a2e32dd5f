/*
 * Binds rank games into HorizontalGameItemView rows driven by a RankListItemBinder and routes taps
 * through ButtonsClickListener. Each RankRowHolder keeps the wrapper it was last bound to, and a
 * single click handler tells the download button from the row by comparing views. Places are
 * shifted past the header's three, so the first row reads 4.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.rank.RankListItemBinder;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

import java.util.ArrayList;

/**
 * The games of a rank below its top three (which its header shows): one row per game with its
 * place, counted from 4, and its download button. Taps go to the buttons listener.
 */
public class RankListAdapter extends BaseRecyclerAdapter<DownLoadItemDataWrapper> {

    /**
     * Told of a tap on a row's download button and on the row itself.
     */
    public interface ButtonsClickListener {
        void onDownloadClick(View button, DownLoadItemDataWrapper wrapper);

        void onItemClick(View row, DownLoadItemDataWrapper wrapper);
    }

    /**
     * Places in the header before the first row.
     */
    private static final int HEADER_PLACES = 3;

    /**
     * The rank shown, e.g. "hot".
     */
    public final String rankTag;
    /**
     * May stay null, and taps are then ignored.
     */
    private ButtonsClickListener buttonsClickListener;

    public RankListAdapter(Context context, String rankTag) {
        super(context, new ArrayList<DownLoadItemDataWrapper>());
        this.rankTag = rankTag;
    }

    public void setButtonsClickListener(ButtonsClickListener listener) {
        buttonsClickListener = listener;
    }

    /**
     * Makes the footer shown after the last page from a layout and returns it.
     */
    public View createNoMoreFooter(int layoutId) {
        // Wrapped in a full-width FrameLayout, and inflating with that root attaches the layout's
        // views to it.
        FrameLayout footer = new FrameLayout(context);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(layoutId, footer);
        setNoMoreFooter(footer);
        return footer;
    }

    /**
     * Redraws the row of the item at index (of the items, not counting the header).
     */
    public void refreshItem(int index) {
        // Converts an item index to an adapter position, so with one header, index 5 becomes row
        // 6.
        notifyItemChanged(index + getHeaderCount());
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // All rows share one view type, and each view gets its own binder.
        HorizontalGameItemView itemView = new HorizontalGameItemView(parent.getContext());
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.setItemBinder(new RankListItemBinder());
        return new RankRowHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        ((RankRowHolder) holder).bind(getItem(position), position);
    }

    /**
     * A rank row: the game with its place and its download button.
     */
    final class RankRowHolder extends BaseViewHolder<DownLoadItemDataWrapper> implements View.OnClickListener {
        final HorizontalGameItemView gameItemView;
        DownLoadItemDataWrapper wrapper;

        RankRowHolder(HorizontalGameItemView itemView) {
            super(itemView);
            gameItemView = itemView;
            // The row and its button share this listener, and onClick tells them apart.
            gameItemView.setOnClickListener(this);
            gameItemView.downloadButton.setOnClickListener(this);
        }

        /**
         * Position 0 passes 3, which the binder shows as place 4.
         */
        void bind(DownLoadItemDataWrapper data, int position) {
            // Kept so onClick reports the game this row shows now, not the one it showed before
            // recycling.
            wrapper = data;
            // The binder shows position + 1 as the place.
            gameItemView.bindData(data, false, position + HEADER_PLACES);
        }

        @Override
        public void onClick(View view) {
            // Taps before the first bind or with no listener set are dropped.
            if (buttonsClickListener == null || wrapper == null) {
                return;
            }
            // Compared by identity: only the button itself counts as a download tap, and anywhere
            // else on the row is an item tap.
            if (view == gameItemView.downloadButton) {
                buttonsClickListener.onDownloadClick(view, wrapper);
            } else {
                buttonsClickListener.onItemClick(view, wrapper);
            }
        }
    }
}
