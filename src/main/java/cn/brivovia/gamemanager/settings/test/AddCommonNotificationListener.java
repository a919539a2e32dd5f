/*
 * Adds a test notice with a fixed title through TestNotifications, passing 0 where the remote test
 * listener passes 1.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Adds a common (local) notice to the message centre, for testing.
 */
final class AddCommonNotificationListener implements View.OnClickListener {

  final TestPage page;

  AddCommonNotificationListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    TestNotifications.add(0, "测试普通通知");
  }
}
