/*
 * Gives HostSettingListener the page, the edit box and "pref_setting_client_api_host" as the key
 * to save under.
 */
package cn.brivovia.gamemanager.settings.test;

import android.widget.EditText;

/**
 * Saves the client API host.
 */
final class ApplyApiHostListener extends HostSettingListener {

  ApplyApiHostListener(TestPage page, EditText editText) {
    super(page, editText, "pref_setting_client_api_host");
  }
}
