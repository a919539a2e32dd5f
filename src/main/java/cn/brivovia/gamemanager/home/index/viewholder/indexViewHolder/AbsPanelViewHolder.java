/*
 * Base holder for home index panels: bind stores the row's data in panelData, and onShow reports a
 * "block_show" statistic for it at most once. The isPanelShown flag is kept on the data object, so
 * rebinding the same data does not report again. setFlyLayout records the fly layout's on-screen
 * position and hooks its animation end to FlyAnimationListener. setAnchorView then measures the
 * anchor relative to that position, so setFlyLayout must run first or the anchor is measured
 * against (0, 0).
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.util.ViewUtils;

public abstract class AbsPanelViewHolder<M extends AbsPanelData> extends BaseViewHolder<M> {
    public M panelData;
    public FlyAnimationLinearLayout flyLayout;
    protected View anchorView;
    public Point screenPoint;
    public Point anchorLocation;
    public int screenY = 0;
    public int screenX = 0;

    public AbsPanelViewHolder(View view) {
        super(view);
    }

    public AbsPanelViewHolder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
    }

    @Override
    public void bind(M m) {
        this.panelData = m;
    }

    @Override
    public void onShow() {
        // Panels of the listed types never report here. The flag is set only when a report is
        // sent, so a panel with an empty blockStat and a parentPanelType other than 19 is checked
        // again on every show.
        if (this.panelData != null && !this.panelData.isPanelShown && this.panelData.panelType != 102 && this.panelData.panelType != 103 && this.panelData.panelType != 22 && this.panelData.panelType != 104 && this.panelData.panelType != 105 && this.panelData.panelType != 23 && this.panelData.panelType != 4) {
            if (this.panelData.parentPanelType == 19) {
                this.panelData.isPanelShown = true;
                StatAggregator.getInstance().recordTwoFields("block_show", this.panelData.statPrefix + this.panelData.columnId);
            } else if (!TextUtils.isEmpty(this.panelData.blockStat)) {
                this.panelData.isPanelShown = true;
                StatAggregator.getInstance().recordThreeFields("block_show", this.panelData.statPrefix + this.panelData.blockStat, String.valueOf(this.panelData.panelPosition));
            }
        }
    }

    @Override
    public void onHide() {
    }

    /**
     * The row's view is being recycled (the adapter's onViewRecycled).
     */
    public void onRecycle() {
    }

    public final void setFlyLayout(FlyAnimationLinearLayout flyAnimationLinearLayout) {
        // getLocationOnScreen fills index 0 with x and index 1 with y, so a layout at screen (0,
        // 240) gives screenX 0 and screenY 240.
        int[] iArr = new int[2];
        this.flyLayout = flyAnimationLinearLayout;
        this.flyLayout.getLocationOnScreen(iArr);
        this.flyLayout.setOnAnimationEndListener(new FlyAnimationListener(this));
        this.screenX = iArr[0];
        this.screenY = iArr[1];
    }

    public final void setAnchorView(View view) {
        this.anchorView = view;
        this.anchorLocation = ViewUtils.getRelativeLocation(this.anchorView, this.screenX, this.screenY);
    }
}
