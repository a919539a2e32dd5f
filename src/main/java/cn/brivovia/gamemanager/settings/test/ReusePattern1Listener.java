package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONObject;

/**
 * Ends H5 host replacement 1: pages on the host of the field load from it again.
 */
final class ReusePattern1Listener implements View.OnClickListener {

  final TestPage page;
  final EditText patternEdit;

  ReusePattern1Listener(TestPage page, EditText patternEdit) {
    this.page = page;
    this.patternEdit = patternEdit;
  }

  @Override
  public void onClick(View v) {
    JSONObject hosts = TestPage.loadH5RemoteUrlHost(page);
    String pattern = patternEdit.getText().toString().trim();
    hosts.remove(pattern);
    TestPage.saveH5RemoteUrlHost(page, hosts);
    CommonUtil.showToast(page.context.getString(R.string.settings_test_saved, pattern));
  }
}
