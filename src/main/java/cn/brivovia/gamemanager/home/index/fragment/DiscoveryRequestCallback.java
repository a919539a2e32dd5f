/*
 * Callback for a UserCenterFragment's discovery request. A success replaces the entries of the
 * fragment's discoveryAdapter and notifies the grid, and an error changes nothing.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.index.adapter.DiscoveryAdapter;
import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

/**
 * Fills the discovery grid of the "me" tab with the entries loaded. On an error the grid keeps
 * what it shows.
 */
final class DiscoveryRequestCallback implements RequestManager.RequestCallback {
    final UserCenterFragment fragment;

    DiscoveryRequestCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        ArrayList<DiscoveryItemModel> items = bundle.getParcelableArrayList("discovery_body_data");
        DiscoveryAdapter adapter = fragment.discoveryAdapter;
        // No adapter yet, or no list in the bundle, leaves the grid untouched, but an empty list
        // still clears the entries.
        if (adapter == null || items == null) {
            return;
        }
        adapter.clear();
        adapter.addItems(items);
        // dataObserver exists only once a grid has registered, so with no grid attached the
        // adapter just keeps the new entries.
        if (adapter.dataObserver != null) {
            adapter.dataObserver.notifyChanged();
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
    }
}
