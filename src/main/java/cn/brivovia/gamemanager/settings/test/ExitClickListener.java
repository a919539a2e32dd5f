package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.genericframework.basic.Event;

/**
 * Leaves the app at once: every page closes.
 */
final class ExitClickListener implements View.OnClickListener {

  final TestPage page;

  ExitClickListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.environment.sendNotification(Event.create("application_exit"));
  }
}
