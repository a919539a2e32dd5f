/*
 * Gives HostSettingListener the page, the edit box and "pref_setting_client_h5_api_host" as the
 * key to save under.
 */
package cn.brivovia.gamemanager.settings.test;

import android.widget.EditText;

/**
 * Saves the H5 page host.
 */
final class ApplyH5HostListener extends HostSettingListener {

  ApplyH5HostListener(TestPage page, EditText editText) {
    super(page, editText, "pref_setting_client_h5_api_host");
  }
}
