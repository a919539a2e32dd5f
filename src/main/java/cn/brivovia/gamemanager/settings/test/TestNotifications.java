package cn.brivovia.gamemanager.settings.test;

import android.content.ContentValues;

import cn.brivovia.gamemanager.notify.NotificationDao;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.util.CommonUtil;

/**
 * Adds a test notice to the message centre's table, waiting to be shown, valid for a day.
 */
final class TestNotifications {

  private TestNotifications() {
  }

  static void add(int typeId, String title) {
    long now = System.currentTimeMillis();
    ContentValues values = new ContentValues();
    values.put("code", (int) (now / 1000));
    values.put("type", typeId);
    values.put("title", title);
    values.put("content", title + " @" + now);
    values.put("show_time", now);
    values.put("status", 0);
    values.put("valid_start", now);
    values.put("valid_end", now + 24 * 3600 * 1000L);
    long row = DbHelper.getDao(NotificationDao.class).getWritableDatabase()
        .insert("notifications_tb", null, values);
    CommonUtil.showToast(row >= 0 ? "已添加：" + title : "添加失败");
  }
}
