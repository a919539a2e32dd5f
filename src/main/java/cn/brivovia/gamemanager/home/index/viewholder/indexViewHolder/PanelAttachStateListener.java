/*
 * Keeps an IndexBannerViewHolder registered with LifecycleRegistrar while its view is attached to
 * a window. It registers on attach and unregisters on detach, but only when the holder has a
 * downloadItem. Both checks read downloadItem at call time, so the calls pair up only if its null
 * state is the same at attach and detach.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.main.common.LifecycleRegistrar;

final class PanelAttachStateListener implements View.OnAttachStateChangeListener {
    final IndexBannerViewHolder holder;

    PanelAttachStateListener(IndexBannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (holder.downloadItem != null) {
            LifecycleRegistrar.register(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (holder.downloadItem != null) {
            LifecycleRegistrar.unregister(holder);
        }
    }
}
