/*
 * Counts statistic keys in memory, writes the counts to the stat table as compressed JSON objects,
 * and later sums stored rows and uploads them as one list of key=count strings. The record methods
 * build backtick-separated keys whose first field is the action. recordKeyCounted either hands a
 * key to StatSettings when its action is intercepted or increments its counter. flush drains the
 * counters into a priority 2 or 3 row as StatPriorityFilter decides. uploadByPriority merges rows
 * of one priority, or all rows for 1, and sends them through NetRequestManager with this object as
 * callback.
 */
package cn.brivovia.library.stat.behavior;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.codec.CompressChecker;
import cn.brivovia.library.codec.CompressReader;
import cn.brivovia.library.codec.CompressUtil;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestFactory;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.data.StatDao;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages statistics items.
 */
public final class StatAggregator implements RequestManager.RequestCallback, BehaviorFlushListener {
    private static StatAggregator instance;

    public static synchronized StatAggregator getInstance() {
        if (instance == null) {
            AppEnv.getInstance();
            instance = new StatAggregator();
        }
        return instance;
    }

    /**
     * Initial capacity 16, load factor 0.9, concurrency level 1. Increments and flush's drain both
     * take counterLock, so a read-then-put increment cannot lose a concurrent update.
     */
    private final ConcurrentHashMap<String, Integer> counters = new ConcurrentHashMap<>(16, 0.9f, 1);
    private final Object counterLock = new Object();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    private StatAggregator() {

    }

    /**
     * Missing fields become empty, so ("a","b") gives the key "a`b``".
     */
    public final void recordTwoFields(final String param1, final String param2) {
        recordFourFields(param1, param2, null, null);
    }

    public final void recordThreeFields(final String param1, final String param2, final String param3) {
        recordFourFields(param1, param2, param3, null);
    }

    /**
     * param1 is appended as given, while null or empty later fields become empty strings, so the
     * key always has four fields.
     */
    public final void recordFourFields(final String param1, final String param2, final String param3, final String param4) {
        StringBuilder builder = new StringBuilder();

        String temp_param2, temp_param3, temp_param4;
        temp_param2 = TextUtils.isEmpty(param2) ? "" : param2;
        temp_param3 = TextUtils.isEmpty(param3) ? "" : param3;
        temp_param4 = TextUtils.isEmpty(param4) ? "" : param4;

        builder.append(param1).append('`');
        builder.append(temp_param2).append('`');
        builder.append(temp_param3).append('`');
        builder.append(temp_param4);

        String statItem = builder.toString();

        recordKeyCounted(statItem, true);
    }

    /**
     * A null event is ignored.
     */
    public final void recordEvent(StatEvent statEvent) {
        if (statEvent != null) {
            recordWithMap(statEvent.action, statEvent.seat, statEvent.module, statEvent.column, statEvent.extendMap);
        }
    }

    /**
     * Writes seven fields with the fifth and sixth always empty and the extras as JSON last. For
     * example, ("e", null, "m", null, null) gives "e``m````".
     */
    public final void recordWithMap(String event, String seat, String module,
                                    String column, Map<String, String> statExtendMap) {
        StringBuilder builder = new StringBuilder();

        String param3, param4, param5, paramEx;
        param3 = TextUtils.isEmpty(seat) ? "" : seat;
        param4 = TextUtils.isEmpty(module) ? "" : module;
        param5 = TextUtils.isEmpty(column) ? "" : column;
        // An empty map also gives "", because toJson returns "" for it.
        paramEx = statExtendMap != null ? toJson(statExtendMap) : "";

        builder.append(event).append('`');
        builder.append(param3).append('`');
        builder.append(param4).append('`');
        builder.append(param5).append('`');
        builder.append('`');
        builder.append('`');
        builder.append(paramEx);
        String statItem = builder.toString();
        recordKeyCounted(statItem, true);
    }

