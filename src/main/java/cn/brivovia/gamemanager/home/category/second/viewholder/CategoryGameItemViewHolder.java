/*
 * Binds one CategoryGame row to a HorizontalGameItemView and keeps its download button in step
 * with download events while the row is shown. bind stores the row's wrapper, which onShow
 * refreshes and onNotify passes to DownloadItemEventHandler; onShow and onHide register and
 * unregister the holder with LifecycleRegistrar, pairing notifications with visibility.
 * bindListener sends row clicks to the adapter's listener and download button clicks to
 * StatClickListener.
 */
package cn.brivovia.gamemanager.home.category.second.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.category.second.model.pojo.CategoryGame;
import cn.brivovia.gamemanager.home.main.common.LifecycleRegistrar;
import cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadItemEventHandler;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.search.widget.OnItemClickListener;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryGameItemViewHolder extends BaseViewHolder implements NotificationListener {
    /**
     * Initialized during construction, after the base constructor has received the item view.
     */
    HorizontalGameItemView gameItemView = (HorizontalGameItemView) findView(R.id.game_item);
    DownLoadItemDataWrapper wrapper;

    @Override
    public final void bind(Object data) {
        CategoryGame categoryGame = (CategoryGame) data;
        super.bind(categoryGame);
        // Null data leaves the previous wrapper and view contents in place.
        if (categoryGame != null) {
            this.wrapper = categoryGame.wrapper;
            this.gameItemView.bindData(categoryGame.wrapper, false, getAdapterPosition());
        }
    }

    public CategoryGameItemViewHolder(View view) {
        super(view);
    }

    @Override
    public final void onShow() {
        super.onShow();
        LifecycleRegistrar.register(this);
        DownloadStateManager.getInstance().refreshWrapper(this.wrapper);
    }

    @Override
    public final void onHide() {
        super.onHide();
        LifecycleRegistrar.unregister(this);
    }

    @Override
    public final void bindListener(Object data) {
        CategoryGame categoryGame = (CategoryGame) data;
        super.bindListener(categoryGame);
        // The inherited listener is cast; a listener of another type throws ClassCastException
        // here.
        OnItemClickListener itemClickListener = (OnItemClickListener) this.listener;
        this.gameItemView.setOnClickListener(new GameItemClickListener(this, itemClickListener, categoryGame));
        this.gameItemView.downloadButton.setOnClickListener(new StatClickListener(this, categoryGame));
    }

    @Override
    public void onNotify(Event event) {
        // The event is dispatched for a one-element list with this row's wrapper, and the callback
        // redraws only this holder.
        List arrayList = new ArrayList<>();
        arrayList.add(this.wrapper);
        DownloadItemEventHandler.getInstance().dispatchEvent(event, arrayList, new DownloadStatusListener(this));
    }
}
