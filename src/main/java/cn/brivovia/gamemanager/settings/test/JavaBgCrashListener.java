package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Crashes the main process with a Java exception on a background thread.
 */
final class JavaBgCrashListener implements View.OnClickListener {

  final TestPage page;

  JavaBgCrashListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        TestPage.throwTestCrash();
      }
    }, "test-java-crash").start();
  }
}
