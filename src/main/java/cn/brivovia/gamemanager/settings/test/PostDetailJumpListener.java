package cn.brivovia.gamemanager.settings.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.PageRouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the forum post whose id is typed in.
 */
final class PostDetailJumpListener implements View.OnClickListener {

  final TestPage page;
  final EditText editText;

  PostDetailJumpListener(TestPage page, EditText editText) {
    this.page = page;
    this.editText = editText;
  }

  @Override
  public void onClick(View v) {
    String tid = editText.getText().toString().trim();
    if (TextUtils.isEmpty(tid)) {
      return;
    }
    JSONObject args = new JSONObject();
    try {
      args.put("tid", tid);
    } catch (JSONException e) {
      return;
    }
    PageRouter.navigate("post_detail", args, null);
  }
}
