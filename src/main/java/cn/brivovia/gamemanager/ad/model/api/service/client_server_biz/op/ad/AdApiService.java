/*
 * The single entry to the op.ad group: INSTANCE.service.getTextPicList wraps a request into an
 * NGCall named after the API method, which parses the answer into GetTextPicListResponse.
 */
package cn.brivovia.gamemanager.ad.model.api.service.client_server_biz.op.ad;

import cn.brivovia.gamemanager.ad.model.api.model.client_server_biz.op.ad.adm.GetTextPicListRequest;
import cn.brivovia.gamemanager.ad.model.api.model.client_server_biz.op.ad.adm.GetTextPicListResponse;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;

/**
 * The calls of the op.ad API group.
 */
public final class AdApiService {

    public static final AdApiService INSTANCE = new AdApiService();

    public final Service service = new Service();

    private AdApiService() {
    }

    public static final class Service {
        public NGCall<GetTextPicListResponse> getTextPicList(GetTextPicListRequest request) {
            // Each call creates a new NGCall, so calls share no state.
            return new NGCall<>("op.ad.adm.getTextPicList", request, GetTextPicListResponse.class);
        }
    }
}
