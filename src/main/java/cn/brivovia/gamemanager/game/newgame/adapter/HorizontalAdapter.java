/*
 * Has a single view type, 10002, which produces a HorizontalItemHolder wrapping a
 * HorizontalGameListView with the adapter's click listener and defaultEventListener. The holder
 * sets its ItemBinderFactory binder 2 in its initView override, after the base initView. bindItem
 * drops any exception from bindData. Any other view type returns null.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.newgame.expandable.ExpandableGameAdapter;
import cn.brivovia.gamemanager.game.newgame.expandable.HorizontalGameHolder;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameListView;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.ItemBinderFactory;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

public final class HorizontalAdapter extends ExpandableGameAdapter {

    public HorizontalAdapter(Context context) {
        super(context);
    }

    public final class HorizontalItemHolder extends HorizontalGameHolder {
        public HorizontalItemHolder(ViewGroup parent, View view) {
            // The constructor does not call initView; the binder is set only in the initView
            // override below.
            super(view);
        }

        @Override
        protected final void initView() {
            super.initView();
            // The binder is set after super.initView, because it is reached through gameListView.
            gameListView.gameItemView.setItemBinder(ItemBinderFactory.create(2));
        }

        @Override
        protected final void bindItem(HorizontalGameItemView itemView, int position) {
            // Any exception from bindData is caught and discarded without logging, and the row
            // keeps whatever state it had reached.
            try {
                itemView.bindData(gameItems, false, position);
            } catch (Exception e) {

            }

        }
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 10002:
                HorizontalGameListView view = new HorizontalGameListView(parent.getContext());
                view.clickListener = itemClickListener;
                viewHolder = new HorizontalItemHolder(parent, view);
                // The listener is set inside the single case, so the null result for other types
                // never gets one.
                viewHolder.listener = defaultEventListener;
                break;
        }
        return viewHolder;
    }
}
