/*
 * Turns the answer of the getTextPicList call into Adm objects. TextPicListCallback is the NGCall
 * callback: it copies each non-null listed ad with toAdm and passes the list, which may be empty,
 * to an AdRequestCallback that picks the page's ad.
 */
package cn.brivovia.gamemanager.ad.model;

import cn.brivovia.gamemanager.ad.model.api.model.client_server_biz.op.ad.adm.GetTextPicListResponse;
import cn.brivovia.gamemanager.game.base.pojo.Adm;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads of the pages, fetched with op.ad.adm.getTextPicList calls.
 */
public final class AdModel {

    private AdModel() {
    }

    /**
     * Reads the answer of a text-and-picture ad call into Adm objects and hands them to the
     * page's request callback.
     */
    public static final class TextPicListCallback implements NGCall.Callback<GetTextPicListResponse> {
        private final AdModelState state;
        private final AdRequestCallback requestCallback;

        public TextPicListCallback(AdModelState state, AdRequestCallback requestCallback) {
            this.state = state;
            this.requestCallback = requestCallback;
        }

        @Override
        public void onResponse(NGCall<GetTextPicListResponse> call, GetTextPicListResponse response) {
            List<Adm> ads = new ArrayList<>();
            // A missing data or list gives an empty list, so the page still hears of the answer
            // and its ad becomes null.
            if (response.data != null && response.data.list != null) {
                for (GetTextPicListResponse.ResponseAdm item : response.data.list) {
                    // Null entries are skipped, so toAdm is never called on one.
                    if (item != null) {
                        ads.add(item.toAdm());
                    }
                }
            }
            requestCallback.onAdsLoaded(ads);
        }

        @Override
        public void onFailure(NGCall<GetTextPicListResponse> call, int code, String message) {
            // The failure code and message go through unchanged, and the page's ad state is left
            // as it was.
            requestCallback.onAdsFailed(code, message);
        }
    }
}
