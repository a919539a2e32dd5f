/*
 * Maps each ListItem's viewType to a holder: section headers, game cards, and game rows for any
 * other type. Every holder is created with sourceName and handed the shared FlyAnimationHelper.
 * setFlyAnimationView should therefore be called before the list creates holders, since holders
 * made earlier get null.
 */
package cn.brivovia.library.uilib.generic.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationHelper;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimator;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.uilib.generic.list.holder.GameCardViewHolder;
import cn.brivovia.library.uilib.generic.list.holder.GameListItemViewHolder;
import cn.brivovia.library.uilib.generic.list.holder.ItemViewHolder;
import cn.brivovia.library.uilib.generic.list.holder.SectionHeaderViewHolder;
import cn.brivovia.library.uilib.generic.list.item.ListItem;

import java.util.List;

/**
 * A list of recommended games (ListItem rows: column titles, game rows and game cards) for the
 * page sourceName.
 */
public class RecommendListAdapter extends BaseRecyclerAdapter<ListItem> {

    private final String sourceName;
    /**
     * Created on the first setFlyAnimationView call and then reused, so later calls re-attach the
     * same helper that existing holders already hold.
     */
    private FlyAnimationHelper flyHelper;

    public RecommendListAdapter(Context context, List<ListItem> items, String sourceName) {
        super(context, items);
        this.sourceName = sourceName;
    }

    /**
     * Started downloads fly their game's icon over layout to target.
     */
    public void setFlyAnimationView(FlyAnimator.FlyHost layout, View target) {
        if (flyHelper == null) {
            flyHelper = new FlyAnimationHelper();
        }
        flyHelper.attach(layout, target);
    }

    @Override
    public int getItemType(int position) {
        ListItem item = getItem(position);
        // A null item is treated as a plain game row.
        return item != null ? item.viewType : ListItem.TYPE_GAME;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        switch (viewType) {
            case ListItem.TYPE_SECTION:
                // Only the section header receives the adapter itself.
                holder = new SectionHeaderViewHolder(parent, this, sourceName);
                break;
            case ListItem.TYPE_GAME_CARD:
                holder = new GameCardViewHolder(parent, sourceName);
                break;
            // Covers TYPE_GAME and any unrecognised type.
            default:
                holder = new GameListItemViewHolder(parent, sourceName);
                break;
        }
        holder.setFlyAnimationHelper(flyHelper);
        return holder;
    }
}
