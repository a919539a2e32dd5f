/*
 * Gives HostSettingListener the page, the edit box and "pref_setting_client_ds_api_host" as the
 * key to save under.
 */
package cn.brivovia.gamemanager.settings.test;

import android.widget.EditText;

/**
 * Saves the DS (chat) address.
 */
final class ApplyDsAddrListener extends HostSettingListener {

  ApplyDsAddrListener(TestPage page, EditText editText) {
    super(page, editText, "pref_setting_client_ds_api_host");
  }
}
