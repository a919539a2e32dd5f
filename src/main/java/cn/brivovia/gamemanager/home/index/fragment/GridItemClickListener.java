/*
 * Handles a tap on the discovery grid. It reads the tapped DiscoveryItemModel from the grid's own
 * adapter, opens it through DiscoveryItemOpener, then records a stat carrying the item's code.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.brivovia.gamemanager.home.index.model.DiscoveryItemOpener;
import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.library.stat.behavior.StatAggregator;

/**
 * Opens the tapped entry of the discovery grid.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterFragment fragment;

    GridItemClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold DiscoveryItemModel items; any other item type fails this cast.
        DiscoveryItemModel item = (DiscoveryItemModel) parent.getAdapter().getItem(position);
        DiscoveryItemOpener.openDiscoveryItem(item);
        StatAggregator.getInstance().recordThreeFields("btn_discovery", "wo", item.code);
    }
}
