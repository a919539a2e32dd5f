/*
 * Shows the stored notifications as a plain two-line list, with a back button and a way to the
 * settings screen. Notices are read from NotificationDao only when the view is first built.
 */
package cn.brivovia.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.notify.NotificationDao;
import cn.brivovia.gamemanager.notify.NotificationItem;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.modules.message.MessageCenterNavigator;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

/**
 * The message centre, opened by the message buttons of the toolbars: the notices the push service
 * has stored (newest first, each its title and text), and the way to its settings.
 */
public class MessageCenterFragment extends BrivoviaBizFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later onCreateView calls reuse the view built here, so the notices shown are the ones
        // read at first creation; new notices appear only in a new fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.message_center, container, false);
            findViewById(R.id.btnHeaderBarBack).setOnClickListener(this);
            ((TextView) findViewById(R.id.tv_header_title)).setText(R.string.message_center_title);
            findViewById(R.id.btn_message_settings).setOnClickListener(this);

            // The query runs on the calling thread; an empty result shows tv_message_empty
            // instead.
            final List<NotificationItem> notices = DbHelper.getDao(NotificationDao.class).queryAll();
            findViewById(R.id.tv_message_empty).setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
            ListView list = findViewById(R.id.lv_messages);
            // simple_list_item_2 provides text1 and text2. ArrayAdapter fills text1 with toString,
            // and getView then overwrites it with the title and sets text2 to the summary.
            list.setAdapter(new ArrayAdapter<NotificationItem>(getContext(), android.R.layout.simple_list_item_2,
                    android.R.id.text1, notices) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View row = super.getView(position, convertView, parent);
                    ((TextView) row.findViewById(android.R.id.text1)).setText(notices.get(position).title);
                    ((TextView) row.findViewById(android.R.id.text2)).setText(notices.get(position).summary);
                    return row;
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Back closes this fragment; the settings button opens the message settings through
        // MessageCenterNavigator.
        if (v.getId() == R.id.btnHeaderBarBack) {
            closeFragment();
        } else if (v.getId() == R.id.btn_message_settings) {
            MessageCenterNavigator.openMessageSettings();
        }
    }
}
