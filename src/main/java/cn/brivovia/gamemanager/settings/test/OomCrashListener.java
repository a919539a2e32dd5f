package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Crashes the main process by running out of memory.
 */
final class OomCrashListener implements View.OnClickListener {

  /**
   * Holds the blocks, so none can be freed.
   */
  static final List<byte[]> blocks = new ArrayList<>();

  final TestPage page;

  OomCrashListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    while (true) {
      blocks.add(new byte[8 * 1024 * 1024]);
    }
  }
}
