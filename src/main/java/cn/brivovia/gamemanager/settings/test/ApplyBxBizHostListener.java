/*
 * On a click, writes the trimmed IM business host first, under the same key ApplyImbizHostListener
 * uses, then lets HostSettingListener save the BX business host under its own key, so one click
 * stores both.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

/**
 * Saves the BX business host, together with the IM business host shown above it.
 */
final class ApplyBxBizHostListener extends HostSettingListener {

  private final EditText imBizEdit;

  ApplyBxBizHostListener(TestPage page, EditText imBizEdit, EditText bxBizEdit) {
    super(page, bxBizEdit, "pref_setting_client_bx_biz_api_host");
    this.imBizEdit = imBizEdit;
  }

  @Override
  public void onClick(View v) {
    page.dataStorage.putString("pref_setting_client_im_biz_api_host", imBizEdit.getText().toString().trim());
    super.onClick(v);
  }
}
