/*
 * Drives the clean page: the constructor inflates the stub, wires the list and button, registers
 * itself as CleanState's listener and starts a scan. The scan runs through TaskScheduler.execute
 * and hands its CleanResult to a posted runnable that rebuilds the item list and moves the state
 * to SCANNED. Every setState call comes back to onStateChanged, which refreshes the list, the
 * summary text and whether the button is enabled. The clean button deletes the checked items
 * through TaskScheduler, reports totals taken from the stored scan result, then posts the CLEANED
 * state and, when a download record was given, resumes that download.
 */
package cn.brivovia.library.moneyshield.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.storage.StoragePathHelper;
import cn.brivovia.library.moneyshield.model.CleanResult;
import cn.brivovia.library.moneyshield.ui.state.CleanItem;
import cn.brivovia.library.moneyshield.ui.state.CleanState;
import cn.brivovia.library.moneyshield.util.FileSizeFormatter;
import cn.brivovia.library.moneyshield.util.ShieldStats;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.util.FileUtil;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.core.ApkManager;
import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.aligame.gamemanager.supreme.R;

import java.io.File;

/**
 * The clean page's content: it scans for what can go (package files in the download folder whose
 * app is installed at their version or newer, the app's cache, empty folders in the download
 * folder), lists it with check boxes and removes the checked items. When the page was opened for
 * a download short of room, that download is resumed after the clean.
 */
public class CleanPresenter implements CleanState.OnStateChangeListener {

    /**
     * onStateChanged returns early while this is null, so clearing it stops all UI updates from
     * pending scan or clean results.
     */
    public Context context;
    public ViewStub contentStub;
    public final CleanState cleanState = new CleanState();

    final SubToolBar toolBar;
    final DownloadRecord downloadRecord;
    final String from;
    private TextView summaryView;
    private Button cleanButton;
    private ItemAdapter adapter;
    /**
     * Set when the scan begins and read by clean, so the reported duration spans from the scan
     * start to the end of deletion.
     */
    private long scanStarted;
    /**
     * Assigned only in the scan's posted runnable, and clean reads its totals; the button stays
     * disabled until SCANNED, after that assignment.
     */
    private CleanResult result;

