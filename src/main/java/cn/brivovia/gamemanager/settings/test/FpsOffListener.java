package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.library.util.CommonUtil;

/**
 * Switches the frame-rate log off.
 */
final class FpsOffListener implements View.OnClickListener {

  final TestPage page;

  FpsOffListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    FpsMeter.INSTANCE.stop();
    CommonUtil.showToast("帧率检测已关闭");
  }
}
