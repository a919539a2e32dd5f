/*
 * Syncs the pull-to-refresh header with the page's load state, and does nothing without
 * pullToRefresh. Once the game is loaded, it stops refreshing, shows the content and passes
 * gameHeadShown to both header objects. Before that, it passes the flag only when both objects
 * have the expected types. It then opens the big header if the head is shown, the page isn't
 * collapsed and tabTag is empty. Wherever the flag is passed and the head isn't shown,
 * gzoneHeaderView is hidden.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.text.TextUtils;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import in.srain.cube.views.ptr.TwoDomainsHeader;
import in.srain.cube.views.ptr.p;
import in.srain.cube.views.ptr.t;

final class HeaderRefreshTask extends BaseTask {
    final GameDetailNativePage page;

    HeaderRefreshTask(GameDetailNativePage gameDetailNativePage, String name, EventType eventType) {
        super(name, eventType);
        this.page = gameDetailNativePage;
    }

    @Override
    public final void run() {
        if (page.gameLoaded && page.pullToRefresh != null) {
            page.setRefreshing(false);
            page.setContentVisible(true);
            // This branch casts without type checks, so it needs m to be a t and i to be a
            // TwoDomainsHeader.
            t header = (t) page.pullToRefresh.ptrFrame.m;
            ((TwoDomainsHeader) page.pullToRefresh.ptrFrame.i).b = page.gameHeadShown;
            header.b(page.gameHeadShown);
            if (!page.gameHeadShown) {
                page.gzoneHeaderView.onHide();
                page.gzoneHeaderView.setShown(false);
            }
        } else if (!page.gameLoaded && page.pullToRefresh != null) {
            p header2 = page.pullToRefresh.ptrFrame.m;
            if (header2 instanceof t) {
                if (page.pullToRefresh.ptrFrame.i instanceof TwoDomainsHeader) {
                    t tVar = (t) header2;
                    ((TwoDomainsHeader) page.pullToRefresh.ptrFrame.i).b = page.gameHeadShown;
                    tVar.b(page.gameHeadShown);
                    if (!page.gameHeadShown) {
                        page.gzoneHeaderView.onHide();
                        page.gzoneHeaderView.setShown(false);
                        return;
                    }
                    boolean openBigHeader = true;
                    // Only collapsed false together with a null or empty tabTag opens the big
                    // header. For example, any tab tag keeps it closed even on an expanded page.
                    if (page.collapsed || !TextUtils.isEmpty(page.tabTag)) {
                        openBigHeader = false;
                    }
                    if (openBigHeader) {
                        // The show is recorded with the game id before the header opens. The third
                        // field depends on whether gzoneHeaderView.contentReady is set.
                        StatAggregator.getInstance().recordFourFields("bighead_show", "zq_mr", page.gzoneHeaderView.contentReady ? "ysp" : "wsp", String.valueOf(page.gameId));
                        tVar.a(true);
                        page.pullToRefresh.ptrFrame.a(false, 0);
                        page.gzoneHeaderView.onShow();
                        page.gzoneHeaderView.setShown(true);
                        return;
                    }
                    page.gzoneHeaderView.onHide();
                    page.gzoneHeaderView.setShown(false);
                }
            }
        }
    }
}
