package cn.brivovia.gamemanager.settings.test;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.brivovia.library.util.CommonUtil;

/**
 * Opens a link in the Tmall app, for the test page's jumps.
 */
final class TmallJump {

  private TmallJump() {
  }

  static void open(Context context, String link) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      CommonUtil.showToast("没有安装天猫");
    }
  }
}
