/*
 * Holds the share-link request fields that ShareUrlRequest copies into its JSON body; ex and
 * refSource are optional and left out of that body when null.
 */
package cn.brivovia.modules.share;

import org.json.JSONObject;

/**
 * 获取分享链接的请求参数
 **/
public final class ShareParams {
    public boolean needRefCode;
    public boolean needSortUrl;
    public int bizId; // 分享bizId
    public JSONObject ex; // 附加参数
    public JSONObject refSource; // 附加参数

    private ShareParams() {
    }

    public static final class Builder {
        public boolean needRefCode;
        public boolean needSortUrl;
        public JSONObject refSource;
        public int bizId = 1;
        public JSONObject ex;

        public Builder(int bizId) {
        }
    }
}
