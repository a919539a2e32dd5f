/*
 * Gives HostSettingListener the page, the edit box and "pref_setting_client_account_api_host" as
 * the key to save under.
 */
package cn.brivovia.gamemanager.settings.test;

import android.widget.EditText;

/**
 * Saves the account system host.
 */
final class ApplyAccountHostListener extends HostSettingListener {

  ApplyAccountHostListener(TestPage page, EditText editText) {
    super(page, editText, "pref_setting_client_account_api_host");
  }
}
