package cn.brivovia.gamemanager.settings.test;

import android.widget.EditText;
import android.widget.RadioGroup;

import cn.brivovia.library.network.maso.MasoEnvironment;

import com.aligame.gamemanager.supreme.R;

/**
 * Shows the host of the maga (maso) environment checked.
 */
final class MagaHostListener implements RadioGroup.OnCheckedChangeListener {

  final TestPage page;
  final MasoEnvironment.Config config;
  final EditText hostEdit;

  MagaHostListener(TestPage page, MasoEnvironment.Config config, EditText hostEdit) {
    this.page = page;
    this.config = config;
    this.hostEdit = hostEdit;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    MasoEnvironment.Env env = findEnv(config, checkedId == R.id.radiobutton_maga_test ? "test" : "release");
    hostEdit.setText(env != null ? env.host : "");
  }

  static MasoEnvironment.Env findEnv(MasoEnvironment.Config config, String name) {
    for (MasoEnvironment.Env env : config.envs) {
      if (name.equals(env.name)) {
        return env;
      }
    }
    return null;
  }
}
