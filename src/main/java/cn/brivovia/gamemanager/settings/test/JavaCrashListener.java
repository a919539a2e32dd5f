package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Crashes the main process with a Java exception on the main thread.
 */
final class JavaCrashListener implements View.OnClickListener {

  final TestPage page;

  JavaCrashListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    TestPage.throwTestCrash();
  }
}
