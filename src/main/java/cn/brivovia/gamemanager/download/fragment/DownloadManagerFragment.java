/*
 * Loads every stored main record from DownloadRecordDao into a ListView adapter. It reloads the
 * whole list when the view is created and on each registered download event. Speeds from the
 * events are kept per game id and read when a row binds. Row buttons carry their record as a tag
 * and share this fragment as click listener, so onClick tells delete from pause/resume by view id
 * and chooses pause or resume from the record's state.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.download.DownloadAssistant;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadEventData;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download manager ("download_upgrade"): each game's download record with its name, state
 * and progress, a button that pauses a running or waiting download and resumes a stopped one
 * (after the checks every resume runs), and one that deletes the download with its file. The list
 * follows the download events; a running row shows the speed its progress events carry.
 */
@RegisterNotifications(value = {"base_biz_download_event_new_download_task", "base_biz_download_event_prepare",
        "base_biz_download_event_progress_update", "base_biz_download_event_pause", "base_biz_download_event_complete",
        "base_biz_download_event_error", "base_biz_download_event_queue", "base_biz_download_event_pending",
        "base_biz_download_event_stop", "base_biz_download_event_retry", "base_biz_delete_download_record_complete"})
public class DownloadManagerFragment extends BrivoviaBizFragment implements View.OnClickListener {

    // One adapter serves the fragment's whole life; loadRecords swaps its list instead of creating
    // a new adapter.
    private final RecordAdapter adapter = new RecordAdapter();
    /** The speed of each game's download, as its last progress event gave it. */
    private final Map<Integer, Long> speeds = new HashMap<Integer, Long>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so the listeners and the adapter are set only once, while the
        // records are reloaded on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.download_manager_fragment, container, false);
            rootView.findViewById(R.id.btn_back).setOnClickListener(this);
            ListView list = (ListView) rootView.findViewById(R.id.lv_download);
            list.setEmptyView(rootView.findViewById(R.id.tv_empty_tips));
            list.setAdapter(adapter);
        }
        loadRecords();
        return rootView;
    }

    @Override
    public void onNotify(Event event) {
        // Events without event data still trigger the reload below.
        DownloadEventData data = event.bundle.getParcelable("download_event_data");
        if (data != null && data.downloadRecord != null) {
            // Entries are only overwritten, keyed by game id, so a row shows the speed of its
            // game's latest event that carried a record.
            speeds.put(data.downloadRecord.gameId, data.speed);
        }
        // Every event rereads all records from the database, whichever game it concerns.
        loadRecords();
    }

    /** The games' main records, as stored. */
    private void loadRecords() {
        List<DownloadRecord> records = new ArrayList<DownloadRecord>();
        for (DownloadRecord record : DbHelper.getDao(DownloadRecordDao.class).getAllRecords()) {
            // Only type 0 rows are listed; data-package rows are left out.
            if (record.type == 0) {
                records.add(record);
            }
        }
        adapter.records = records;
        adapter.notifyDataSetChanged();
    }

    /** Whether the download runs or waits to, so that its button pauses it. */
    static boolean isActive(DownloadRecord record) {
        // The same test chooses the button text in getView and the action in onClick, so the two
        // stay in step.
        return record.downloadState == 0 || record.downloadState == 1 || record.downloadState == 8;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            closeFragment();
            return;
        }
        // The tag is the record the row was last bound with. The back button carries no tag, so it
        // is handled before this cast.
        DownloadRecord record = (DownloadRecord) v.getTag();
        if (v.getId() == R.id.btn_delete) {
            DownloadAssistant.deleteDownloadTask(record, false);
        } else if (isActive(record)) {
            // An active record is paused by its game id and package name, not by its record id.
            DownloadAssistant.pauseDownload(record.gameId, record.pkgName, false);
        } else {
            // Every record that is not active, whatever its state, goes to
            // DownloadHelper.resumeDownloadApp.
            DownloadHelper.resumeDownloadApp(record);
        }
    }

    // Holds the list that loadRecords last set; getView binds rows straight from it.
    final class RecordAdapter extends BaseAdapter {
        List<DownloadRecord> records = new ArrayList<DownloadRecord>();

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids change when the list is reloaded in a
            // different order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound in full, including tags and listeners, so nothing of its
            // earlier record stays.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.download_manager_item, parent, false);
            DownloadRecord record = records.get(position);
            ((TextView) view.findViewById(R.id.tvAppName)).setText(record.appName);
            DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(record);
            // A game with no event speed so far is shown with speed 0.
            DownloadButtonHelper.getInstance().bindDownloadStatusText((TextView) view.findViewById(R.id.tvState),
                    (ImageView) view.findViewById(R.id.ivNetWork), wrapper,
                    speeds.containsKey(record.gameId) ? speeds.get(record.gameId) : 0);
            // The int cast drops the fraction of getPercent's result, and the whole number feeds
            // both the bar and the text.
            int percent = (int) CommonUtil.getPercent(record.downloadedBytes, record.fileLength);
            ((ProgressBar) view.findViewById(R.id.progressBar)).setProgress(percent);
            ((TextView) view.findViewById(R.id.tvProgress)).setText(percent + "%");
            Button pauseResume = (Button) view.findViewById(R.id.btn_pause_resume);
            // For example, state 8 shows Pause, state 9 shows Resume, and a state in neither set,
            // such as 3, hides the button.
            boolean stopped = record.downloadState == 2 || record.downloadState == 4 || record.downloadState == 7
                    || record.downloadState == 9;
            pauseResume.setVisibility(isActive(record) || stopped ? View.VISIBLE : View.GONE);
            pauseResume.setText(isActive(record) ? R.string.notify_btn_pause : R.string.notify_btn_resume);
            // The tag and listener are set on every bind, since onClick reads the record from the
            // tag.
            pauseResume.setTag(record);
            pauseResume.setOnClickListener(DownloadManagerFragment.this);
            // The delete button is shown for every row, whatever the state.
            View delete = view.findViewById(R.id.btn_delete);
            delete.setTag(record);
            delete.setOnClickListener(DownloadManagerFragment.this);
            return view;
        }
    }
}
