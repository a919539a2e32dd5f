/*
 * Routes to the "chat" page through PageRouter, with an empty JSON parameter object and null as
 * the third argument.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.library.util.PageRouter;

import org.json.JSONObject;

/**
 * Opens the chat (IM) page.
 */
final class ChatPageClickListener implements View.OnClickListener {

  final TestPage page;

  ChatPageClickListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    PageRouter.navigate("chat", new JSONObject(), null);
  }
}
