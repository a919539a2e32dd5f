/*
 * Each test starts a BackendServer on a free port, points the API host at it and deletes all
 * stored stat rows. The tests then record, flush, upload by priority and check the rows left in
 * StatDao. waitUntil and settle run the main looper in a loop, for a condition or for a fixed
 * time; both are public and used by the other stat tests and the config test.
 */
package cn.brivovia.library.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.codec.CompressUtil;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.behavior.StatRecord;
import cn.brivovia.library.stat.data.StatDao;
import cn.brivovia.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Counted stats: kept in memory, flushed to the provider's stat table, uploaded to the backend
 * stand-in and deleted once it has taken them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatAggregatorTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.getInstance().init(app);
        backend = BackendServer.start(0);
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", backend.getUrl());
        // Long.MAX_VALUE removes every row, whatever its age, so each test starts with an empty
        // table.
        StatDao.deleteOlderThan(Long.MAX_VALUE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void countedStatIsStoredUploadedAndDeleted() throws Exception {
        StatAggregator aggregator = StatAggregator.getInstance();
        aggregator.recordTwoFields("click", "home");
        aggregator.recordTwoFields("click", "home");
        // The two identical records merge in memory, so flush writes one row.
        aggregator.flush();

        List<StatRecord> rows = StatDao.query(null, null);
        assertEquals(1, rows.size());
        // The stored data is encoded: it is decoded with CompressUtil.KEY and then read as JSON
        // counts.
        JSONObject counts = new JSONObject(new String(CompressUtil.decode(rows.get(0).data, CompressUtil.KEY)));
        // The key joins four fields with backquotes; a two-field record leaves the last two empty,
        // so "click", "home" gives "click`home``" with the count 2.
        assertEquals(2, counts.getInt("click`home``"));

        aggregator.uploadByPriority(1);
        waitUntil(() -> StatDao.query(null, null).isEmpty());
        assertEquals(1, backend.getUploadCount("client.log.stat"));
    }

    @Test
    public void failedUploadKeepsTheRows() throws Exception {
        StatAggregator aggregator = StatAggregator.getInstance();
        aggregator.recordTwoFields("click", "rank");
        aggregator.flush();
        // The server is stopped before the upload, so the upload fails.
        backend.stop();

        aggregator.uploadByPriority(1);
        // There is no change to wait for, so the looper runs for a fixed 1.5 seconds before the
        // row is checked.
        settle(1500);
        assertEquals(1, StatDao.query(null, null).size());
    }

    @Test
    public void highPriorityActionsAreStoredAndUploadedApart() throws Exception {
        StatAggregator aggregator = StatAggregator.getInstance();
        // Shows that the four-field "btn_down" record and the two-field click are kept apart: one
        // row at priority 2, one at priority 3.
        aggregator.recordFourFields("btn_down", "index", "42", "");
        aggregator.recordTwoFields("click", "home");
        aggregator.flush();
        assertEquals(1, StatDao.query("priority=?", new String[]{"2"}).size());
        assertEquals(1, StatDao.query("priority=?", new String[]{"3"}).size());

        // Only priority 2 is uploaded; the priority 3 row must remain.
        aggregator.uploadByPriority(2);
        waitUntil(() -> StatDao.query("priority=?", new String[]{"2"}).isEmpty());
        assertEquals(1, StatDao.query("priority=?", new String[]{"3"}).size());
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before the first idle, so a condition that already holds returns
        // at once; the assertion fails the test after ten seconds.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for the given time. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // Runs posted work every 20 ms until the time is up, without any condition.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
