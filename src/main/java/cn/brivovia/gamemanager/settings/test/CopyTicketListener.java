/*
 * Reads the editTicket box's text at click time, puts it on the clipboard as plain text labelled
 * "ticket", and shows a toast quoting the copied text. An empty box still copies, as an empty
 * string.
 */
package cn.brivovia.gamemanager.settings.test;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Copies the ticket shown on the page.
 */
final class CopyTicketListener implements View.OnClickListener {

  final TestPage page;

  CopyTicketListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    String text = ((EditText) page.findViewById(R.id.editTicket)).getText().toString();
    ClipboardManager clipboard = (ClipboardManager) page.context.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("ticket", text));
    CommonUtil.showToast(page.context.getString(R.string.settings_test_copied, text));
  }
}
