/*
 * Keeps the arrow icon of a GameEventTimelineHolder in step with its expandable layout, showing
 * the up arrow when expanded and the down arrow when collapsed.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.gamemanager.game.gamedetail.view.ExpandableLayout;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class ImageToggleAdapter implements ExpandableLayout.ExpandListener {
    final GameEventTimelineHolder owner;

    ImageToggleAdapter(GameEventTimelineHolder paramGameEventTimelineHolder) {
        this.owner = paramGameEventTimelineHolder;
    }

    @Override
    public final void onExpand() {
        // Only expanding is recorded, together with the holder's position.
        StatAggregator.getInstance().recordThreeFields("btn_getmore", "zq_xq-dsj", String.valueOf(owner.position));
        owner.arrowIcon.setImageDrawable(owner.arrowUpIcon);
    }

    @Override
    public final void onCollapse() {
        owner.arrowIcon.setImageDrawable(owner.arrowDownIcon);
    }
}
