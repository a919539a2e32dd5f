package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.library.util.CommonUtil;

/**
 * Switches the frame-rate log on.
 */
final class FpsOnListener implements View.OnClickListener {

  final TestPage page;

  FpsOnListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    FpsMeter.INSTANCE.start();
    CommonUtil.showToast("帧率检测已开启");
  }
}
