package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.webkit.WebView;

import cn.brivovia.library.util.CommonUtil;

/**
 * Lets the web pages of the app be inspected from a desktop browser.
 */
final class U3DebugListener implements View.OnClickListener {

  final TestPage page;

  U3DebugListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    WebView.setWebContentsDebuggingEnabled(true);
    CommonUtil.showToast("WebView 调试已开启");
  }
}
