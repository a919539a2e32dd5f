/*
 * Pushes named app events into page scripts, one view at a time or to every view currently
 * registered. The registry is a static weak map guarded by its own lock. register and unregister
 * bracket each view's life, and dispatchEventToAll snapshots the map before running scripts. Each
 * event becomes one script call built by script.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.webview.JsWebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sends the app's events to its H5 pages: the page hears them through
 * window.BrivoViaClientJSBridge.onEvent(name, data). Open JsWebViews are known here from their
 * creation to their destruction, so an event can go to one page or to all of them.
 */
public final class JSEventDispatcher {

    /**
     * Weak keys let a view that was never unregistered drop out once it is no longer referenced.
     * The Boolean value is only a marker.
     */
    private static final Map<JsWebView, Boolean> OPEN_VIEWS = new WeakHashMap<>();

    private JSEventDispatcher() {
    }

    /** A new page view: it receives the events sent to all pages. */
    public static void register(JsWebView webView) {
        synchronized (OPEN_VIEWS) {
            OPEN_VIEWS.put(webView, Boolean.TRUE);
        }
    }

    /** A destroyed page view: it receives nothing more. */
    public static void unregister(JsWebView webView) {
        synchronized (OPEN_VIEWS) {
            OPEN_VIEWS.remove(webView);
        }
    }

    /**
     * Sends the event to the page of the view (nothing when the view is null).
     *
     * @param data the event's data as text (JSON or plain), may be null
     */
    public static void dispatchEvent(JsWebView webView, String name, String data) {
        if (webView == null || name == null) {
            return;
        }
        webView.runScript(script(name, data));
    }

    /** Sends the event to every open page. */
    public static void dispatchEventToAll(String name, String data) {
        List<JsWebView> views;
        synchronized (OPEN_VIEWS) {
            // The keys are copied under the lock, so scripts run outside it and a concurrent
            // register or unregister cannot disturb the loop.
            views = new ArrayList<>(OPEN_VIEWS.keySet());
        }
        for (JsWebView view : views) {
            dispatchEvent(view, name, data);
        }
    }

    static String script(String name, String data) {
        // Both arguments are quoted as JSON strings, so the page gets data as text, not parsed.
        // For example, name "login" with null data gives onEvent("login",null).
        return "window." + BrivoViaClientJSBridge.JS_CALLBACK_OBJECT + " && window." + BrivoViaClientJSBridge.JS_CALLBACK_OBJECT
                + ".onEvent(" + JSONObject.quote(name) + "," + (data == null ? "null" : JSONObject.quote(data)) + ");";
    }
}
