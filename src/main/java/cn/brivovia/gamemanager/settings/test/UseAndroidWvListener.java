package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.library.util.CommonUtil;

/**
 * Makes web pages use the system WebView from the next start.
 */
final class UseAndroidWvListener implements View.OnClickListener {

  final TestPage page;

  UseAndroidWvListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.dataStorage.putBoolean("pref_use_android_webview", true);
    CommonUtil.showToast("重启后生效");
  }
}
