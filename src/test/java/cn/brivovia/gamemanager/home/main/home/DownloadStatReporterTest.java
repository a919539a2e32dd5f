/*
 * Runs two DownloadStatReporter objects through onDownloadClick: one built from plain strings and
 * one built from a StatInfo. It then reads back what the stat pipeline stored. recorded() flushes
 * StatAggregator so pending counts become StatDao rows. It decodes each row's compressed JSON and
 * merges all rows into one key-to-count object whose keys join their fields with backticks. setUp
 * must run first, so that AppEnv is ready and old rows are gone.
 */
package cn.brivovia.gamemanager.home.main.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.codec.CompressUtil;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.behavior.StatRecord;
import cn.brivovia.library.stat.data.StatDao;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Iterator;

/**
 * The stats a download button records when its tap starts a download: the download itself and,
 * for a list with a source page, the source with the list's tag (statArg3), or the module's stat
 * id when there is no tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadStatReporterTest {

    @Before
    public void setUp() {
        // StatDao and the aggregator are used only after AppEnv has the Robolectric application.
        AppEnv.getInstance().init(RuntimeEnvironment.getApplication());
        // Deleting every row older than Long.MAX_VALUE empties the table, so the counts read later
        // come only from this test's clicks.
        StatDao.deleteOlderThan(Long.MAX_VALUE);
    }

    /**
     * Only the game id is set, and it is the third field of every key the click records, e.g. 101
     * in "btn_down`rank_hot`101`".
     */
    static DownLoadItemDataWrapper game(int gameId) {
        Game game = new Game();
        game.base.gameId = gameId;
        return DownLoadItemDataWrapper.wrapper(game);
    }

    static JSONObject recorded() throws Exception {
        // Without the flush, counts still held by the aggregator would not yet be rows for the
        // query to find.
        StatAggregator.getInstance().flush();
        JSONObject all = new JSONObject();
        for (StatRecord row : StatDao.query(null, null)) {
            JSONObject counts = new JSONObject(new String(CompressUtil.decode(row.data, CompressUtil.KEY)));
            for (Iterator<String> keys = counts.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A key found in several rows keeps the last row's count, because put overwrites;
                // each key here comes from one click, so it holds 1.
                all.put(key, counts.getInt(key));
            }
        }
        return all;
    }

    @Test
    public void downloadRecordsTheSourceWithTheListTagOrTheModuleStat() throws Exception {
        // The tag "hot" becomes the last field of the source key: "rec_down`sy`101`hot".
        new DownloadStatReporter("btn_down", "rank_hot", "sy", "rank", "3", "hot").onDownloadClick(game(101));
        // a3 is null and no tag is given, so the source key ends with the module stat id "m9":
        // "rec_down`fl`102`m9".
        DownloadStatReporter fromStatInfo = new DownloadStatReporter(statInfo("fl_c1", null), "fl", "m9");
        fromStatInfo.onDownloadClick(game(102));

        JSONObject stats = recorded();
        assertEquals(1, stats.getInt("btn_down`rank_hot`101`"));
        assertEquals("the tag given to the reporter", 1, stats.getInt("rec_down`sy`101`hot"));
        assertEquals("no tag: the module's stat id", 1, stats.getInt("rec_down`fl`102`m9"));
    }

    /**
     * Fills only a1 and a3; every other StatInfo field keeps its default.
     */
    static StatInfo statInfo(String a1, String a3) {
        StatInfo info = new StatInfo();
        info.a1 = a1;
        info.a3 = a3;
        return info;
    }
}
