/*
 * Handles the result of a check made before creating a group. On success it dismisses the loading
 * dialog and passes the returned remain_contribute, with the scene, game, price, amount, recycle
 * and callback values captured at construction, to BrivoViaClientJSBridge.createGroup. On failure
 * it dismisses the dialog and shows a toast chosen by network state.
 */
package cn.brivovia.hybird.api.bridge;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

final class CreateGroupListener extends IResultListener {
    /**
     * Positional arguments map in order to sceneId, gameId, consumePrice, surplusAmount, the web
     * view, callbackId, recycleTime and recycleDiscount, so callers must keep this order.
     */
    CreateGroupListener(LoadingDialog loadingDialog, Activity activity, String str, int i, int i2, int i3, JsWebView jsWebView, String str2, long j, int i4) {
        spinningDialog = loadingDialog;
        this.activity = activity;
        sceneId = str;
        gameId = i;
        consumePrice = i2;
        surplusAmount = i3;
        webView = jsWebView;
        callbackId = str2;
        recycleTime = j;
        recycleDiscount = i4;
    }

    final LoadingDialog spinningDialog;
    final Activity activity;
    final String sceneId;
    final int gameId;
    final int consumePrice;
    final int surplusAmount;
    final JsWebView webView;
    final String callbackId;
    final long recycleTime;
    final int recycleDiscount;

    @Override
    public final void onResult(Bundle bundle) {
        if (bundle.getBoolean("result")) {
            int i = bundle.getInt("remain_contribute");
            CommonUtil.dismissDialog(spinningDialog);
            BrivoViaClientJSBridge.createGroup(i, activity, sceneId, gameId, consumePrice, surplusAmount, webView, callbackId, recycleTime, recycleDiscount);
            return;
        }
        CommonUtil.dismissDialog(spinningDialog);
        // With no network, the generic network failure toast is shown. Otherwise the failure is
        // reported as a failed group creation with an icon toast.
        if (NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()) == NetworkType.UNAVAILABLE) {
            CommonUtil.showToast(R.string.network_fail);
            return;
        }
        CommonUtil.showIconToast(BrivoViaClientApplication.getInstance().getString(R.string.fail_create_group), R.drawable.toast_icon_sigh);
    }
}
