/*
 * Reports pictures picked from an album back to the page. On a non-null result bundle it converts
 * the select_album_pictures list to JSON and invokes the page callback with success and an empty
 * message.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class AlbumListener extends IResultListener {
    AlbumListener(WebView webView, JSONObject jsonObj) {
        this.webView = webView;
        this.jsonObj = jsonObj;
    }

    final WebView webView;
    final JSONObject jsonObj;

    @Override
    public final void onResult(Bundle bundle) {
        // A null bundle sends no callback at all, so the page gets no reply for this request.
        if (bundle != null) {
            BrivoViaClientJSBridge.callbackJS((JsWebView) webView, jsonObj.optString("callbackId"), true, "",
                    BrivoViaClientJSBridge.toPictureJson(bundle.getParcelableArrayList("select_album_pictures")));
        }
    }
}
