/*
 * Gives HostSettingListener the page, the edit box and "pref_setting_client_im_biz_api_host", a
 * key ApplyBxBizHostListener also writes.
 */
package cn.brivovia.gamemanager.settings.test;

import android.widget.EditText;

/**
 * Saves the IM business host.
 */
final class ApplyImbizHostListener extends HostSettingListener {

  ApplyImbizHostListener(TestPage page, EditText editText) {
    super(page, editText, "pref_setting_client_im_biz_api_host");
  }
}