    /**
     * Four fields, extended to seven only when dataString is non-empty, with two empty fields
     * before it. For example, ("c","1",null,"9","d") gives "c`1``9```d".
     */
    public final void recordWithExtra(String clickType, String entranceIndex, String bannerId, String contentId, String dataString) {
        StringBuilder builder = new StringBuilder();

        String param3, param4, param5;
        param3 = TextUtils.isEmpty(entranceIndex) ? "" : entranceIndex;
        param4 = TextUtils.isEmpty(bannerId) ? "" : bannerId;
        param5 = TextUtils.isEmpty(contentId) ? "" : contentId;

        builder.append(clickType).append('`');
        builder.append(param3).append('`');
        builder.append(param4).append('`');
        builder.append(param5);

        if (!TextUtils.isEmpty(dataString)) {
            builder.append('`');
            builder.append('`');
            builder.append('`');
            builder.append(dataString);
        }

        String statItem = builder.toString();

        recordKeyCounted(statItem, true);
    }

    public final void recordSixFields(final String param1, final String param2, final String param3, final String param4, final String param5, final String param6) {
        // A null seventh field selects the six-field form in recordSevenFields.
        recordSevenFields(param1, param2, param3, param4, param5, param6, null);
    }

    public final void recordWithHashMap(final String action, final String seat, final String extra, final String value,
                                        final String object, final String tag, HashMap<String, String> hashMap) {
        // toJson never returns null, so this always takes the seven-field form; a null or empty
        // map ends the key with a trailing backtick, as in "a`b`c`d`e`f`".
        recordSevenFields(action, seat, extra, value, object, tag, toJson(hashMap));
    }

    public final void recordSevenFields(final String param1, final String param2, final String param3, final String param4, final String param5, final String param6, final String param7) {
        StringBuilder builder = new StringBuilder();

        String temp_param2, temp_param3, temp_param4, temp_param5, temp_param6, temp_param7;
        temp_param2 = TextUtils.isEmpty(param2) ? "" : param2;
        temp_param3 = TextUtils.isEmpty(param3) ? "" : param3;
        temp_param4 = TextUtils.isEmpty(param4) ? "" : param4;
        temp_param5 = TextUtils.isEmpty(param5) ? "" : param5;
        temp_param6 = TextUtils.isEmpty(param6) ? "" : param6;
        temp_param7 = TextUtils.isEmpty(param7) ? "" : param7;//为空则默认传递一个空字符串
        // The branch tests for null rather than empty, so "" still adds a seventh, empty field.
        if (param7 == null) {
            builder.append(param1).append('`');
            builder.append(temp_param2).append('`');
            builder.append(temp_param3).append('`');
            builder.append(temp_param4).append('`');
            builder.append(temp_param5).append('`');
            builder.append(temp_param6);
        } else {
            builder.append(param1).append('`');
            builder.append(temp_param2).append('`');
            builder.append(temp_param3).append('`');
            builder.append(temp_param4).append('`');
            builder.append(temp_param5).append('`');
            builder.append(temp_param6).append('`');
            builder.append(temp_param7);
        }
        String statItem = builder.toString();
        recordKeyCounted(statItem, true);
    }

    @Deprecated
    public final void recordKey(final String key) {
        recordKeyCounted(key, true);
    }

    /**
     * @param filter 如果需要依据规则过滤统计项传入true，否则传入false.
     */
    public final void recordKeyCounted(final String key, boolean filter) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (filter) {
            String subKey = null;
            int index = key.indexOf("`");
            if (index > 0) {
                subKey = key.substring(0, index);
            }
            StatSettings settings = StatSettings.getInstance();
            if (settings.interceptedActions != null && !TextUtils.isEmpty(subKey)
                    && settings.interceptedActions.contains(subKey)) {
                settings.intercept(key);
                return;
            }
        }

