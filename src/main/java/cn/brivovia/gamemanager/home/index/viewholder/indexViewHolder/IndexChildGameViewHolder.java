/*
 * Shows one game row inside an index child panel using a RecommendGameItemView, whose inner
 * HorizontalGameItemView gets the row tap and download tap listeners. Binding stores the panel
 * data, refreshes the download wrapper and redraws the button. The click listeners and onNotify
 * read that same panelData back later. onShow and onHide register and unregister the payment
 * notifications, while attach and detach do the same for the download-recommend notification.
 * onNotify routes payment events to mark the game bought, recommend events to trackGameShow, and
 * all other events to DownloadItemEventHandler for this row and its recommend list.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.game.base.pojo.Adm;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.main.common.LifecycleRegistrar;
import cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadItemEventHandler;
import cn.brivovia.gamemanager.home.main.home.view.RecommendGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.ItemBinderFactory;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.NumberUtil;
import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;
import com.alralix.export.NGRoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class IndexChildGameViewHolder extends AbsPanelViewHolder implements NotificationListener, View.OnAttachStateChangeListener {
    /**
     * Its downloadButton field is a HorizontalGameItemView that in turn holds the actual download
     * button.
     */
    public RecommendGameItemView gameItemView;

    @Override
    public final void bind(AbsPanelData absPanelData) {
        bindGame((ChildPanelGame) absPanelData);
    }

    public IndexChildGameViewHolder(ViewGroup viewGroup) {
        this(viewGroup, false);
    }

    private IndexChildGameViewHolder(ViewGroup viewGroup, boolean flag) {
        super(new RecommendGameItemView(viewGroup.getContext()));
        this.gameItemView = (RecommendGameItemView) this.itemView;
        // -1 is the opaque white color int; the row gets 10dp of padding on the left and right.
        this.gameItemView.setBackgroundColor(-1);
        this.gameItemView.setPadding(CommonUtil.dpToPx(this.itemView.getContext(), 10.0f), 0, CommonUtil.dpToPx(this.itemView.getContext(), 10.0f), 0);
        HorizontalGameItemView horizontalGameItemView = this.gameItemView.downloadButton;
        horizontalGameItemView.setItemBinder(ItemBinderFactory.create(8));
        // A tap anywhere on the row opens details, while the inner button starts the download
        // flow.
        horizontalGameItemView.setOnClickListener(new ChildGameClickListener(this));
        horizontalGameItemView.downloadButton.setOnClickListener(new ChildGameDownloadListener(this, horizontalGameItemView));
        // Attach and detach tie the recommend notification to the time the row is in a window,
        // separately from the onShow and onHide registrations.
        this.itemView.addOnAttachStateChangeListener(this);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_home_page_download_recommend", this);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_home_page_download_recommend", this);
    }

    private void bindGame(ChildPanelGame childPanelGame) {
        // super.bind runs first so panelData is set before anything reads it.
        super.bind(childPanelGame);
        // The wrapper is refreshed before bindData so the button draws the current download state.
        DownloadStateManager.getInstance().refreshWrapper(childPanelGame.downLoadItemDataWrapper);
        this.gameItemView.downloadButton.bindData(childPanelGame.downLoadItemDataWrapper, childPanelGame.isLastGame, 0);
        this.gameItemView.statPrefix = childPanelGame.statPrefix + "";
        // A reused view that still shows a recommend list calls trackGameShow again, now for the
        // newly bound game.
        if (this.gameItemView.recommendShown) {
            trackGameShow(new StringBuilder().append(childPanelGame.statPrefix).append(childPanelGame.blockStat).toString());
        }
    }

    /**
     * Returns false when nothing is bound.
     */
    public final boolean isLastGame() {
        return this.panelData != null && ((ChildPanelGame) this.panelData).isLastGame;
    }

    @Override
    public final void onNotify(Event event) {
        if (event.name.equals("payment_pay_success") || event.name.equals("payment_bind_device_success")) {
            int gameId = event.bundle.getInt("game_id");
            // Only the row whose game id matches the event is updated; it gets the same bought and
            // bind flags that DownloadActionCallback sets.
            if (((ChildPanelGame) this.panelData).downLoadItemDataWrapper != null && ((ChildPanelGame) this.panelData).downLoadItemDataWrapper.getGameId() == gameId) {
                ((ChildPanelGame) this.panelData).downLoadItemDataWrapper.getGame().setUcIdBought(true);
                ((ChildPanelGame) this.panelData).downLoadItemDataWrapper.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
            }
        } else if (event.name.equals("base_biz_home_page_download_recommend")) {
            if (this.panelData != null) {
                ChildPanelGame childPanelGame = (ChildPanelGame) this.panelData;
                Bundle bundle = event.bundle;
                bundle.getInt("bundle_key_type_id");
                // A matching row with no list shown, or a non-matching row with a list shown,
                // calls trackGameShow; the other two combinations do nothing. For example, if row
                // A shows a list and the event names row B's game, both A and B call it.
                if (bundle.getInt("game_id") == childPanelGame.downLoadItemDataWrapper.getGameId()) {
                    boolean shown = this.gameItemView.recommendShown;
                    if (!shown) {
                        trackGameShow(new StringBuilder().append(childPanelGame.statPrefix).append(childPanelGame.blockStat).toString());
                    }
                } else if (this.gameItemView.recommendShown) {
                    trackGameShow(new StringBuilder().append(childPanelGame.statPrefix).append(childPanelGame.blockStat).toString());
                }
            }
        } else {
            ChildPanelGame childPanelGame = (ChildPanelGame) this.panelData;
            if (childPanelGame != null) {
                DownLoadItemDataWrapper downLoadItemDataWrapper = childPanelGame.downLoadItemDataWrapper;
                // The row's own wrapper is sent as a one-item list, so ChildGameDownloadCallback
                // updates only this row's button.
                List arrayList = new ArrayList();
                arrayList.add(downLoadItemDataWrapper);
                DownloadItemEventHandler.getInstance().dispatchEvent(event, arrayList, new ChildGameDownloadCallback(this, downLoadItemDataWrapper));
            }
            // The recommend list is dispatched only when it is shown and non-empty, and all of its
            // changes redraw the whole item view.
            if (this.gameItemView.recommendShown) {
                ArrayList<DownLoadItemDataWrapper> recommendList = this.gameItemView.recommendList;
                if (recommendList != null && recommendList.size() > 0) {
                    DownloadItemEventHandler.getInstance().dispatchEvent(event, recommendList, new DownloadListRefreshCallback(this));
                }
            }
        }
    }

    private void trackGameShow(String tag) {
        if (this.panelData != null) {
            // Passes the current game's wrapper, the number 1 and the tag to toggleRecommend;
            // nothing happens when no data is bound.
            this.gameItemView.toggleRecommend(((ChildPanelGame) this.panelData).downLoadItemDataWrapper, 1, new StringBuilder().append(tag).toString());
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
        LifecycleRegistrar.register(this);
        // The payment notifications are registered only while the row is shown, and onHide removes
        // them.
        FrameworkContext.getInstance().getEnvironment().registerNotification("payment_pay_success", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("payment_bind_device_success", this);
        ChildPanelGame childPanelGame = (ChildPanelGame) this.panelData;
        // isShown is stored on the panel data, so show stats are recorded once per ChildPanelGame
        // even when the row scrolls away and back or is rebound.
        if (!(childPanelGame == null || childPanelGame.isShown)) {
            childPanelGame.isShown = true;
            String gameIdStr = childPanelGame.downLoadItemDataWrapper.getGameIdStr();
            Adm adm = childPanelGame.downLoadItemDataWrapper.getGame().adm;
            if (adm != null) {
                int admId = adm.admId;
                // A missing or non-numeric statId is logged as "0".
                int statIdValue = NumberUtil.parseInt(childPanelGame.statId, 0);
                if (adm.abTestInfo == null || TextUtils.isEmpty(adm.abTestInfo.iconTestUrl)) {
                    StatAggregator.getInstance().recordSixFields("ad_show", childPanelGame.getPanelStatA1(), gameIdStr, "", String.valueOf(admId), String.valueOf(statIdValue));
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("", adm.abTestInfo.iconTestId);
                    StatAggregator.getInstance().recordWithHashMap("ad_show", childPanelGame.getPanelStatA1(), gameIdStr, "", String.valueOf(admId), String.valueOf(statIdValue), hashMap);
                }
            }
            if (childPanelGame.parentPanelType == 5) {
                Game game = childPanelGame.downLoadItemDataWrapper.getGame();
                if (!(game.recommend == null || TextUtils.isEmpty(game.recommend.recId))) {
                    StatAggregator.getInstance().recordTwoFields("recsys_show", game.recommend.recId);
                }
            }
            // sourceType 1 records neither rec_show nor the type 19 recsys_show.
            if (childPanelGame.sourceType != 1) {
                if (childPanelGame.parentPanelType == 19) {
                    // The try block catches the failure when a type 19 game has no recommend and
                    // logs it instead of crashing.
                    try {
                        StatAggregator.getInstance().recordTwoFields("recsys_show", childPanelGame.downLoadItemDataWrapper.getGame().recommend.recId);
                    } catch (Exception e) {
                        StatLogger.error(e);
                    }
                } else {
                    StatAggregator.getInstance().recordFourFields("rec_show", childPanelGame.getRecStatA1(), gameIdStr, "");
                }
            }
            // article_show is recorded on every first show, whatever the panel and source type.
            StatAggregator.getInstance().recordFourFields("article_show", childPanelGame.statPrefix + childPanelGame.blockStat, String.valueOf(gameIdStr), String.valueOf(childPanelGame.panelPosition));
        }
        // The wrapper is refreshed on every show, not only the first one.
        if (((ChildPanelGame) this.panelData).downLoadItemDataWrapper != null) {
            DownloadStateManager.getInstance().refreshWrapper(((ChildPanelGame) this.panelData).downLoadItemDataWrapper);
        }
    }

    @Override
    public final void onHide() {
        super.onHide();
        // This reverses the registrations made in onShow; the recommend notification stays tied to
        // detach.
        LifecycleRegistrar.unregister(this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("payment_pay_success", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("payment_bind_device_success", this);
    }

    // Uses the icon's bitmap, or the default icon, for the fly animation.
    protected final void loadRoundedImage(ImageView imageView) {
        Bitmap bitmap;
        // The drawable is cast to RoundedDrawable; a null drawable falls back to the bundled icon
        // resource.
        NGRoundedBitmapDisplayer.RoundedDrawable roundedDrawable = (NGRoundedBitmapDisplayer.RoundedDrawable) imageView.getDrawable();
        if (roundedDrawable == null) {
            bitmap = BitmapFactory.decodeResource(this.itemView.getContext().getResources(), R.drawable.icon);
        } else {
            bitmap = roundedDrawable.getBitmap();
        }
        // screenPoint is computed from the base class's screenX and screenY, and the fly starts
        // only when both it and anchorLocation are non-null.
        this.screenPoint = ViewUtils.getRelativeLocation(imageView, this.screenX, this.screenY);
        if (this.screenPoint != null && this.anchorLocation != null) {
            this.flyLayout.startFly(this.screenPoint, this.anchorLocation, bitmap);
        }
    }
}
