/*
 * Records user-behavior events as backtick-separated key=value lines in an in-memory list. On
 * flush it moves them into the behavior stat table as one compressed JSON array row, and when
 * asked for priority 1 it uploads all stored rows as a single merged array. Page, region and tab
 * stats are posted to a private worker thread, where runnables work out the page name and call
 * addBehaviorStat back on this object. Each line carries the instance's group id and an order id
 * that grows by one per recorded event. The upload URL filter is loaded on the worker thread at
 * construction and again when a config change lists its key, and a successful upload deletes the
 * uploaded rows through UploadCallback.
 */
package cn.brivovia.library.stat.behavior;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.codec.CompressUtil;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.data.BehaviorStatDao;
import cn.brivovia.library.stat.data.BehaviorUploadRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

public final class BehaviorStat implements NotificationListener, BehaviorFlushListener {
    private static BehaviorStat instance;

    /**
     * 新的group
     */
    public String groupId = null;
    /**
     * be_order_id
     */
    public int orderId = 0;
    /**
     * Buffered event lines. Every access shown locks on the list itself, so an add never
     * interleaves with flush's copy-and-clear.
     */
    private ArrayList<String> pendingLogs = new ArrayList<>();
    /**
     * Runnables posted to workerHandler run here one at a time, in the order they were posted.
     */
    HandlerThread workerThread = new HandlerThread(getClass().getSimpleName(), 1);
    Handler workerHandler;

    /**
     * 业务数据上报开关
     */
    String filter;

    private BehaviorStat() {
        // The thread must be started before getLooper is asked for its looper, and workerHandler
        // must exist before reloadFilter posts to it below.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        // Field initializers run before the constructor body, so sessionId is already set here
        // even though it is declared further down.
        groupId = generateSessionId();

        reloadFilter();

        // Config-change events arrive in onNotify, which reloads the filter only when its key
        // changed.
        FrameworkContext.getInstance().getEnvironment()
                .registerNotification(AppEnv.getInstance().getConfigChangedNotification(), this);
    }

    public static BehaviorStat getInstance() {
        if (instance == null) {
            instance = new BehaviorStat();
        }
        return instance;
    }

    /**
     * One random UUID per instance, shared by every id generateSessionId returns.
     */
    String sessionId = UUID.randomUUID().toString();

    /**
     * 生成一个session id
     */
    public String generateSessionId() {
        // Each call gives the same UUID prefix followed by "_" and the current millis, so calls at
        // different times give different ids.
        return sessionId + "_" + System.currentTimeMillis();
    }

    /**
     * Builds one line from six fixed fields plus optional key/value pairs and appends it to
     * pendingLogs. For example, where "home", region null, dowhat "click" and pairs "id","5" give
     * "be_group_id=G`be_order_id=0`be_where=home`be_region=`be_dowhat=click`be_tm=T`id=5".
     */
    public final void addBehaviorStat(String where, String region, String dowhat,
                                      String... paramValuePair) {
        // With no group id nothing is recorded, and orderId is not advanced.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        StringBuilder builder = new StringBuilder();

        builder.append("be_group_id").append('=').append(groupId).append('`');// be_group_id
        // Post-increment, so the first recorded event gets 0 and the next gets 1.
        builder.append("be_order_id").append('=').append(String.valueOf(orderId++)).append('`');// be_order_id
        builder.append("be_where").append('=').append(TextUtils.isEmpty(where) ? "" : where).append('`');// be_where
        builder.append("be_region").append('=').append(TextUtils.isEmpty(region) ? "" : region).append('`');// be_region
        builder.append("be_dowhat").append('=').append(dowhat).append('`');// be_dowhat
        builder.append("be_tm").append('=').append(String.valueOf(System.currentTimeMillis())).append('`');// be_tm

        if (paramValuePair != null && paramValuePair.length > 0) {
            // Pairs are read as key at even index and value at the next index; an empty key drops
            // its pair, and a null or empty value is written as an empty string.
            for (int i = 0; i < paramValuePair.length; i += 2) {
                String key = paramValuePair[i];
                String value = paramValuePair[i + 1];
                if (!TextUtils.isEmpty(key)) {
                    builder.append(key).append('=').append(TextUtils.isEmpty(value) ? "" : value).append('`');
                }
            }
        }

        // The builder always holds the six fixed fields, so removing the last character only
        // strips the trailing backtick.
        String logString = builder.deleteCharAt(builder.length() - 1).toString();
        synchronized (pendingLogs) {
            pendingLogs.add(logString);
        }

        StatLogger.debug("addBehaviorStat > " + logString);
    }

