package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Saves the H5 host typed in as the address H5 games are loaded from.
 */
final class SaveH5GameUrlListener implements View.OnClickListener {

  final TestPage page;

  SaveH5GameUrlListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    String url = ((EditText) page.findViewById(R.id.h5_edit)).getText().toString().trim();
    page.dataStorage.putString("pref_setting_h5_game_url", url);
    CommonUtil.showToast(page.context.getString(R.string.settings_test_saved, url));
  }
}
