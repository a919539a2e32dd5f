/*
 * Closes the TestListViewPage it was made for when the top bar's back button is tapped.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * The top bar's back button: closes the page.
 */
final class BackClickListener implements View.OnClickListener {

  final TestListViewPage page;

  BackClickListener(TestListViewPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.closeFragment();
  }
}
