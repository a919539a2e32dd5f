package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Opens the page of basic app information.
 */
final class ShowInfoClickListener implements View.OnClickListener {

  final TestPage page;

  ShowInfoClickListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.startFragment(TestInfoPage.class, null);
  }
}