    /**
     * 自定义埋点上报数据
     */
    public final void addDowhatStat(String dowhat, String... paramValuePair) {
        if (!TextUtils.isEmpty(groupId)) {
            addBehaviorStat(null, null, dowhat, paramValuePair);
        }
    }

    /**
     * 打点单个Fragment
     *
     * @param disable false:启用
     */
    public final void statFragmentDisplay(StatPage sourceFragment, boolean disable) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Page-name lookup and recording run on the worker thread, not on the caller's thread.
        workerHandler.post(new FragmentDisplayRunnable(this, disable, sourceFragment)
        );
    }

    /**
     * 打点单个区域
     */
    public final void statPageRegion(StatPage sourceFragment, String region) {
        // Without a page or a region, nothing is posted.
        if (sourceFragment == null || TextUtils.isEmpty(region)) {
            return;
        }

        workerHandler.post(new PageStatRunnable(this, sourceFragment, region));
    }

    /**
     * 打点TabLayout
     *
     * @param enable true：监听Tab切换并打点
     */
    public final void statTabLayout(StatPage sourceFragment, TabLayout tabLayout, boolean enable) {
        if (sourceFragment == null || tabLayout == null) {
            return;
        }

        // Fragment 默认打点
        TabLayout.Tab tabItem = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        // getText is passed through String.valueOf, so a null tab text becomes the string "null".
        // A missing tab gives a null region, which makes statPageRegion post nothing.
        String defaultRegion = tabItem == null ? null : String.valueOf(tabItem.getText());
        statPageRegion(sourceFragment, defaultRegion);

        if (!enable) {
            return;
        }

        // Listener registration also runs on the worker thread, and each call with enable true
        // adds one more TabListener.
        workerHandler.post(new TabStatRunnable(this, sourceFragment, tabLayout));
    }

    /**
     * Posts one stat for each selected tab; unselect and reselect do nothing. tabName is fixed when the
     * listener is created.
     */
    final class TabListener implements TabLayout.OnTabSelectedListener {
        String tabName = null;

        public TabListener(String tabName) {
            this.tabName = tabName;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tabItem) {
            // Recording is handed to the worker thread, so the stat is built and buffered there.
            workerHandler.post(new TabSelectTask(this, tabItem));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tabItem) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tabItem) {
        }

    }

    public static String getStatName(StatPage sourceFragment) {
        String tabName = null;
        if (sourceFragment != null) {
            tabName = sourceFragment.getPageName();
            if (TextUtils.isEmpty(tabName)) {
                StatName anno = sourceFragment.getClass().getAnnotation(StatName.class);
                tabName = anno != null ? anno.value() : null;
                if (TextUtils.isEmpty(tabName)
                        || "disable".equals(tabName)) {
                    tabName = null;
                }
            }
        }
        return tabName;
    }

    /**
     * 把数据持久化到数据库
     */
    @Override
    public final void flush() {
        try {
            JSONArray jsonDataArray;
            // The lock covers only the copy and clear, so compression and the database insert do
            // not block callers adding events.
            synchronized (pendingLogs) {
                if (pendingLogs.size() == 0) {
                    return;
                }

                // The array is built from the list's current elements before the clear, so
                // clearing afterwards does not empty it.
                jsonDataArray = new JSONArray(pendingLogs);
                pendingLogs.clear();
            }

            byte[] compressedString = CompressUtil.encode(jsonDataArray.toString().getBytes(), CompressUtil.KEY);
            // Every flush writes at most one row, with priority 1 and the current time.
            DbHelper.getDao(BehaviorStatDao.class).insert(new StatRecord(0, compressedString, 1, System.currentTimeMillis()));
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError all buffered lines are dropped. On other exceptions they are
            // only logged; the lines were already cleared from the buffer and are not put back.
            synchronized (pendingLogs) {
                pendingLogs.clear();
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    /**
     * 从数据库中读取对应的数据发送到服务器
     */
    @Override
    public final void uploadByPriority(int priority) {
        // 只在上报全部数据时发送
        if (priority != 1) {
            return;
        }
        try {
            // Just delete the old data
            DbHelper.getDao(BehaviorStatDao.class).deleteOlderThan(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L);

            // A null or empty filter means no restriction. Otherwise the upload runs only when the
            // current URL ends with the filter, which is stored lowercased while the URL is
            // compared as returned.
            if (!TextUtils.isEmpty(filter)) {
                String url = UrlUtil.getUrl();
                if (!url.endsWith(filter)) {
                    return;
                }
            }
            BehaviorStatDao statDao = DbHelper.getDao(BehaviorStatDao.class);
            // priority is 1 by this point, so every stored row is read.
            List<StatRecord> queryList = priority == 1 ? statDao.query(null, null)
                    : statDao.query("priority=?", new String[]{String.valueOf(priority)});
            if (queryList == null || queryList.size() <= 0) {
                return;
            }
            int nSize = queryList == null ? 0 : queryList.size();
            JSONArray allJsonArrayData = null;
            if (nSize != 0) {
                for (StatRecord stat : queryList) {
                    String result = null;
                    int realSize = 0;
                    final byte[] decompressString = CompressUtil.decode(stat.data, CompressUtil.KEY);
                    JSONArray jsonArrayData = null;
                    result = new String(decompressString);
                    // A row whose text yields no array adds nothing to the merged data, but its id
                    // is still joined below.
                    jsonArrayData = CommonUtil.parseJsonArray(result);
                    if (jsonArrayData != null) {
                        realSize = jsonArrayData.length();
                    }
                    if (realSize != 0) {
                        StatLogger.debug("%s send data: %s", "BehaviorStat#", allJsonArrayData);

                        // The first non-empty array becomes the accumulator, and later arrays are
                        // appended element by element; rows ["a","b"] and ["c"] merge into
                        // ["a","b","c"].
                        if (allJsonArrayData == null) {
                            allJsonArrayData = jsonArrayData;
                            continue;
                        }
                        int index = 0;
                        // 合并数据，最后发到服务器
                        while (index < realSize) {
                            allJsonArrayData.put(jsonArrayData.getString(index));
                            index++;
                        }
                    }
                }
            }
            // Ids come from every row queried, not only those that added data, so a successful
            // upload deletes them all; rows 3 and 7 give "(3,7)".
            String fullIdsString = joinIds(queryList);
            if (allJsonArrayData == null || allJsonArrayData.length() == 0) {
                return;
            }

            // 发送请求
            new BehaviorUploadRequest(allJsonArrayData).execute(new UploadCallback(this, fullIdsString));
        } catch (OutOfMemoryError e) {
            StatLogger.error(e);
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    /**
     * The list must be non-empty. With no records, deleteCharAt would remove the "(" itself.
     */
    private static String joinIds(List<StatRecord> queryList) {
        StringBuilder fullIds = new StringBuilder();
        fullIds.append('(');
        for (StatRecord std : queryList) {
            fullIds.append(std.id).append(',');
        }
        fullIds.deleteCharAt(fullIds.length() - 1).append(')');
        return fullIds.toString();
    }

    @Override
    public final void onNotify(Event notification) {
        if (CommonUtil.isEqual(AppEnv.getInstance().getConfigChangedNotification(), notification.name)) {
            Bundle bundle = notification.bundle;
            // The bundle's change map is read under the key AppEnv provides; a missing map leaves
            // the filter unchanged.
            HashMap<String, String> changeMap = (HashMap<String, String>) bundle.getSerializable(AppEnv.getInstance().getConfigChangedBundleKey());
            if (changeMap != null) {
                if (changeMap.containsKey("flex_key_behavior_filter")) {
                    reloadFilter();
                }
            }
        }
    }

    private void reloadFilter() {
        // The config read and the write to filter both happen on the worker thread.
        workerHandler.post(new LoadFilterRunnable(this));
    }
}
