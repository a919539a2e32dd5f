/*
 * Gives HostSettingListener the page, the edit box and "pref_setting_client_ds_port_api_host" as
 * the key to save under.
 */
package cn.brivovia.gamemanager.settings.test;

import android.widget.EditText;

/**
 * Saves the DS (chat) port.
 */
final class ApplyDsPortListener extends HostSettingListener {

  ApplyDsPortListener(TestPage page, EditText editText) {
    super(page, editText, "pref_setting_client_ds_port_api_host");
  }
}
