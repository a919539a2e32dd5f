package cn.brivovia.gamemanager.settings.test;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Copies the value of the info line tapped.
 */
final class InfoItemClickListener implements View.OnClickListener {

  final TestInfoPage page;

  InfoItemClickListener(TestInfoPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    String value = ((TextView) v.findViewById(R.id.value)).getText().toString();
    ClipboardManager clipboard = (ClipboardManager) page.context.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("info", value));
    CommonUtil.showToast(page.context.getString(R.string.settings_test_copied, value));
  }
}
