/*
 * Creates one of three item holders, chosen by view type. Type 0 gives PlainItemHolder with
 * ItemBinderFactory binder 6, type 5 gives ExpandedItemHolder with ExpandedItemBinder, and type 4
 * gives IndexedItemHolder with RankItemBinder. Each wraps a wide HorizontalGameListView wired to
 * the adapter's itemClickListener and receives defaultEventListener. IndexedItemHolder records its
 * bound position so that RankItemBinder can pick rank badges for the first three rows.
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

public final class GameListAdapter extends ExpandableGameAdapter {

    String alias;

    /**
     * 带序号的条目
     */
    public final static class IndexedItemHolder extends HorizontalGameHolder {
        /**
         * This holds the position last passed to bindItem, starting at 0. RankItemBinder.bind
         * reads it to choose the rank badge.
         */
        int position = 0;

        public IndexedItemHolder(ViewGroup parent, View view) {
            super(view);
            ((HorizontalGameListView) view).gameItemView.setItemBinder(new RankItemBinder(this));
            initView();
        }

        @Override
        protected final void bindItem(HorizontalGameItemView itemView, int position) {
            // Must be set before bindData, because the binder reads it while binding.
            this.position = position;
            itemView.bindData(gameItems, false, position);
        }
    }

    public final static class ExpandedItemHolder extends HorizontalGameHolder {
        public ExpandedItemHolder(ViewGroup parent, View view) {
            super(view);
            ((HorizontalGameListView) view).gameItemView.setItemBinder(new ExpandedItemBinder(this));
            initView();
        }


        @Override
        protected final void bindItem(HorizontalGameItemView itemView, int position) {
            itemView.bindData(gameItems, false, position);
        }
    }

    /**
     * Unlike the other two holders this class is inner, not static, so it needs an enclosing
     * adapter. onCreateHolder supplies that through this.
     */
    public final class PlainItemHolder extends HorizontalGameHolder {
        public PlainItemHolder(ViewGroup parent, View view) {
            super(view);
            initView();
            // Here the binder is set after initView and reached through gameListView, while the
            // two static holders set it on the constructor's view before initView.
            gameListView.gameItemView.setItemBinder(ItemBinderFactory.create(6));
        }


        @Override
        protected final void bindItem(HorizontalGameItemView itemView, int position) {
            itemView.bindData(gameItems, false, position);
        }
    }

    public GameListAdapter(Context context, String alias) {
        super(context);
        this.alias = alias;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Types other than 0, 4 and 5 leave this null, and the listener step below is skipped for
        // them.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                HorizontalGameListView view = new HorizontalGameListView(parent.getContext());
                view.clickListener = itemClickListener;
                // All three cases build the same wide list view and differ only in the holder
                // class.
                view.wideMode = true;
                viewHolder = new PlainItemHolder(parent, view);
                break;
            case 5:
                view = new HorizontalGameListView(parent.getContext());
                view.clickListener = itemClickListener;
                view.wideMode = true;
                viewHolder = new ExpandedItemHolder(parent, view);
                break;
            case 4:
                view = new HorizontalGameListView(parent.getContext());
                view.clickListener = itemClickListener;
                view.wideMode = true;
                viewHolder = new IndexedItemHolder(parent, view);
                break;
        }

        if (viewHolder != null) {
            viewHolder.listener = defaultEventListener;
        }

        return viewHolder;
    }

    @Override
    public final int getItemType(int itemViewType) {
        // This passes straight through to the base mapping.
        return super.getItemType(itemViewType);
    }
}
