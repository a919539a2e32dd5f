/*
 * Recycler adapter for the my-games list that builds each holder from the item's viewType and
 * tracks at most one expanded install row. onBindItemViewHolder attaches an ExpandStateListener to
 * each type-5 row. That listener and handleClick share expandedLayout and expandedPosition, where
 * -1 means no row is expanded. A holder receives the fly helper only when it is created, so
 * startFlyAnimation must run before holders are built if they are to get one.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.download.view.LinearLayoutExpandableLayout;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationHelper;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.uilib.generic.list.holder.GameCardViewHolder;
import cn.brivovia.library.uilib.generic.list.holder.GameListItemViewHolder;
import cn.brivovia.library.uilib.generic.list.holder.ItemViewHolder;
import cn.brivovia.library.uilib.generic.list.holder.SectionHeaderViewHolder;
import cn.brivovia.library.uilib.generic.list.item.ListItem;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

public final class MyGamesAdapter extends BaseRecyclerAdapter<ListItem> {
    /**
     * Layout of the expanded row, or null. It is package-visible so ExpandStateListener can read
     * and replace it.
     */
    LinearLayoutExpandableLayout expandedLayout;
    /**
     * Position of the expanded row, or -1 when none; the constructor sets it to -1.
     */
    int expandedPosition;
    private FlyAnimationHelper flyHelper;
    private String sourceName;
    private boolean showCheckbox;

    public MyGamesAdapter(Context context, List<ListItem> data, String sourceName, boolean showCheckbox) {
        super(context, data);
        this.sourceName = sourceName;
        this.showCheckbox = showCheckbox;
        this.expandedPosition = -1;
    }

    @Override
    public final BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;

        // Types 1, 2, 3 and 5 give a header, a list row, a card and an install row; type 4 and any
        // unknown type return null.
        switch (viewType) {
            case 1:
                holder = new SectionHeaderViewHolder(parent, this, this.sourceName);
                break;
            case 2:
                holder = new GameListItemViewHolder(parent, this.sourceName);
                holder.setFlyAnimationHelper(this.flyHelper);
                break;
            case 3:
                holder = new GameCardViewHolder(parent, this.sourceName);
                holder.setFlyAnimationHelper(this.flyHelper);
                break;
            case 4:
            default:
                break;
            case 5:
                (holder = new MyGameItemViewHolder(parent, R.layout.layout_mygame_install_item, this.sourceName, this.showCheckbox)).setFlyAnimationHelper(this.flyHelper);
                break;
        }

        return holder;
    }

    /**
     * Creates the helper on the first call and reuses it afterwards, attaching it again to the
     * given layout and target each time.
     */
    public final void startFlyAnimation(FlyAnimationLinearLayout layout, View targetView) {
        if (this.flyHelper == null) {
            this.flyHelper = new FlyAnimationHelper();
        }
        this.flyHelper.attach(layout, targetView);
    }

    /**
     * Collapses the expanded row, if any.
     */
    public final void handleClick() {
        if (expandedLayout != null) {
            expandedLayout.collapse();
        }
        // Reset even when nothing was expanded, so tracking always ends empty.
        expandedLayout = null;
        expandedPosition = -1;
    }

    @Override
    public final int getItemType(int row) {
        // A null list or a row past the end gives type 0, which onCreateItemViewHolder maps to
        // null.
        if(dataList != null && row < dataList.size()) {
            return ((ListItem)dataList.get(row)).viewType;
        }

        return 0;
    }

    @Override
    public final void onBindItemViewHolder(BaseViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ListItem item = (ListItem) getItem(position);
        int type = item.viewType;
        if (type == 5) {
            MyGameItem gameItem = (MyGameItem) item;
            int currentPos = position;
            MyGameItemViewHolder vh = (MyGameItemViewHolder) holder;
            // A new listener is built on each bind so it holds the current position; on a recycled
            // holder this replaces the old listener.
            vh.expandableLayout.expandListener = new ExpandStateListener(this, gameItem, currentPos, vh);
        }
    }
}
