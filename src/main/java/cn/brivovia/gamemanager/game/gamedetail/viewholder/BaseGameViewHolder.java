/*
 * A base class that turns the adapter's bind, show and hide calls into the empty hooks its
 * subclasses override. The flags initialized, visible and exposed decide which hooks run. The
 * holder also keeps the row's position for click stats and an ImageConfig for opening the gallery.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.content.Context;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailCallback;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

/**
 * Holder of one row of the game detail list. Each bind stores the row (item), then runs
 * initViews, findViews, bindData and refreshView in that order; initialized is true from the
 * second bind on (a rebind of a recycled holder first runs onRecycle). The adapter's show and hide
 * of the row reach onShown / onUnbind, and the first show onExposure.
 */
public class BaseGameViewHolder extends BaseViewHolder<GameDetailData> {

    /**
     * Where a click on the row is counted: its position in the list at the last bind.
     */
    public static final class TrackInfo {
        public int position;
    }

    /**
     * How the row's images open in the gallery: displayOptions is handed to the gallery page
     * as its "bool" argument.
     */
    public static final class ImageConfig {
        public boolean displayOptions = true;
    }

    public final Context context;
    /**
     * The row's view, into which a holder puts its content.
     */
    public final View contentView;
    /**
     * Both contentView and container are the itemView itself, set in the constructor.
     */
    public final View container;
    public GameDetailData item;
    /**
     * The page's game.
     */
    public GameDetailCallback gameInfo;
    public boolean initialized;
    public boolean visible;
    public final TrackInfo trackInfo = new TrackInfo();
    /**
     * One config per holder, returned by reference, so a change a subclass makes through
     * getImageConfig stays for later binds.
     */
    private final ImageConfig imageConfig = new ImageConfig();
    /**
     * Set on the first show and never reset, so onExposure fires once per holder, even after the
     * holder is bound to another row.
     */
    private boolean exposed;

    public BaseGameViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.contentView = itemView;
        this.container = itemView;
    }

    public void setCallback(GameDetailCallback callback) {
        this.gameInfo = callback;
    }

    @Override
    public final void bind(GameDetailData data) {
        // The first bind skips onRecycle, because there is no earlier row to release.
        if (initialized) {
            onRecycle();
        }
        item = data;
        // The position is taken at bind time; trackClick reports this value even if the row moves
        // later.
        trackInfo.position = getAdapterPosition();
        initViews();
        if (!initialized) {
            findViews();
        }
        // Set before bindData and refreshView, so those hooks already see true, even on the first
        // bind.
        initialized = true;
        bindData();
        refreshView();
    }

    @Override
    public final void onShow() {
        visible = true;
        onShown();
        // Every show calls onShown, but only the first one also calls onExposure.
        if (!exposed) {
            exposed = true;
            onExposure();
        }
    }

    @Override
    public final void onHide() {
        // Every hide clears visible and calls onUnbind.
        visible = false;
        onUnbind();
    }

    public ImageConfig getImageConfig() {
        return imageConfig;
    }

    /**
     * Counts a click on the row, with its type and position.
     */
    public void trackClick() {
        // Sends the row's type and its position at the last bind. A holder with no item yet
        // reports type 0.
        StatAggregator.getInstance().recordFourFields("block_click", "zq_xxl",
                String.valueOf(item == null ? 0 : item.itemType), String.valueOf(trackInfo.position));
    }

    /**
     * Builds views that depend on the row's data; runs on every bind.
     */
    public void initViews() {
    }

    /**
     * Looks up the row's views; runs on the first bind only, after initViews.
     */
    public void findViews() {
    }

    /**
     * Puts the row's data on its views.
     */
    public void bindData() {
    }

    /**
     * Refreshes what changes after binding; runs after bindData.
     */
    public void refreshView() {
    }

    /**
     * The row came on screen.
     */
    public void onShown() {
    }

    /**
     * The row left the screen.
     */
    public void onUnbind() {
    }

    /**
     * The row came on screen for the first time.
     */
    public void onExposure() {
    }

    /**
     * The holder is bound again, to a new row.
     */
    public void onRecycle() {
    }
}
