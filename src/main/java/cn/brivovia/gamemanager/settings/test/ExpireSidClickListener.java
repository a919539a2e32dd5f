package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.account.AccountHelper;

/**
 * Treats the session as refused by the server, as when its sid has expired: the next request
 * that needs it asks for a new sign-in.
 */
final class ExpireSidClickListener implements View.OnClickListener {

  final TestPage page;

  ExpireSidClickListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    AccountHelper.reloginRequired = true;
    CommonUtil.showToast("sid 已置为过期");
  }
}
