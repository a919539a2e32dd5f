package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;

/**
 * Delivers a request result to onPageDataLoaded when run, so delivery can be posted to a queue;
 * request and bundle stay referenced until then.
 */
final class RequestResultRunnable implements Runnable {
    final Bundle bundle;
    final HomeIndexFragment fragment;
    final Request request;

    RequestResultRunnable(HomeIndexFragment homeIndexFragment, Request request, Bundle bundle) {
        this.fragment = homeIndexFragment;
        this.request = request;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        HomeIndexFragment.onPageDataLoaded(this.fragment, this.request, this.bundle);
    }
}
