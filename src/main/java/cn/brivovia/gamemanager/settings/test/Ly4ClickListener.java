package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Opens the list of the notifications kept on the device.
 */
final class Ly4ClickListener implements View.OnClickListener {

  final TestPage page;

  Ly4ClickListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.startFragment(TestListViewPage.class, null);
  }
}
