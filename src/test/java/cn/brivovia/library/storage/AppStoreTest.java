/*
 * Runs the storage layer on Robolectric's Android. StatDao round trips encoded stat rows and
 * deletes them by age and by id, the ContentResolver inserts, updates and queries an account row
 * at AccountUris.CONTENT_URI, and KeyValueDao keeps one row per key. AppEnv is initialised with
 * the test application before every test. Each test then writes, reads back and deletes or updates
 * only through these public calls, and checks counts and values.
 */
package cn.brivovia.library.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.brivovia.gamemanager.game.mygame.model.KeyValueDao;
import cn.brivovia.gamemanager.game.mygame.model.KeyValueInfo;
import cn.brivovia.library.codec.CompressUtil;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.stat.behavior.StatRecord;
import cn.brivovia.library.stat.data.StatDao;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.modules.account.store.AccountUris;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The stores the statistics, account and crash-upload code rests on keep what is written: the
 * content provider's tables and the key_value table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStoreTest {

    @Before
    public void setUp() {
        // Robolectric creates a fresh application for each test, so the init is repeated before
        // every test rather than done once.
        AppEnv.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void statRowsRoundTripThroughTheProvider() {
        // The payload is encoded with CompressUtil and KEY before it is stored, so decoding with
        // the same key further down must return the original JSON text byte for byte.
        byte[] data = CompressUtil.encode("{\"k`1\":2}".getBytes(StandardCharsets.UTF_8), CompressUtil.KEY);
        // Both inserts are expected to return 1. The two rows differ only in priority (2 and 3)
        // and insert time (1000 and 5000), which the queries and the age cut below rely on.
        assertEquals(1L, StatDao.insert(new StatRecord(0, data, 2, 1000L)));
        assertEquals(1L, StatDao.insert(new StatRecord(0, data, 3, 5000L)));

        // The bound argument "2" selects only the first row; the priority-3 row is left out.
        List<StatRecord> high = StatDao.query("priority=?", new String[]{"2"});
        assertEquals(1, high.size());
        assertEquals("{\"k`1\":2}", new String(CompressUtil.decode(high.get(0).data, CompressUtil.KEY),
                StandardCharsets.UTF_8));
        // The stored insertTime is the value passed in (1000), not the time of the insert.
        assertEquals(1000L, high.get(0).insertTime);

        // Rows older than the cut are dropped, newer ones stay.
        assertEquals(1, StatDao.deleteOlderThan(2000L));
        // With the cut at 2000, only the row stamped 1000 was dropped, so the row stamped 5000 is
        // the one left. A null selection with null arguments returns every row.
        List<StatRecord> left = StatDao.query(null, null);
        assertEquals(1, left.size());
        // deleteByIds takes a parenthesised id list as text, built here as "(" + id + ")", for
        // example "(2)" for a single id.
        assertEquals(1, StatDao.deleteByIds("(" + left.get(0).id + ")"));
        assertTrue(StatDao.query(null, null).isEmpty());
    }

    @Test
    public void accountRowIsWrittenReadAndUpdatedThroughTheProvider() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("account", "player1");
        values.put("account_type", 3);
        values.put("ucid", 42L);
        values.put("service_ticket", "st-1");
        // The provider returns the URI of the new row, so a non-null result shows the row was
        // written.
        Uri row = resolver.insert(AccountUris.CONTENT_URI, values);
        assertNotNull(row);

        ContentValues update = new ContentValues();
        update.put("service_ticket", "st-2");
        // The row is matched on account and account_type. The type is bound as the string "3"
        // because selection arguments are strings. Exactly one row is changed.
        assertEquals(1, resolver.update(AccountUris.CONTENT_URI, update, "account=? and account_type=?",
                new String[]{"player1", "3"}));

        Cursor cursor = resolver.query(AccountUris.CONTENT_URI, null, "account=? and account_type=?",
                new String[]{"player1", "3"}, "account LIMIT 1");
        // The cursor is closed in finally, so a failed assertion does not leave it open.
        try {
            assertTrue(cursor.moveToFirst());
            assertEquals(42L, cursor.getLong(cursor.getColumnIndex("ucid")));
            assertEquals("st-2", cursor.getString(cursor.getColumnIndex("service_ticket")));
        } finally {
            cursor.close();
        }
    }

    @Test
    public void keyValueRowsAreKeptPerKey() {
        KeyValueDao dao = DbHelper.getDao(KeyValueDao.class);
        // The database is fresh, so the key has no row yet and the lookup returns null.
        assertNull(dao.queryByKey("crash_uploaded_num"));
        KeyValueInfo info = new KeyValueInfo();
        info.key = "crash_uploaded_num";
        info.value = "1";
        info.ext = "240101";
        // The first insert under a new key returns a positive row id.
        assertTrue(dao.insert(info) > 0);
        // A second insert under the same key is refused; update replaces the value.
        assertEquals(-1L, dao.insert(info));
        info.value = "2";
        // update finds the row by info's key and is expected to change exactly one row.
        assertEquals(1, dao.update(info));
        KeyValueInfo read = dao.queryByKey("crash_uploaded_num");
        assertEquals("2", read.value);
        // ext keeps the value it was inserted with; the update changed only value.
        assertEquals("240101", read.ext);
    }
}
