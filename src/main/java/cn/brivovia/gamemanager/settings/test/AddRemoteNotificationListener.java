/*
 * Adds a test notice with a fixed title through TestNotifications, passing type 1 where the
 * common-notice listener passes 0.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Adds a notice as the server pushes one to the message centre, for testing.
 */
final class AddRemoteNotificationListener implements View.OnClickListener {

  final TestPage page;

  AddRemoteNotificationListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    TestNotifications.add(1, "测试远程通知");
  }
}
