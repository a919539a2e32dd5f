/*
 * Shows the U-point recharge page in a WebView made in code. The view and its first load happen
 * only on the first onCreateView, since later calls find rootView set and skip the block. The
 * "from" value comes from the fragment arguments and is appended to the address by getRechargeUrl.
 */
package cn.brivovia.gamemanager.home.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brivovia.base.config.url.UrlConfig;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.library.stat.StatName;

/**
 * The U-point recharge page: the recharge page of the web host in a web view. The argument
 * "upoint_params" says where it was opened from and goes to the page as "from".
 */
@StatName(value = "U点充值")
public class UPointReChargePage extends BrivoviaBizFragment {

    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the page from being rebuilt and reloaded when the fragment's view is recreated.
        if (rootView == null) {
            webView = new WebView(getContext());
            // A plain WebViewClient keeps links opened inside this WebView instead of handing them
            // to another app.
            webView.setWebViewClient(new WebViewClient());
            rootView = webView;
            Bundle args = getBundleArguments();
            // With no arguments or no "upoint_params", from is null and the address carries no
            // query.
            String from = args == null ? null : args.getString("upoint_params");
            webView.loadUrl(getRechargeUrl(from));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The recharge page's address on the web host.
     */
    static String getRechargeUrl(String from) {
        String url = UrlConfig.getInstance().getH5Host() + "/upoint/recharge.html";
        // Uri.encode percent-escapes the value, so "a b" becomes "?from=a%20b"; an empty string is
        // not null and gives "?from=".
        return from == null ? url : url + "?from=" + android.net.Uri.encode(from);
    }
}
