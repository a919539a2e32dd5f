package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.library.util.CommonUtil;

/**
 * Tries the simple data storage the settings live in: a value written is read back.
 */
final class SimpleStorageTestListener implements View.OnClickListener {

  final TestPage page;

  SimpleStorageTestListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    String value = String.valueOf(System.currentTimeMillis());
    page.dataStorage.putString("simple_storage_test", value);
    boolean ok = value.equals(page.dataStorage.getString("simple_storage_test", null));
    page.dataStorage.remove("simple_storage_test");
    CommonUtil.showToast(ok ? "简易仓储读写正常" : "简易仓储读写失败");
  }
}
