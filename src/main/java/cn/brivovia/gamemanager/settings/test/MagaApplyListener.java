package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.RadioGroup;

import cn.brivovia.library.network.maso.MasoEnvironment;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Switches the maga (maso) stack to the environment checked.
 */
final class MagaApplyListener implements View.OnClickListener {

  final TestPage page;
  final RadioGroup group;
  final MasoEnvironment.Config config;

  MagaApplyListener(TestPage page, RadioGroup group, MasoEnvironment.Config config) {
    this.page = page;
    this.group = group;
    this.config = config;
  }

  @Override
  public void onClick(View v) {
    String name = group.getCheckedRadioButtonId() == R.id.radiobutton_maga_test ? "test" : "release";
    MasoEnvironment.Env env = MagaHostListener.findEnv(config, name);
    if (env == null) {
      CommonUtil.showToast(R.string.operate_fail_tips);
      return;
    }
    MasoEnvironment.setCurrentEnv(env);
    CommonUtil.showToast(page.context.getString(R.string.settings_test_saved, env.name));
  }
}
