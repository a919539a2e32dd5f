/*
 * Parses the trimmed text as a long, stores it under NotificationsPushService's interval key and
 * confirms with a toast that quotes the text. Anything that is not a whole number, including an
 * empty box or "1.5", throws NumberFormatException, so nothing is saved and a failure toast is
 * shown instead.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.gamemanager.system.service.NotificationsPushService;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Saves the interval (milliseconds) between two notification fetches typed in.
 */
final class ApplyNotifyIntervalListener implements View.OnClickListener {

  final TestPage page;
  final EditText editText;

  ApplyNotifyIntervalListener(TestPage page, EditText editText) {
    this.page = page;
    this.editText = editText;
  }

  @Override
  public void onClick(View v) {
    String text = editText.getText().toString().trim();
    try {
      page.dataStorage.putLong(NotificationsPushService.PREF_KEY_NOTIFICATION_PUSH_INTERVAL, Long.parseLong(text));
      CommonUtil.showToast(page.context.getString(R.string.settings_test_saved, text));
    } catch (NumberFormatException e) {
      CommonUtil.showToast(R.string.operate_fail_tips);
    }
  }
}
