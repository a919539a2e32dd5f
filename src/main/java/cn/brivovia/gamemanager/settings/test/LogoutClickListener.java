package cn.brivovia.gamemanager.settings.test;

import android.os.Bundle;
import android.view.View;

/**
 * Signs the account out.
 */
final class LogoutClickListener implements View.OnClickListener {

  final TestPage page;

  LogoutClickListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.environment.sendMessageForResult("msg_account_logout", new Bundle(),
        new LogoutResultListener(this));
  }
}
