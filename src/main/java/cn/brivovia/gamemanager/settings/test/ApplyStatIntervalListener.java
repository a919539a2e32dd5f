/*
 * Parses the trimmed text as an int, stores it under "setting_state_time" and confirms with a
 * toast that quotes the text. Text that is not an int, such as "", "abc" or "3000000000" (past the
 * int range), saves nothing and shows the failure toast.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Saves the statistics upload interval (seconds) typed in.
 */
final class ApplyStatIntervalListener implements View.OnClickListener {

  final TestPage page;
  final EditText editText;

  ApplyStatIntervalListener(TestPage page, EditText editText) {
    this.page = page;
    this.editText = editText;
  }

  @Override
  public void onClick(View v) {
    String text = editText.getText().toString().trim();
    try {
      page.dataStorage.putInt("setting_state_time", Integer.parseInt(text));
      CommonUtil.showToast(page.context.getString(R.string.settings_test_saved, text));
    } catch (NumberFormatException e) {
      CommonUtil.showToast(R.string.operate_fail_tips);
    }
  }
}
