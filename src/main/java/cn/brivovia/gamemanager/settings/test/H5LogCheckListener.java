package cn.brivovia.gamemanager.settings.test;

import android.widget.RadioGroup;

import cn.brivovia.web.bridge.log.H5LogConfig;

import com.aligame.gamemanager.supreme.R;

/**
 * Sets how the H5 interface log is kept: written to a file (0), on (1) or off (2).
 */
final class H5LogCheckListener implements RadioGroup.OnCheckedChangeListener {

  final TestPage page;

  H5LogCheckListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.radiobutton_h5log_w:
        H5LogConfig.setLogStatus(0);
        break;
      case R.id.radiobutton_h5log_open:
        H5LogConfig.setLogStatus(1);
        break;
      case R.id.radiobutton_h5log_close:
        H5LogConfig.setLogStatus(2);
        break;
      default:
        break;
    }
  }
}
