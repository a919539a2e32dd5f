package cn.brivovia.modules.share;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.FrameworkContext;

/**
 * 分享入口: 发送分享消息, 内容中的 HTML 标签会被去掉
 */
public final class ShareLauncher {
    /**
     * @param title    分享标题
     * @param msg      分享内容
     * @param url      分享连接
     * @param adWord   分享广告语
     * @param adUrl    广告落地页
     * @param iconUrl  自定义分享的icon
     * @param shareBiz 分享来源, 放入 from 字段
     */
    public static void share(String title, String msg, String url, String iconUrl, final String adWord, final String adUrl, String shareBiz) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // Lazy match removes each tag; (.|\n) lets a tag span lines: "<b>hi</b>\n<br\n/>x" becomes
        // "hi\nx". Null or empty msg is stored unchanged.
        if (!TextUtils.isEmpty(msg)) {
            msg = msg.replaceAll("<(.|\n)*?>", "");
        }
        bundle.putString("content", msg);
        bundle.putString("shareUrl", url);

        // Note the signature order: iconUrl comes fourth, before adWord and adUrl. Null values are
        // stored as they are.
        bundle.putString("adWord", adWord);
        bundle.putString("adUrl", adUrl);
        bundle.putString("iconUrl", iconUrl);
        bundle.putString("from", shareBiz);

        FrameworkContext.getInstance().getEnvironment().sendNotification("ng_message_id_share", bundle);
    }
}
