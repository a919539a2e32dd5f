package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.ReflectUtil;

/**
 * Hands the running popstar game process to the developer tools for injection. The tools are
 * not part of the app: they are reached by name, and nothing happens without them.
 */
final class InjectClickListener implements View.OnClickListener {

  final TestPage page;

  InjectClickListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    int pid = TestPage.findPopstarPid(page);
    if (pid == 10086111) {
      CommonUtil.showToast("popstar 未运行");
      return;
    }
    Object done = ReflectUtil.invokeStatic("cn.brivovia.devtool.DevToolFacade", "inject", false,
        new Class[]{int.class}, new Object[]{pid});
    CommonUtil.showToast(done != null ? "已注入 pid " + pid : "注入工具不可用");
  }
}
