/*
 * The request body for the ad list call: a Data object with the type, the loop flag and paging,
 * asking for the first page of ten unless changed.
 */
package cn.brivovia.gamemanager.ad.model.api.model.client_server_biz.op.ad.adm;

/**
 * The request of op.ad.adm.getTextPicList: the ads of an ad position type, one page of them.
 */
public class GetTextPicListRequest {

    /** What is sent as the call's data. */
    public Object data = new Data();

    public static class Data {
        /** The ad position type, e.g. 1600 for the home page's floating ad. */
        public Integer type;
        /** Whether the server may repeat the ads to fill the page. */
        public Boolean isNeedLoop;
        /**
         * Created together with the Data, so a request always carries paging.
         */
        public Page page = new Page();
    }

    public static class Page {
        public int page = 1;
        public int size = 10;
    }
}
