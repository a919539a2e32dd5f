package cn.brivovia.gamemanager.home.index.model;

import cn.brivovia.library.util.UrlUtil;

/**
 * 广告跳转链接构建类
 */
public final class AdUrlBuilder {

    /**
     * 通过广告Id构建广告跳转url
     *
     * @param adId  广告Id
     * @param linkUrl 广告跳转链接
     * @return 广告跳转链接
     */
    public static String buildAdUrl(String adId, String linkUrl) {
        // adId is appended under the name "a1".
        return UrlUtil.appendParams(linkUrl, true, false, "a1", adId);
    }

    /**
     * 通过广告Id构建广告跳转url
     *
     * @param adId  广告Id
     * @param admId 广告位Id
     * @param adpId 子广告位Id
     * @param url   广告跳转链接
     * @return 广告跳转链接
     */
    public static String buildAdUrlWithIds(String adId, int admId, int adpId, String url) {
        // adId is sent twice, as "a1" and "ada1", and both slot ids are sent as decimal strings.
        return UrlUtil.appendParams(url, true, false, "a1", adId,
                "ada1", adId, "admId", String.valueOf(admId), "adpId", String.valueOf(adpId));
    }
}
