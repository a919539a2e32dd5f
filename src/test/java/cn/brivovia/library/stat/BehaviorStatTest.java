/*
 * Runs under BackendStartApp, so the server already exists. A behaviour line is added and flushed,
 * checked as one stored row, then uploaded at priority 1; the test waits until the row is gone and
 * checks that the server counted an upload. The server is stopped after each test.
 */
package cn.brivovia.library.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.brivovia.library.stat.behavior.BehaviorStat;
import cn.brivovia.library.stat.data.BehaviorStatDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Behaviour lines: flushed to the provider's behavior_stat table, uploaded to
 * /api/client.log.behavior and deleted once the server has taken them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendStartApp.class)
public class BehaviorStatTest {

    @After
    public void stopBackend() {
        BackendStartApp.backend.stop();
    }

    @Test
    public void behaviourLineIsUploadedAndDeleted() throws Exception {
        BehaviorStat behaviorStat = BehaviorStat.getInstance();
        behaviorStat.addDowhatStat("btn_test", "game_id", "42");
        behaviorStat.flush();
        // flush writes the line held in memory as one row.
        assertEquals(1, BehaviorStatDao.query(null, null).size());

        behaviorStat.uploadByPriority(1);
        // The row is deleted only once the server has taken the upload, so its absence marks
        // success.
        StatAggregatorTest.waitUntil(() -> BehaviorStatDao.query(null, null).isEmpty());
        // Counts every client.log.behavior upload this server saw, so the check is a lower bound.
        assertTrue(BackendStartApp.backend.getUploadCount("client.log.behavior") >= 1);
    }
}
