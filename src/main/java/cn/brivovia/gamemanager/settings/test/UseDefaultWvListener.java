package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.library.util.CommonUtil;

/**
 * Makes web pages use the default (UC) WebView core from the next start.
 */
final class UseDefaultWvListener implements View.OnClickListener {

  final TestPage page;

  UseDefaultWvListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.dataStorage.putBoolean("pref_use_android_webview", false);
    CommonUtil.showToast("重启后生效");
  }
}
