/*
 * Full-screen page that loads the challenge URL in a web view and exposes itself to the page's
 * script as the result channel. A result from the script is moved to the main thread, sent once
 * through H5ChallengeLauncher.sendResult, and then closes the activity. onDestroy sends a cancel
 * failure, which the answered flag drops if a result was already sent.
 */
package cn.brivovia.aegissdk.launch;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brivovia.aegissdk.AegisResources;
import cn.brivovia.library.webview.JsWebView;

/**
 * Shows a challenge page full screen. The page reports its result through
 * window.{@value #JS_NAME}.onResult(result, msg, challengeData, challengeType), which closes it;
 * leaving it (back or the back button) reports a failure ("cancel").
 */
public class H5ChallengeActivity extends Activity {

    /** The name of the result channel in the page. */
    public static final String JS_NAME = "AegisH5Challenge";

    /**
     * Identifies the waiting callback and is passed back unchanged with the result.
     */
    String callbackId;
    /**
     * Guards against a second report: the script's result and the cancel from onDestroy both go
     * through answer, and only the first one is sent.
     */
    boolean answered;
    JsWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and before any view is made, so the layout takes the
        // full-screen dialog theme.
        setTheme(AegisResources.Layout2.fullScreenDialog);
        super.onCreate(savedInstanceState);
        callbackId = getIntent().getStringExtra(H5ChallengeLauncher.EXTRA_CALLBACK_ID);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView back = new ImageView(this);
        back.setImageResource(AegisResources.Drawable2.ng_toolbar_back_icon_dark);
        back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        root.addView(back);
        webView = new JsWebView(this);
        webView.addJavascriptInterface(this, JS_NAME);
        // Height 0 with weight 1 makes the web view fill all the space under the back icon.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra(H5ChallengeLauncher.EXTRA_URL));
    }

    /** The page's result; the page closes. */
    @JavascriptInterface
    public void onResult(final boolean result, final String msg, final String challengeData, final int challengeType) {
        // JavaScript interface calls arrive on a web view thread, not the main thread; running
        // answer and finish on the UI thread keeps answered read and written on one thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                answer(result, msg, challengeData, challengeType);
                finish();
            }
        });
    }

    void answer(boolean result, String msg, String challengeData, int challengeType) {
        if (answered) {
            return;
        }
        answered = true;
        H5ChallengeLauncher.sendResult(callbackId, result, msg, challengeData, challengeType);
    }

    @Override
    protected void onDestroy() {
        answer(false, "cancel", null, 0);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
