package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.gamemanager.startup.launch.AlarmScheduler;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.DateUtils;

import com.aligame.gamemanager.supreme.R;

/**
 * Sets the app's repeating alarm again, from now.
 */
final class ResetAlarmListener implements View.OnClickListener {

  final TestPage page;

  ResetAlarmListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    AlarmScheduler.getInstance(page.context).reschedule();
    CommonUtil.showToast(page.context.getString(R.string.settings_test_saved,
        DateUtils.formatDate(AlarmScheduler.getNextAlarmTime())));
  }
}
