/*
 * Maps four view types to holders. Type 10001 gives SectionHeaderHolder, 10002 gives
 * RankItemHolder, 10003 gives IndexedSectionHolder and 1001 gives RecommendBlockViewHolder. Only
 * types 10002 and 1001 get a listener, from getEventListener. onBindHolder gives each position
 * bound as an IndexedSectionHolder a number, kept in typeIndexes, and reuses it when that position
 * is rebound. Any other view type returns null.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.newgame.expandable.ExpandableGameAdapter;
import cn.brivovia.gamemanager.game.newgame.expandable.HorizontalGameHolder;
import cn.brivovia.gamemanager.game.newgame.expandable.IndexedSectionHolder;
import cn.brivovia.gamemanager.game.newgame.expandable.SectionHeaderHolder;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameListView;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.ItemBinderFactory;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

public final class RankAdapter extends ExpandableGameAdapter {
    /**
     * This is the next number to hand out. It grows by one for each new position bound as an
     * indexed section and is never reset in this class.
     */
    private int nextIndex = 0;
    /**
     * Maps an adapter position to the number first given to it. Using -1 as the default for get
     * marks a position with no number yet.
     */
    private SparseIntArray typeIndexes = new SparseIntArray();

    public RankAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 10001:
                viewHolder = new SectionHeaderHolder(parent);
                break;
            case 10002:
                HorizontalGameListView view = new HorizontalGameListView(parent.getContext());
                view.clickListener = itemClickListener;
                viewHolder = new RankItemHolder(parent, view);
                viewHolder.listener = getEventListener(10002);
                break;
            case 10003:
                viewHolder = new IndexedSectionHolder(parent);
                break;
            case 1001:
                viewHolder = new RecommendBlockViewHolder(parent);
                viewHolder.listener = getEventListener(1001);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, int position) {
        if (holder instanceof IndexedSectionHolder) {
            // 每个位置首次绑定时分配一个递增序号
            int typeIndex = typeIndexes.get(position, -1);
            if (typeIndex == -1) {
                // The key is the position, not the item, so the number stays with that position
                // even if the items move.
                typeIndexes.append(position, nextIndex);
                // The post-increment assigns the current value first, then advances the counter
                // for the next new position.
                typeIndex = nextIndex++;
            }
            holder.bindWithIndex(getItem(position), typeIndex);

        } else {
            // All other holders bind the item with no number.
            holder.bind(getItem(position));
        }
    }

    /**
     * Sets ItemBinderFactory binder 2 in initView after the base setup, and binds rows with any
     * bindData exception dropped.
     */
    public final class RankItemHolder extends HorizontalGameHolder {
        public RankItemHolder(ViewGroup parent, View view) {
            super(view);
        }

        @Override
        protected final void initView() {
            super.initView();
            gameListView.gameItemView.setItemBinder(ItemBinderFactory.create(2));
        }

        @Override
        protected final void bindItem(HorizontalGameItemView itemView, int position) {
            try {
                itemView.bindData(gameItems, false, position);
            } catch (Exception e) {

            }

        }
    }
}
