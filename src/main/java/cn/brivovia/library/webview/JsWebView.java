/*
 * Ties every web view to the app's JavaScript bridge and event dispatcher from the moment it is
 * constructed. Calls flow both ways. The page invokes the bridge object exposed under JS_NAME, and
 * native code pushes scripts back through runScript, which keeps evaluation on the main thread.
 * Each view registers with JSEventDispatcher in its constructor, and its destroy must be called so
 * it unregisters.
 */
package cn.brivovia.library.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;

import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.hybird.api.bridge.JSEventDispatcher;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;

import com.uc.webview.export.WebView;

/**
 * The app's web view for its H5 pages: JavaScript on, with the app's bridge
 * ({@link BrivoViaClientJSBridge}, as window.{@value BrivoViaClientJSBridge#JS_NAME}) that the
 * page calls, and the channel back ({@link #runScript(String)}) through which callbacks and
 * events reach the page. Open views receive the app's events until {@link #destroy()}.
 */
public class JsWebView extends WebView {

    /**
     * Whether the page takes the back key itself (as the event "key_event_back") instead of the
     * page that shows it.
     */
    public boolean interceptBackKey;

    public JsWebView(Context context) {
        // Chains to the two-argument constructor so the bridge wiring happens exactly once.
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // JavaScript must be on for the bridge to be callable; DOM storage lets pages keep
        // localStorage data.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The bridge receives this view so its callbacks can reach the page through runScript.
        addJavascriptInterface(new BrivoViaClientJSBridge(this), BrivoViaClientJSBridge.JS_NAME);
        // Registration starts the flow of app events into this view; only destroy undoes it.
        JSEventDispatcher.register(this);
    }

    /**
     * Runs the script in the page; called from any thread, it runs on the main thread.
     */
    public void runScript(final String script) {
        // On the main thread the script runs at once. Otherwise it is posted through TaskScheduler
        // and runs later, so callers must not expect it to have run when this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /**
     * Loads the current page again.
     *
     * @param reason what asked for the reload (for example "pull_refresh"), logged
     * @param extra  more about the request, may be null
     */
    public void reload(String reason, Bundle extra) {
        // The reason and the current URL go to the debug log before the plain reload.
        StatLogger.debug("JsWebView reload (%s) %s", reason, getUrl());
        reload();
    }

    @Override
    public void destroy() {
        // Unregistering comes first so no event is sent to a view that super.destroy is tearing
        // down.
        JSEventDispatcher.unregister(this);
        super.destroy();
    }
}
