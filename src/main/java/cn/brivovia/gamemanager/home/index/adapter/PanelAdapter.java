/*
 * Maps each home-feed panel to a holder by its panelType and tracks the single navigation panel.
 * updateExpandedPosition recomputes that panel's adapter position whenever the list changes,
 * onBindItemViewHolder remembers its holder, and setState and setStickyOffset drive that holder
 * while the list scrolls. onHolderAttached gives every panel holder the fly layout and target, and
 * onViewRecycled calls each panel holder's recycle hook. Positions that come from outside include
 * the header rows, so getItemId and getStateAt subtract getHeaderCount before reading a panel.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.game.newgame.viewholder.NewGameRankViewHolder;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.AbsPanelViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.BannerViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexChildGameViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexChildTitleViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexEntranceViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexFeedbackViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexGameAdViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexSupremeRecommendViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexSupremeVideoViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexVideoWithExpandViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.NavigationViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.NewGameRecommendViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.PlayListDoubleItemViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.ReserveViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.SpecialColumnViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.TopicViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.VideoViewHolder;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * Adapter of the home feed: one row per panel, its view type the panel's type (AbsPanelData
 * .panelType), so list panels appear as their title (101), game (102) and play-list (103) rows.
 * Types without a view (the tab icons 14, the gift prompt 20, unknown ones) get an empty row.
 * <p>
 * It also keeps the state of the sticky navigation panel (type 3): while it sits at the top of
 * the list it collapses with the scroll (see NavigationViewHolder.updateScrollOffset).
 */
public class PanelAdapter extends BaseRecyclerAdapter<AbsPanelData> {

    /**
     * View type of the navigation panel that collapses at the top of the list.
     */
    public final int stickyState = 3;
    /**
     * Adapter position of the navigation panel, -1 when the feed has none.
     */
    public int expandedPosition = -1;
    /**
     * The holder the navigation panel was last bound to, or null.
     */
    public AbsPanelViewHolder currentHolder;
    /**
     * 0 while the navigation panel is stuck at the top, View.INVISIBLE (4) once it is back in
     * the list, expanded.
     */
    public int state = View.INVISIBLE;

    /**
     * Where the icon of a game whose download starts flies (see AbsPanelViewHolder.setFlyLayout)
     * and the view it flies to.
     */
    public FlyAnimationLinearLayout flyAnimationContainer;
    public View flyTargetView;
    public FrameLayout contentContainer;
    /**
     * The page the feed is shown in, as set by its fragment.
     */
    public int pageType;

