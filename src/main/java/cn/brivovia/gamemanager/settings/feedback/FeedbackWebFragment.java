/*
 * Shows the feedback web page named by the "feed_back_url" argument in a WebView with JavaScript
 * on. The view tree is inflated and the page loaded only while rootView is still null, so a later
 * onCreateView reuses the page already loaded. The back key first walks the page's history, the
 * header button closes the fragment, and the WebView is destroyed along with the fragment.
 */
package cn.brivovia.gamemanager.settings.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.library.stat.StatName;

import com.aligame.gamemanager.supreme.R;

/**
 * The feedback page: the web page at the "feed_back_url" argument. The back key goes back in the
 * page's history first.
 */
@StatName(value = "意见反馈界面")
public class FeedbackWebFragment extends BrivoviaBizFragment implements View.OnClickListener {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.settings_feedback, container, false);
            findViewById(R.id.btnHeaderBarBack).setOnClickListener(this);
            ((TextView) findViewById(R.id.tv_header_title)).setText(R.string.settings_feedback_title);
            webView = findViewById(R.id.feedback_web);
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps links opening inside this WebView instead of handing
            // them to another app.
            webView.setWebViewClient(new WebViewClient());
            String url = getBundleArguments().getString("feed_back_url");
            // With no url the WebView stays blank.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // Returning true tells the caller the key was used, so the fragment closes only once
            // the history is empty.
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnHeaderBarBack) {
            closeFragment();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
