package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Crashes the main process with a native crash on the main thread.
 */
final class NativeCrashListener implements View.OnClickListener {

  final TestPage page;

  NativeCrashListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    NativeCrash.crash();
  }
}
