package cn.brivovia.gamemanager.settings.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * Opens the page whose class name is typed in, and keeps the name for the next time.
 */
final class JumpPageListener implements View.OnClickListener {

  final TestPage page;
  final EditText editText;

  JumpPageListener(TestPage page, EditText editText) {
    this.page = page;
    this.editText = editText;
  }

  @Override
  public void onClick(View v) {
    String name = editText.getText().toString().trim();
    page.dataStorage.putString("INITJUMPTOPAGE", name);
    if (!TextUtils.isEmpty(name)) {
      page.environment.startFragment(name, null);
    }
  }
}
