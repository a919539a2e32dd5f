/*
 * Gives HostSettingListener the page, the edit box and
 * "pref_setting_client_public_account_biz_api_host" as the key to save under.
 */
package cn.brivovia.gamemanager.settings.test;

import android.widget.EditText;

/**
 * Saves the public account host.
 */
final class ApplyPublicAccountListener extends HostSettingListener {

  ApplyPublicAccountListener(TestPage page, EditText editText) {
    super(page, editText, "pref_setting_client_public_account_biz_api_host");
  }
}
