/*
 * The answer model that NGCall fills from the response; ResponseAdm.toAdm copies each ad's five
 * fields into a new Adm, and AdModel collects these.
 */
package cn.brivovia.gamemanager.ad.model.api.model.client_server_biz.op.ad.adm;

import cn.brivovia.gamemanager.game.base.pojo.Adm;

import java.util.List;

/**
 * The answer of op.ad.adm.getTextPicList: {"state": {"code", "msg"}, "data": {"list": [ad]}}.
 */
public class GetTextPicListResponse {

    /**
     * state holds the server's code and message, while the callback in AdModel reads only data.
     */
    public State state;
    public Result data;

    public static class State {
        public int code;
        public String msg;
    }

    public static class Result {
        public List<ResponseAdm> list;
    }

    /** One ad as the answer gives it. */
    public static class ResponseAdm {
        public int admId;
        public int adpId;
        public String imageUrl;
        public String p2;
        public String url;

        /**
         * Builds a new Adm on each call, so the page gets its own object and not the answer's.
         */
        public Adm toAdm() {
            Adm adm = new Adm();
            adm.admId = admId;
            adm.adpId = adpId;
            adm.imageUrl = imageUrl;
            adm.p2 = p2;
            adm.url = url;
            return adm;
        }
    }
}
