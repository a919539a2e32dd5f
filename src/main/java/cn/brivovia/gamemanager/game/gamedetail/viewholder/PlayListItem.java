/*
 * Item factory for one play list entry in the recommendation row. Its public position and item
 * fields are meant to be set before binding.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;
import cn.brivovia.modules.base.view.PlayListHorizontalItemView;

/**
 * 游戏详情页之专辑推荐项
 */
public final class PlayListItem implements BaseRecyclerAdapter.ItemViewFactory {

    public PlayListGameListItem item;
    public int position;
    private PlayListHorizontalItemView itemView;

    @Override
    public final View createView(ViewGroup parent) {
        itemView = new PlayListHorizontalItemView(parent.getContext());
        return itemView;
    }

    @Override
    public final void bindView(View view) {
        // This binds the view created in createView rather than the argument, so createView must
        // run first on this instance.
        itemView.bindItem(item);
        itemView.setOnClickListener(new PlayListClickListener(this));
        // An impression stat is recorded on every bind, and a null item records an empty id.
        StatAggregator.getInstance().recordFourFields("block_playlistshow", "zq_tj", String.valueOf(position),
                item != null ? String.valueOf(item.id) : "");
    }
}
