package cn.brivovia.gamemanager.settings.test;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Saves the H5 package url typed in and asks for the H5 package to be updated from it.
 */
final class UpgradeH5ZipListener implements View.OnClickListener {

  final TestPage page;
  final EditText editText;

  UpgradeH5ZipListener(TestPage page, EditText editText) {
    this.page = page;
    this.editText = editText;
  }

  @Override
  public void onClick(View v) {
    page.dataStorage.putString("key_h5_html_zip_url", editText.getText().toString().trim());
    page.sendMessage("msg_update_html", new Bundle());
  }
}
