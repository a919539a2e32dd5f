/*
 * Unit tests of DownloadItemEventHandler.getInstance().dispatchEvent. Each test builds an Event
 * from a name and a Bundle, a list of DownLoadItemDataWrapper items made by the item helper, and a
 * Calls recorder. The tests check which items' follow flag or download record changed, and which
 * callback ran, how often and with what list. AppEnv is set up on the Robolectric application
 * before every test.
 */
package cn.brivovia.gamemanager.home.main.common.downloadevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import cn.brivovia.gamemanager.download.model.pojo.DownloadEventData;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.PkgBase;
import cn.brivovia.gamemanager.game.mygame.MyGameManager;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Download, package and follow events reach only the list items of their game (and package for
 * download events), and the holder is told once with the items that changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadItemEventHandlerTest {

    /** Notes every call with the items it got. */
    static final class Calls implements ItemChangeCallback {
        /**
         * Names of the callbacks in the order they ran; last holds the list from the latest call,
         * so assertSame can check identity.
         */
        final List<String> calls = new ArrayList<>();
        List<? extends DownLoadItemDataWrapper> last;

        @Override
        public void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
            note("subscribe", list);
        }

        @Override
        public void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
            note("upgrade", list);
        }

        @Override
        public void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> list) {
            note("download", list);
        }

        private void note(String name, List<? extends DownLoadItemDataWrapper> list) {
            calls.add(name);
            last = list;
        }
    }

    @Before
    public void setUp() {
        // Runs before every test so AppEnv is set up before any handler code is called.
        AppEnv.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Game's base object is used as the constructor leaves it; only the package part is created
     * here before the game is wrapped.
     */
    static DownLoadItemDataWrapper item(int gameId, String pkgName) {
        Game game = new Game();
        game.base.gameId = gameId;
        game.pkgBase = new PkgBase();
        game.pkgBase.pkgName = pkgName;
        return DownLoadItemDataWrapper.wrapper(game);
    }

    /**
     * A bare record with only game id, package and state set; the other fields keep their
     * defaults.
     */
    static DownloadRecord record(int gameId, String pkgName, int state) {
        DownloadRecord record = new DownloadRecord();
        record.gameId = gameId;
        record.pkgName = pkgName;
        record.downloadState = state;
        return record;
    }

    @Test
    public void followChangeMarksEveryItemOfTheGameAndTellsOnce() {
        // Items 0 and 2 share game 101 and package "a"; item 1 is another game.
        List<DownLoadItemDataWrapper> items = Arrays.asList(item(101, "a"), item(102, "b"), item(101, "a"));
        Bundle bundle = new Bundle();
        // The follow payload is a string built by MyGameManager.updateFollowState for game 101,
        // package "a", followed.
        bundle.putString("follow_game_array", MyGameManager.updateFollowState(101, "a", true).toString());
        Calls calls = new Calls();

        DownloadItemEventHandler.getInstance().dispatchEvent(Event.create("base_biz_follow_state_change", bundle), items, calls);

        assertTrue(items.get(0).isFollow());
        assertFalse(items.get(1).isFollow());
        assertTrue(items.get(2).isFollow());
        // Both matching items change, yet the holder gets a single subscribe call with the very
        // list passed in, not a filtered copy.
        assertEquals(Arrays.asList("subscribe"), calls.calls);
        assertSame(items, calls.last);
    }

    @Test
    public void progressReachesOnlyTheItemOfTheSameGameAndPackage() {
        DownLoadItemDataWrapper same = item(101, "a");
        // The listed record has state 1; the event carries a record in state 2 with 50 of 100
        // bytes done.
        same.setDownloadRecord(record(101, "a", 1));
        DownLoadItemDataWrapper otherPackage = item(101, "b");
        DownLoadItemDataWrapper otherGame = item(102, "a");
        Bundle bundle = new Bundle();
        bundle.putParcelable("download_event_data", new DownloadEventData(record(101, "a", 2), 50, 100, 7));
        Calls calls = new Calls();

        DownloadItemEventHandler.getInstance().dispatchEvent(Event.create("base_biz_download_event_progress_update", bundle),
                Arrays.asList(same, otherPackage, otherGame), calls);

        // The event's byte counts and state are written into the item's record: 50, 100 and 2.
        assertEquals(50, same.getDownloadRecord().downloadedBytes);
        assertEquals(100, same.getDownloadRecord().fileLength);
        assertEquals(2, same.getDownloadRecord().downloadState);
        // Same game but another package, or same package but another game, gets no record, so both
        // keys must match.
        assertNull(otherPackage.getDownloadRecord());
        assertNull(otherGame.getDownloadRecord());
        assertEquals(Arrays.asList("download"), calls.calls);
        // For progress, the callback gets a list holding only the matched item, unlike the follow
        // case, which passes the whole list.
        assertEquals(Arrays.asList(same), calls.last);
    }

    @Test
    public void cancelDropsTheRecordAndAnEventOfNoListedGameChangesNothing() {
        DownLoadItemDataWrapper listed = item(101, "a");
        listed.setDownloadRecord(record(101, "a", 1));
        Bundle cancel = new Bundle();
        // Cancel and complete events carry their record under "download_record", not under
        // "download_event_data".
        cancel.putParcelable("download_record", record(101, "a", 1));
        Calls calls = new Calls();

        DownloadItemEventHandler.getInstance().dispatchEvent(Event.create("base_biz_download_event_cancel", cancel),
                Arrays.asList(listed), calls);
        // Cancelling removes the item's record and counts as one download change.
        assertNull(listed.getDownloadRecord());
        assertEquals(Arrays.asList("download"), calls.calls);

        Bundle elsewhere = new Bundle();
        elsewhere.putParcelable("download_record", record(999, "z", 3));
        // A complete event for game 999 and package "z", which no listed item has.
        DownloadItemEventHandler.getInstance().dispatchEvent(Event.create("base_biz_download_event_complete", elsewhere),
                Arrays.asList(listed), calls);
        // The call count stays at 1 from the cancel, so an event that matches nothing sends no
        // callback at all.
        assertEquals("no item of that game, no call", 1, calls.calls.size());
    }
}
