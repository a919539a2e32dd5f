package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Opens a web page in the Tmall app.
 */
final class JumpTmallUrlListener implements View.OnClickListener {

  final TestPage page;

  JumpTmallUrlListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    TmallJump.open(page.context, "tmall://page.tm/webview?url=https%3A%2F%2Fweb.gamehub.example%2F");
  }
}