        synchronized (counterLock) {
            Integer counter = counters.get(key);
            try {
                if (counter == null) {
                    counters.put(key, 1);
                    StatLogger.debug("%s key: %s count: 1", "Stat#", key);
                } else {
                    counters.put(key, counter + 1);
                    StatLogger.debug("%s key: %s count: %d", "Stat#", key, counter + 1);
                }
            } catch (OutOfMemoryError e) {
                counters.clear();
            }
        }
    }

    /**
     * 把数据持久化到数据库
     */
    @Override
    public final void flush() {
        // Quick exit read without the lock; the drain below still takes it.
        if (counters.size() == 0) {
            return;
        }

        try {
            JSONObject hightPriorityData = new JSONObject();
            JSONObject lowPriorityData = new JSONObject();

            synchronized (counterLock) {
                // 通过AbstractMap调用keySet，避免依赖ConcurrentHashMap.KeySetView
                for (String key : ((AbstractMap<String, Integer>) counters).keySet()) {
                    // Each key is removed as it is read, leaving the map empty for new counts.
                    // ConcurrentHashMap iteration tolerates removal during the loop.
                    int value = counters.remove(key);
                    // A key without a backtick is removed but written to neither object, so its
                    // count is lost.
                    if (key.indexOf('`') != -1) {
                        String actionId = key.substring(0, key.indexOf('`'));
                        if (StatPriorityFilter.isHighPriority(actionId)) {
                            hightPriorityData.put(key, value);
                        } else {
                            lowPriorityData.put(key, value);
                        }
                    }
                }
            }

            // Each non-empty object becomes its own row, with high priority stored as 2 and the
            // rest as 3.
            if (hightPriorityData.length() > 0) {
                StatLogger.debug("%s flush hightPriorityData: %s", "Stat#", hightPriorityData.toString());
                saveToDb(2, CompressUtil.encode(hightPriorityData.toString().getBytes(), CompressUtil.KEY));
            }
            if (lowPriorityData.length() > 0) {
                StatLogger.debug("%s flush lowPriorityData: %s", "Stat#", lowPriorityData.toString());
                saveToDb(3, CompressUtil.encode(lowPriorityData.toString().getBytes(), CompressUtil.KEY));
            }
        } catch (OutOfMemoryError e) {
            counters.clear();
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    /**
     * 从数据库中读取对应的数据发送到服务器
     */
    @Override
    public final void uploadByPriority(int priority) {
        try {
            // Just delete the old data
            DbHelper.getDao(StatDao.class).deleteOlderThan(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L);

            StatDao statDao = DbHelper.getDao(StatDao.class);
            // 1 reads every row, and any other value reads only rows stored with that priority.
            List<StatRecord> lists = priority == 1 ? statDao.query(null, null)
                    : statDao.query("priority=?", new String[]{String.valueOf(priority)});
            if (lists == null || lists.size() <= 0) {
                return;
            }

            HashMap<String, Integer> tempMap = new HashMap<String, Integer>();

            ByteArrayOutputStream outstream = new ByteArrayOutputStream();

            String strTemp = null;

            for (StatRecord temp : lists) {
                byte[] data;
                // Rows in the format CompressChecker recognises go through CompressReader; all
                // others are decoded with CompressUtil and its key.
                if (CompressChecker.isSupported(temp.data)) {
                    data = CompressReader.decode(temp.data);
                } else {
                    data = CompressUtil.decode(temp.data, CompressUtil.KEY);
                }

                outstream.write(data, 0, data.length);
                // toString decodes with the platform default charset. reset lets the same buffer
                // be reused for the next row.
                strTemp = outstream.toString();
                outstream.reset();

                // A row that fails to decode or parse throws. The catch below logs it, and nothing
                // is sent for any row in this call.
                JSONObject strArray = new JSONObject(strTemp);
                StatLogger.debug("%s send data: %s", "Stat#", strArray);
                // 合并数据，最后发到服务器
                Iterator<?> iterator = strArray.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    int value = strArray.getInt(key);
                    Integer temp_value = tempMap.get(key);

                    // Counts for the same key are summed across rows. Rows {"x`":2} and
                    // {"x`":3,"y`":1} give x`=5 and y`=1.
                    if (temp_value != null) {
                        tempMap.put(key, value + temp_value);
                    } else {
                        tempMap.put(key, value);
                    }
                }
            }

            if (tempMap.size() > 0) {
                String strDataArray = serializeCounts(tempMap);

                // The ids of every row read are attached to the request, e.g. "(3,7)".
                String fullIdsString = joinIds(lists);
                if (TextUtils.isEmpty(strDataArray)) {
                    StatLogger.warn("%s send no data", "Stat#");
                } else {
                    NetRequestManager.getInstance().sendRequest(NetRequestFactory.createStatUploadRequest(strDataArray, fullIdsString), this);
                }
            }
        } catch (OutOfMemoryError e) {
            StatLogger.error(e);
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    /**
     * Turns each entry into a "key=count" string in a JSON array, in HashMap iteration order. The
     * builder is cleared after each entry so strings don't run together.
     */
    private static String serializeCounts(HashMap<String, Integer> tempMap) {
        JSONArray tempArray = new JSONArray();
        StringBuilder jointStringBuilder = CommonUtil.newStringBuilder();

        for (Map.Entry<String, Integer> p : tempMap.entrySet()) {
            jointStringBuilder.append(p.getKey());
            jointStringBuilder.append('=');
            jointStringBuilder.append(p.getValue());
            tempArray.put(jointStringBuilder.toString());
            jointStringBuilder.delete(0, jointStringBuilder.length());
        }

        String ret = tempArray.toString();
        StatLogger.debug("%s tempMap: %s", "Stat#", ret);

        return ret;
    }

    /**
     * A null or empty map gives "", and so does a JSONException during building. JSONObject.put
     * removes a key whose value is null, so null values are left out.
     */
    public static String toJson(Map<String, String> params) {
        String result = "";
        if (params == null || params.isEmpty()) {
            return result;
        }

        JSONObject json = new JSONObject();

        Set<Map.Entry<String, String>> sets = params.entrySet();
        if (sets != null && !sets.isEmpty()) {
            try {
                for (Map.Entry<String, String> entry : sets) {
                    json.put(entry.getKey(), entry.getValue());
                }
                result = json.toString();
            } catch (JSONException e) {
            }
        }

        return result;
    }

    @Override
    public final void onRequestFinished(final Request request, Bundle resultData) {
        switch (request.getRequestType()) {
            case 5401:
                // Only request type 5401 is handled. When it carries a non-empty
                // "business_stat_ids" string, a BusinessStatTask is scheduled on IO at HIGHER
                // priority, and other types are ignored.
                String ids = request.getString("business_stat_ids");
                if (!TextUtils.isEmpty(ids)) {
                    TaskScheduler.execute(new BusinessStatTask(this, EventType.IO,
                            EventPriority.HIGHER, ids));
                }
                break;
        }
    }

    /*
     * 网络访问错误
     */
    @Override
    public final void onRequestError(final Request request, Bundle resultData, int errCode, int HttpCode, String errMsg) {
        // Errors are only logged here; this method deletes no rows.
        StatLogger.error("%s onRequestError statusCode: %d errorType: %d", "Stat#", errCode, HttpCode);
    }

    private static void saveToDb(int priority, byte[] data) {
        int id = 0;
        long recordTm = System.currentTimeMillis();
        // The record is built with id 0 and the current time, which deleteOlderThan later compares
        // against.
        DbHelper.getDao(StatDao.class).insert(new StatRecord(id, data, priority, recordTm));
    }

    /**
     * Same format as in BehaviorStat; the list must be non-empty, which uploadByPriority checks
     * before calling it.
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
}
