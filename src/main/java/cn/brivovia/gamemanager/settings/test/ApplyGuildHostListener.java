/*
 * Gives HostSettingListener the page, the edit box and "pref_setting_client_guild_api_host" as the
 * key to save under.
 */
package cn.brivovia.gamemanager.settings.test;

import android.widget.EditText;

/**
 * Saves the guild system host.
 */
final class ApplyGuildHostListener extends HostSettingListener {

  ApplyGuildHostListener(TestPage page, EditText editText) {
    super(page, editText, "pref_setting_client_guild_api_host");
  }
}
