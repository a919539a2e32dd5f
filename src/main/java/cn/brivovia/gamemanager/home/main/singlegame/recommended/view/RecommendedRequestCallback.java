/*
 * Handles each recommended-list response for its view. On data it builds the adapter and footers
 * the first time, or appends later pages; on null data or an error it shows the error state. It
 * writes directly into the view's package fields, and one instance is made per request.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBaseData;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

final class RecommendedRequestCallback implements RequestManager.RequestCallback {
    final RecommendedView owner;

    RecommendedRequestCallback(RecommendedView view) {
        owner = view;
    }

    @Override
    public final void onRequestFinished(Request r, Bundle resultData) {
        // A missing key yields null and is treated as failure; a non-null empty list still counts
        // as success and advances the page.
        ArrayList<SingleGameRecommendBaseData> datas = resultData.getParcelableArrayList("bundle_data");
        if (datas != null) {
            // 返回成功

            if (owner.adapter == null) {
                // 首次返回数据：初始化 adapter，添加 Footers
                owner.adapter = new RecommendedAdapter(owner.getContext(), new ArrayList<SingleGameRecommendBaseData>());
                owner.recyclerView.setAdapter(owner.adapter);
                owner.recyclerView.addItemDecoration(new RecommendedView.SpacingDecoration());

                owner.loadingFooter = new FooterItemView(owner.getContext());
                owner.loadingFooter.setTipText(R.string.drop_down_list_footer_loading_text);

                owner.retryFooter = new FooterItemView(owner.getContext());
                owner.retryFooter.setTipText(R.string.network_load_err_click);
                owner.retryFooter.setOnClickListener(new RetryClickListener(owner));

                owner.footerSpacer = new View(owner.getContext());

                // The retry footer re-sends the same page, because page is only incremented after
                // success; the blank view serves as the no-more footer.
                owner.adapter.setErrorFooter(owner.retryFooter);
                owner.adapter.setNoMoreFooter(owner.footerSpacer);
                owner.adapter.setLoadMoreFooter(owner.loadingFooter, new LoadMoreListener(owner));

                owner.adapter.addItems(datas);
            } else {
                // 更新数据：先停止滚动，再在下一帧追加
                owner.recyclerView.stopScroll();
                owner.recyclerView.post(new ListUpdateTask(owner, datas));
            }

            owner.stateView.setViewState(NGStateView.ContentState.CONTENT, null);
            // Example: starting at 1, the first success moves page to 2, so the next load-more
            // asks for page 2.
            owner.page++;

        } else {
            owner.stateView.setViewState(NGStateView.ContentState.ERROR, null);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int state, String msg) {
        // Page stays unchanged, so a later retry asks for the same page again.
        owner.stateView.setViewState(NGStateView.ContentState.ERROR, null);
    }
}
