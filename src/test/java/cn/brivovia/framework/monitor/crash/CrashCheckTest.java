/*
 * Each test picks an Application subclass whose beforeStart leaves the state of a crashed run: one
 * crash log, plus the day's upload count in the key-value table. The test then waits for the
 * start's crash check against the stub backend and counts the "client.log.crash" uploads. An empty
 * crash log folder shows the logs were handled; a leftover gz shows one was held back.
 */
package cn.brivovia.framework.monitor.crash;

import static org.junit.Assert.assertEquals;

import cn.brivovia.gamemanager.game.mygame.model.KeyValueDao;
import cn.brivovia.gamemanager.game.mygame.model.KeyValueInfo;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.stat.BackendStartApp;
import cn.brivovia.library.stat.StatAggregatorTest;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.util.AppUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The start's crash check finds the crash logs left by the last run, gzips them and uploads each
 * once, at most 200 a day. The crash SDK's native library cannot load on the JVM; Robolectric
 * makes System.loadLibrary a no-op in the instrumented crash package, as on a device with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.brivovia.framework.monitor.crash")
public class CrashCheckTest {

    /** The app after a run that crashed, with `uploaded` crash logs uploaded so far today. */
    static void leaveCrashLog(BackendStartApp app, int uploaded) {
        AppEnv.getInstance().init(app);
        KeyValueDao dao = DbHelper.getDao(KeyValueDao.class);
        KeyValueInfo info = new KeyValueInfo();
        info.key = "crash_uploaded_num";
        info.value = String.valueOf(uploaded);
        // ext holds today's date as yyMMdd next to the count, tying the count to today.
        info.ext = new SimpleDateFormat("yyMMdd").format(new Date());
        // update returns the number of rows changed. A result of 0 means there is no row for the
        // key yet, so the row is inserted instead and exactly one remains.
        if (dao.update(info) == 0) {
            dao.insert(info);
        }
        File dir = AppUtil.getCrashLogDir(app);
        dir.mkdirs();
        // Writes a short Java stack trace as the log. getBytes uses the platform charset, which is
        // enough for this ASCII text.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "BrivoViaCrash_1_java.log"))) {
            out.write("java.lang.IllegalStateException: boom\n\tat Main.run(Main.java:1)\n".getBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class CrashedApp extends BackendStartApp {
        @Override
        protected void beforeStart() {
            // No uploads yet today, so the log is under the daily cap of 200.
            leaveCrashLog(this, 0);
        }
    }

    public static class CrashedAtCapApp extends BackendStartApp {
        @Override
        protected void beforeStart() {
            // 200 uploads already made today, so the cap is reached.
            leaveCrashLog(this, 200);
        }
    }

    /** A run that crashed while its last crash log was being compressed: an empty .gz is left. */
    public static class CrashedWithEmptyGzApp extends BackendStartApp {
        @Override
        protected void beforeStart() {
            leaveCrashLog(this, 0);
            try {
                // The empty gz sits next to the plain log under a lower number.
                new File(AppUtil.getCrashLogDir(this), "BrivoViaCrash_0_java.log.gz").createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @After
    public void stopBackend() {
        // backend is a static field of BackendStartApp. It is stopped after every test, whichever
        // application class started it.
        BackendStartApp.backend.stop();
    }

    @Test
    @Config(application = CrashedApp.class)
    public void crashLogFoundAtStartIsUploadedOnce() throws Exception {
        File dir = AppUtil.getCrashLogDir(RuntimeEnvironment.getApplication());
        // Polls until the folder is empty, that is, until the log has been compressed, sent and
        // removed.
        StatAggregatorTest.waitUntil(() -> dir.listFiles().length == 0);
        assertEquals(1, BackendStartApp.backend.getUploadCount("client.log.crash"));
    }

    @Test
    @Config(application = CrashedAtCapApp.class)
    public void noUploadOnceTwoHundredWentOutToday() throws Exception {
        File dir = AppUtil.getCrashLogDir(RuntimeEnvironment.getApplication());
        // At the cap the log is still compressed but kept. The test waits for the gz, then settles
        // for 1500 so that any upload would have happened before zero is checked.
        StatAggregatorTest.waitUntil(() -> new File(dir, "BrivoViaCrash_1_java.log.gz").exists());
        StatAggregatorTest.settle(1500);
        assertEquals(0, BackendStartApp.backend.getUploadCount("client.log.crash"));
        // Only the gz is left, because it replaced the plain log.
        assertEquals(1, dir.listFiles().length);
    }

    @Test
    @Config(application = CrashedWithEmptyGzApp.class)
    public void emptyCrashLogIsDroppedAndTheOthersStillGoUp() throws Exception {
        File dir = AppUtil.getCrashLogDir(RuntimeEnvironment.getApplication());
        // The empty gz is dropped without being sent, so the folder empties after a single upload,
        // which comes from the real log.
        StatAggregatorTest.waitUntil(() -> dir.listFiles().length == 0);
        assertEquals(1, BackendStartApp.backend.getUploadCount("client.log.crash"));
    }
}
