package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Opens a shop page in the Tmall app.
 */
final class JumpTmallShopListener implements View.OnClickListener {

  final TestPage page;

  JumpTmallShopListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    TmallJump.open(page.context, "tmall://page.tm/shop?shopId=1");
  }
}
