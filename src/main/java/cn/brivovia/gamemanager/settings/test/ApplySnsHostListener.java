/*
 * Gives HostSettingListener the page, the edit box and "pref_setting_client_sns_api_host" as the
 * key to save under.
 */
package cn.brivovia.gamemanager.settings.test;

import android.widget.EditText;

/**
 * Saves the SNS host.
 */
final class ApplySnsHostListener extends HostSettingListener {

  ApplySnsHostListener(TestPage page, EditText editText) {
    super(page, editText, "pref_setting_client_sns_api_host");
  }
}
