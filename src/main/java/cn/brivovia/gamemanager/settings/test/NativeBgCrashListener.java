package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Crashes the main process with a native crash on a background thread.
 */
final class NativeBgCrashListener implements View.OnClickListener {

  final TestPage page;

  NativeBgCrashListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        NativeCrash.crash();
      }
    }, "test-native-crash").start();
  }
}
