/*
 * Turns clicks on an expandable layout's toggle into a collapse or expand of its content frame,
 * picking the direction from the content's current visibility.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.view.View;

/**
 * 扩展按钮点击事件
 */
public final class ExpandableToggleClickListener implements View.OnClickListener {
    
    /**
     * 可扩展列表布局
     */
    final ExpandableLayout layout;

    /**
     * @param expandablelayout 父容器
     */
    public ExpandableToggleClickListener(ExpandableLayout expandablelayout) {
        layout = expandablelayout;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are dropped while the layout is disabled or an animation is running, so a second
        // tap during an animation never starts a competing animator on the same view.
        if (layout.enabled && !layout.animating.booleanValue()) {
            // Visible content collapses, and any other state expands.
            if (layout.contentLayout.getVisibility() == View.VISIBLE) {
                ExpandableLayout.collapse(layout, layout.contentLayout);
            } else {
                ExpandableLayout.expand(layout, layout.contentLayout);
            }
        }
    }
}