    public CleanPresenter(Context context, ViewStub contentStub, SubToolBar toolBar, DownloadRecord downloadRecord,
                          String from) {
        this.context = context;
        this.contentStub = contentStub;
        this.toolBar = toolBar;
        this.downloadRecord = downloadRecord;
        // A null source becomes an empty string for the statistics calls.
        this.from = from == null ? "" : from;
        // A ViewStub can be inflated only once, so each presenter needs its own stub.
        View content = contentStub.inflate();
        summaryView = (TextView) content.findViewById(R.id.tv_clean_summary);
        cleanButton = (Button) content.findViewById(R.id.btn_clean);
        adapter = new ItemAdapter();
        ((ListView) content.findViewById(R.id.lv_clean_items)).setAdapter(adapter);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
            }
        });
        // The listener is set before scan so that the first SCANNING state already updates the
        // summary and disables the button.
        cleanState.listener = this;
        scan();
    }

    @Override
    public void onStateChanged(CleanState state) {
        if (context == null) {
            return;
        }
        // The list is refreshed on every change, including check box toggles, because the adapter
        // reads cleanState.items directly.
        adapter.notifyDataSetChanged();
        switch (state.state) {
            case CleanState.SCANNING:
                summaryView.setText(R.string.clean_scanning);
                cleanButton.setEnabled(false);
                break;
            case CleanState.SCANNED:
                summaryView.setText(context.getString(R.string.clean_found,
                        FileSizeFormatter.formatSize(context, state.checkedSize())));
                // The button is enabled only while some checked bytes remain; unchecking every
                // item, or a scan that found only empty folders of size 0, disables it.
                cleanButton.setEnabled(state.checkedSize() > 0);
                break;
            case CleanState.CLEANING:
                summaryView.setText(R.string.clean_cleaning);
                cleanButton.setEnabled(false);
                break;
            // Covers CLEANED and any other value, showing the bytes freed by the last clean.
            default:
                summaryView.setText(context.getString(R.string.clean_done,
                        FileSizeFormatter.formatSize(context, state.cleanedSize)));
                cleanButton.setEnabled(false);
                break;
        }
    }

    private void scan() {
        scanStarted = System.currentTimeMillis();
        cleanState.setState(CleanState.SCANNING);
        // The background work gets only the application context.
        final Context appContext = context.getApplicationContext();
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                final CleanResult scanned = scan(appContext);
                TaskScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        result = scanned;
                        // The list is cleared before refilling so that a repeated scan does not
                        // duplicate items.
                        cleanState.items.clear();
                        // Items go in as package files, then cache entries, then empty folders,
                        // and each starts checked.
                        for (AppInfo apk : scanned.apkInfos) {
                            cleanState.items.add(new CleanItem(CleanItem.TYPE_APK, apk.appName, apk.path, apk.size));
                        }
                        for (JunkData.JunkFile file : scanned.junkFiles) {
                            cleanState.items.add(new CleanItem(CleanItem.TYPE_CACHE, new File(file.path).getName(),
                                    file.path, file.size));
                        }
                        for (JunkData.JunkFile file : scanned.residualFiles) {
                            cleanState.items.add(new CleanItem(CleanItem.TYPE_RESIDUAL, new File(file.path).getName(),
                                    file.path, file.size));
                        }
                        // Entering SCANNED makes onStateChanged show the found size and enable the
                        // button.
                        cleanState.setState(CleanState.SCANNED);
                    }
                });
            }
        });
    }

    /** What can go, found in the download folder and the app's cache. */
    static CleanResult scan(Context context) {
        // Scans without touching the UI; callers may run it on any thread, as scan() does through
        // TaskScheduler.
        CleanResult found = new CleanResult();
        PackageManager pm = context.getPackageManager();
        File[] files = new File(StoragePathHelper.getDownloadPath(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only empty folders directly in the download folder count, at size 0; a folder
                // that holds just an empty subfolder is not empty and is skipped.
                if (file.isDirectory()) {
                    String[] children = file.list();
                    // A folder whose contents cannot be listed gives null and is skipped, not
                    // treated as empty.
                    if (children != null && children.length == 0) {
                        found.residualFiles.add(new JunkData.JunkFile(file.getAbsolutePath(), 0));
                    }
                } else if (file.getName().endsWith(".apk")) {
                    // Package files go through installedApk; only those it accepts add to the
                    // list, the package counter and the total.
                    AppInfo apk = installedApk(context, pm, file);
                    if (apk != null) {
                        found.apkInfos.add(apk);
                        found.counter.addApkSize(apk.size);
                        found.addTotalSize(apk.size);
                    }
                }
            }
        }
        // Each top-level cache entry becomes one item, with folders summed recursively; e.g. a
        // cache holding a folder with 3 KB and 5 KB files yields one 8 KB item.
        File[] cache = context.getCacheDir().listFiles();
        if (cache != null) {
            for (File file : cache) {
                long size = sizeOf(file);
                found.junkFiles.add(new JunkData.JunkFile(file.getAbsolutePath(), size));
                found.counter.addAppCache(size);
                found.addTotalSize(size);
            }
        }
        return found;
    }

    /** The package file as an app, when its app is installed at its version or newer; else null. */
    private static AppInfo installedApk(Context context, PackageManager pm, File file) {
        try {
            ApkManager.VerifyResult verified = ApkManager.verifyApkFile(context, file.getAbsolutePath(), 1);
            // Any verification result other than RESULT_VALID keeps the file out of the list.
            if (verified.result != ApkManager.RESULT_VALID) {
                return null;
            }
            PackageInfo archive = verified.packageInfo;
            // A package newer than the installed app is kept; equal or older versions are offered
            // for removal.
            if (pm.getPackageInfo(archive.packageName, 0).versionCode < archive.versionCode) {
                return null;
            }
            AppInfo apk = new AppInfo();
            apk.packageName = archive.packageName;
            // The item shows the file name, not the app's label.
            apk.appName = file.getName();
            apk.path = file.getAbsolutePath();
            apk.size = file.length();
            return apk;
        } catch (ApkManager.a_2 | PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void clean() {
        // CLEANING disables the button before the background delete starts.
        cleanState.setState(CleanState.CLEANING);
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                String path = StoragePathHelper.getDownloadPath(context);
                long before = cn.brivovia.library.util.StorageUtil.getAvailableSize(path);
                long cleaned = 0;
                int selected = 0;
                // Only checked items are deleted, and cleaned adds the size recorded at scan time,
                // not a size re-measured now.
                for (CleanItem item : cleanState.items) {
                    if (item.isChecked()) {
                        selected++;
                        // An item whose delete fails is still counted in selected but adds nothing
                        // to cleaned.
                        if (FileUtil.deleteFile(item.path)) {
                            cleaned += item.size;
                        }
                    }
                }
                long after = cn.brivovia.library.util.StorageUtil.getAvailableSize(path);
                // Passes the scan's total size, the number of checked items, bytes freed and the
                // time since the scan began.
                ShieldStats.reportClean(before, after, result.totalSize, selected, cleaned, from,
                        System.currentTimeMillis() - scanStarted, 1);
                // The breakdown comes from the scan result, so it describes what was found, not
                // what was deleted.
                ShieldStats.reportCleanElement(result.getSystemCache(), result.getAppCache(), result.getApkSize(),
                        result.getResidual(), from);
                // A final copy lets the posted runnable read the freed total.
                final long freed = cleaned;
                TaskScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        // cleanedSize must be set before setState, because onStateChanged reads it
                        // for the done text.
                        cleanState.cleanedSize = freed;
                        // The list empties after the clean; unchecked items are dropped from view
                        // too.
                        cleanState.items.clear();
                        cleanState.setState(CleanState.CLEANED);
                        // Only a page opened for a download short of room has a record, so only
                        // then is a download resumed.
                        if (downloadRecord != null) {
                            DownloadHelper.resumeDownloadApp(downloadRecord);
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike the service's version it has no null or existence check; callers pass entries just
     * returned by listFiles.
     */
    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** The found items with their check boxes. */
    final class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cleanState.items.size();
        }

        @Override
        public Object getItem(int position) {
            return cleanState.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below must be reset for the new item.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.shield_clean_item, parent, false);
            final CleanItem item = cleanState.items.get(position);
            ((TextView) view.findViewById(R.id.tv_clean_item_name)).setText(item.name);
            ((TextView) view.findViewById(R.id.tv_clean_item_size)).setText(
                    FileSizeFormatter.formatSize(parent.getContext(), item.size));
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_clean_item);
            // The old listener is removed first; otherwise setChecked on a recycled row would fire
            // it and change the check of the row's previous item.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                    // Setting SCANNED again recomputes the checked size and the button through the
                    // listener.
                    cleanState.setState(CleanState.SCANNED);
                }
            });
            return view;
        }
    }
}
