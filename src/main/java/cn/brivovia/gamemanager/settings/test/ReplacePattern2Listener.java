package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 host replacement 2: pages on the host of the first field are loaded from the host of the
 * second.
 */
final class ReplacePattern2Listener implements View.OnClickListener {

  final TestPage page;
  final EditText patternEdit;
  final EditText replaceEdit;

  ReplacePattern2Listener(TestPage page, EditText patternEdit, EditText replaceEdit) {
    this.page = page;
    this.patternEdit = patternEdit;
    this.replaceEdit = replaceEdit;
  }

  @Override
  public void onClick(View v) {
    JSONObject hosts = TestPage.loadH5RemoteUrlHost(page);
    String pattern = patternEdit.getText().toString().trim();
    try {
      hosts.put(pattern, replaceEdit.getText().toString().trim());
    } catch (JSONException e) {
      CommonUtil.showToast(R.string.operate_fail_tips);
      return;
    }
    TestPage.saveH5RemoteUrlHost(page, hosts);
    CommonUtil.showToast(page.context.getString(R.string.settings_test_saved, pattern));
  }
}
