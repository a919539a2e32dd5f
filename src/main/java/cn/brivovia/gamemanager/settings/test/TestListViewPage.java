/*
 * Debug screen that lists every stored notification. On the first onCreateView it wires the back
 * button, reads all rows from NotificationDao once, and only then sets the inner
 * NotificationAdapter. The adapter reads the page's notifications list directly on every call and
 * never re-queries, so the list is a snapshot from when the view was built. Each row is a single
 * text block built from the item's fields, and recycled row views keep an ItemViewHolder in their
 * tag.
 */
package cn.brivovia.gamemanager.settings.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.notify.NotificationDao;
import cn.brivovia.gamemanager.notify.NotificationItem;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.storage.db.DbHelper;

import com.aligame.gamemanager.supreme.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 测试页面
 */
@StatName(value = "disable")
public class TestListViewPage extends BrivoviaBizFragment {

  private List<NotificationItem> notifications;

  private ListView listView;

  /**
   * One formatter shared by all rows. SimpleDateFormat keeps mutable state, and here it is used
   * only from getView.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.settings_test_listview, container, false);

      // 通知列表
      this.listView = ((ListView) findViewById(R.id.listview));

      // 顶部条
      RelativeLayout topBar = (RelativeLayout) findViewById(R.id.top_bar_linearlayout);
      ImageButton backButton = (ImageButton) topBar
          .findViewById(R.id.btnHeaderBarBack);
      backButton.setOnClickListener(new BackClickListener(this));

      // 从数据库读取通知列表
      this.notifications = DbHelper.getDao(NotificationDao.class).queryAll();

      NotificationAdapter adapter = new NotificationAdapter();
      this.listView.setAdapter(adapter);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  final class NotificationAdapter extends BaseAdapter {

    @Override
    public final int getCount() {
      // Reads the page's list on each call, so the count follows whatever list the field holds at
      // that time.
      return TestListViewPage.this.notifications.size();
    }

    @Override
    public final Object getItem(int position) {
      return TestListViewPage.this.notifications.get(position);
    }

    @Override
    public final long getItemId(int position) {
      // The id is the row position, not msgId, so ids shift if the list order changes.
      return position;
    }

    @Override
    public final View getView(int position, View cacheView, ViewGroup parent) {
      ItemViewHolder holder;
      // A fresh row is inflated and its TextView is looked up once, then stored in the tag so a
      // recycled row skips the lookup.
      if (cacheView == null) {
        cacheView = TestListViewPage.this.getActivity().getLayoutInflater()
            .inflate(R.layout.settings_test_listview_item, null);

        holder = new ItemViewHolder();
        holder.contentText = ((TextView) cacheView.findViewById(R.id.tvContent));
        cacheView.setTag(holder);
      } else {
        holder = (ItemViewHolder) cacheView.getTag();
      }

      // Rows at even positions (0, 2, 4, ...) get the gray color resource as their background.
      if (position % 2 == 0) {
        cacheView.setBackgroundDrawable(TestListViewPage.this.context.getResources().getDrawable(
            R.color.gray));
      }

      // Rewritten on every bind because a recycled view can move to a different position.
      holder.rowView = cacheView;
      holder.position = position;
      NotificationItem notification = (NotificationItem) getItem(position);
      // The row text is "id | type | status", then the title, the content and the time, each on
      // its own line. For example, id 12, type 3 and status 1 give a first line of "12 | 3 | 1".
      StringBuilder builder = new StringBuilder();
      builder.append(notification.msgId);
      builder.append(" | ");
      builder.append(notification.typeId);
      builder.append(" | ");
      builder.append(notification.status);
      builder.append("\n");
      builder.append(notification.title);
      builder.append("\n");
      builder.append(notification.summary);
      builder.append("\n");
      // displayTime is formatted as epoch milliseconds, because DateFormat.format accepts a Number
      // and reads it as millis.
      builder.append(TestListViewPage.this.dateFormat.format(notification.displayTime));
      String content = builder.toString();
      holder.contentText.setText(content);

      return cacheView;
    }

    /**
     * Per-row cache of the row view, its current position and its text view.
     */
    public final class ItemViewHolder {

      View rowView;
      int position;
      TextView contentText;

    }
  }
}