    public PanelAdapter(Context context, List<AbsPanelData> dataList) {
        super(context, dataList);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        AbsPanelViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new BannerViewHolder(parent);
                break;
            case 2:
                holder = new IndexEntranceViewHolder(parent);
                break;
            case 3:
                holder = new NavigationViewHolder(parent);
                break;
            // Types 4 and 23 share the reserve holder, and every other listed type has its own.
            case 4:
            case 23:
                holder = new ReserveViewHolder(parent);
                break;
            case 7:
                holder = new SpecialColumnViewHolder(parent);
                break;
            case 8:
                holder = new TopicViewHolder(parent);
                break;
            case 9:
                holder = new NewGameRankViewHolder(parent);
                break;
            case 10:
                holder = new IndexGameAdViewHolder(parent);
                break;
            case 11:
                holder = new NewGameRecommendViewHolder(parent);
                break;
            case 12:
                holder = new IndexFeedbackViewHolder(parent);
                break;
            case 18:
                holder = new IndexVideoWithExpandViewHolder(parent);
                break;
            case 22:
                holder = new IndexSupremeRecommendViewHolder(parent);
                break;
            case 101:
                holder = new IndexChildTitleViewHolder(parent);
                break;
            case 102:
                holder = new IndexChildGameViewHolder(parent);
                break;
            case 103:
                holder = new PlayListDoubleItemViewHolder(parent);
                break;
            case 104:
                holder = new IndexSupremeVideoViewHolder(parent);
                break;
            case 105:
                holder = new VideoViewHolder(parent);
                break;
            default:
                // Returns at once, skipping the panel-holder path, since the empty row is no
                // AbsPanelViewHolder and gets no fly settings.
                return new BaseViewHolder<AbsPanelData>(new View(parent.getContext()));
        }
        return holder;
    }

    /**
     * A panel row came on screen: its game icons now fly from where they are to the fly target.
     */
    @Override
    public void onHolderAttached(BaseViewHolder holder) {
        // Needs the fly container, and without it no holder gets fly settings. Because this runs
        // on every attach, a newly set container reaches holders on their next attach.
        if (holder instanceof AbsPanelViewHolder && flyAnimationContainer != null) {
            AbsPanelViewHolder panelHolder = (AbsPanelViewHolder) holder;
            panelHolder.setFlyLayout(flyAnimationContainer);
            // The anchor is optional: without a target the holder gets the fly layout only.
            if (flyTargetView != null) {
                panelHolder.setAnchorView(flyTargetView);
            }
        }
        super.onHolderAttached(holder);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Base binding runs first, then the holder is remembered. currentHolder is only ever set
        // from a NavigationViewHolder, which is why setState and setStickyOffset can cast it.
        super.onBindItemViewHolder(holder, position);
        if (holder instanceof NavigationViewHolder) {
            currentHolder = (AbsPanelViewHolder) holder;
        }
    }

    @Override
    public int getItemType(int position) {
        // The raw panelType is the view type, so it must match a case in onCreateItemViewHolder to
        // get a real holder.
        return getItem(position).panelType;
    }

    @Override
    public long getItemId(int position) {
        // Adapter positions include header rows, so with one header, position 3 reads panel 2.
        int index = position - getHeaderCount();
        AbsPanelData panel = getItem(index);
        // A panel keeps its id while it stays in the list; rows without a panel use their place.
        return panel != null ? System.identityHashCode(panel) : Integer.MIN_VALUE + (long) position;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Runs after the base recycling and only for panel holders, since the empty default rows
        // have no onRecycle.
        if (holder instanceof AbsPanelViewHolder) {
            ((AbsPanelViewHolder) holder).onRecycle();
        }
    }

    /**
     * Adds one panel at the end, leaving the footer as it is.
     */
    public void addPanel(AbsPanelData panel) {
        // Appends to dataList directly, so the navigation position is recomputed by hand and the
        // whole list is redrawn.
        dataList.add(panel);
        updateExpandedPosition();
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List<? extends AbsPanelData> items) {
        // Recounted after the base add, since the new panels may include the navigation panel.
        super.addItems(items);
        updateExpandedPosition();
    }

    @Override
    public void clear() {
        super.clear();
        // Dropped so that setState and setStickyOffset never drive the holder of a panel no longer
        // in the list. expandedPosition then falls to -1.
        currentHolder = null;
        updateExpandedPosition();
    }

    /**
     * The view type at an adapter position, -1 for a row without a panel.
     */
    public int getStateAt(int position) {
        // Uses the same header offset as getItemId, and a position where getItem yields null gives
        // -1.
        AbsPanelData panel = getItem(position - getHeaderCount());
        return panel != null ? panel.panelType : -1;
    }

    /**
     * See {@link #state}; back in the list, the navigation panel expands fully.
     */
    public void setState(int state) {
        this.state = state;
        // Any state other than 0 resets the holder to offset 0, the fully expanded panel. While
        // stuck (0), the offset is left to setStickyOffset.
        if (state != 0 && currentHolder != null) {
            ((NavigationViewHolder) currentHolder).updateScrollOffset(0);
        }
    }

    /**
     * The navigation panel's top, at or above the list top: it collapses by as much.
     */
    public void setStickyOffset(int offset) {
        // Does nothing until a navigation panel has been bound.
        if (currentHolder != null) {
            ((NavigationViewHolder) currentHolder).updateScrollOffset(offset);
        }
    }

    private void updateExpandedPosition() {
        // Reset first, so a list without the navigation panel ends at -1.
        expandedPosition = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).panelType == stickyState) {
                // The first navigation panel found wins. With one header and the panel at data
                // index 2, the position is 3.
                expandedPosition = i + getHeaderCount();
                return;
            }
        }
    }
}
