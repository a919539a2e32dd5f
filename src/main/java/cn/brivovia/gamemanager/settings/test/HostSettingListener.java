package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Saves the host typed into a field of the test page under its setting key.
 */
abstract class HostSettingListener implements View.OnClickListener {

  final TestPage page;
  final EditText editText;
  private final String key;

  HostSettingListener(TestPage page, EditText editText, String key) {
    this.page = page;
    this.editText = editText;
    this.key = key;
  }

  @Override
  public void onClick(View v) {
    String host = editText.getText().toString().trim();
    page.dataStorage.putString(key, host);
    CommonUtil.showToast(page.context.getString(R.string.settings_test_saved, host));
  }
}
