package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Opens an item detail page in the Tmall app.
 */
final class JumpTmallDetailListener implements View.OnClickListener {

  final TestPage page;

  JumpTmallDetailListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    TmallJump.open(page.context, "tmall://page.tm/itemDetail?id=1");
  }
}
