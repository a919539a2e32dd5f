/*
 * Builds a DownLoadItemDataWrapper from a game parsed from server JSON and checks the
 * DownloadRecord list it creates, its Parcelable round trip through a Bundle, the DownloadRecord
 * equality used for lookups, and the installed and upgrade flags against the package manager.
 * GAME_JSON has one main package and one data package. The first test traces both into records.
 * The second installs shadow packages with a lower and then an equal versionCode, and runs
 * checkInstalledAndNeedUpgrade again after each.
 */
package cn.brivovia.library.uilib.adapter.downloadbtn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.env.AppEnv;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A game from the server's JSON becomes the download records the download service fetches, and
 * its item keeps what the download pages pass along in bundles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameDownloadDataTest {

    /**
     * Main package: pkgId 7, versionCode 12, fileSize 5000. Data package: id 8, fileSize 300.
     * These numbers reappear in the total size, the record ids and the APK file name below.
     */
    private static final String GAME_JSON = "{"
            + "\"base\":{\"gameId\":1024,\"name\":\"Star Trail\",\"iconUrl\":\"http://img/1024.png\",\"category\":\"RPG\"},"
            + "\"pkgBase\":{\"pkgId\":7,\"pkgName\":\"com.a.b\",\"versionCode\":12,\"fileSize\":5000,"
            + "\"downloadUrl\":\"http://dl/1024.apk\",\"chId\":\"c9\"},"
            + "\"pkgDetail\":{\"dataPkgList\":[{\"id\":8,\"downloadUrl\":\"http://dl/1024.zip\",\"fileSize\":300,"
            + "\"extractPath\":\"Android/obb/com.a.b\"}]},"
            + "\"reserve\":{\"status\":1,\"reserveCount\":30}}";

    @Before
    public void setUp() {
        AppEnv.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void serverGameBecomesItsDownloadRecords() throws Exception {
        DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(Game.parse(new JSONObject(GAME_JSON)));
        // Set before the records are built, because their destination paths start from it.
        wrapper.downloadPath = "/sdcard/dl";

        assertEquals(1024, wrapper.getGameId());
        // The total is the main package plus the data package: 5000 + 300 = 5300.
        assertEquals(5300, wrapper.getFileSize());
        assertTrue(wrapper.hasDataPackage());

        List<DownloadRecord> records = wrapper.createDownloadRecordList();
        // The main package comes first as type 0, then one type-1 record for each dataPkgList
        // entry.
        assertEquals(2, records.size());
        DownloadRecord main = records.get(0);
        assertEquals(0, main.type);
        assertEquals(7, main.id);
        assertEquals(1024, main.gameId);
        assertEquals("com.a.b", main.pkgName);
        assertEquals("Star Trail", main.appName);
        assertEquals("http://dl/1024.apk", main.appUrl);
        assertEquals(5000, main.fileLength);
        // The same file DownloadHelper.createApkFile creates for the item.
        assertEquals("/sdcard/dl/com.a.b.12_7.apk", main.appDestPath);
        // A newly built record starts with downloadState 0 and errorState 100.
        assertEquals(0, main.downloadState);
        assertEquals(100, main.errorState);

        DownloadRecord data = records.get(1);
        assertEquals(1, data.type);
        assertEquals(8, data.id);
        assertEquals("http://dl/1024.zip", data.appUrl);
        // For a data package, versionUpdateDesc holds a path ending in "/" plus the JSON's
        // extractPath.
        assertTrue(data.versionUpdateDesc.endsWith("/Android/obb/com.a.b"));

        // The item and its record travel between the pages and the service in bundles.
        wrapper.setDownloadRecord(main);
        wrapper.setNeedUpgrade(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_download_item_data_wrapper", wrapper);
        Parcel parcel = Parcel.obtain();
        // Writes the whole bundle to a Parcel and reads it back, so the wrapper is really
        // marshalled and unmarshalled rather than copied in memory.
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The test's class loader is passed, so the wrapper class can be found when the bundle is
        // read.
        Bundle copy = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        DownLoadItemDataWrapper restored = copy.getParcelable("bundle_download_item_data_wrapper");
        assertEquals(1024, restored.getGameId());
        assertEquals("/sdcard/dl", restored.downloadPath);
        assertTrue(restored.needUpgrade());
        // The nested game, the attached record and the data-package list all survive the parcel.
        assertEquals(1, restored.getGame().reserve.status);
        assertEquals("http://dl/1024.apk", restored.getDownloadRecord().appUrl);
        assertEquals(1, restored.getGpkgDetail().dataPkgList.size());
        // A parcelled copy of a record still finds the held one (the state manager's lookup).
        assertEquals(0, records.indexOf(restored.getDownloadRecord()));
        // A fresh record with only gameId, pkgName and type 1 matches the data record, although it
        // has no id or URL, so equality rests on those three fields.
        assertEquals(1, records.indexOf(sameGame(restored.getDownloadRecord(), 1)));
        DownloadRecord otherGame = sameGame(restored.getDownloadRecord(), 0);
        otherGame.gameId = 1025;
        // Changing only gameId, to 1025, stops the copy from matching any held record.
        assertFalse(records.contains(otherGame));
    }

    /**
     * Copies only gameId and pkgName from the record and sets the given type; every other field
     * keeps the DownloadRecord default.
     */
    private static DownloadRecord sameGame(DownloadRecord record, int type) {
        DownloadRecord copy = new DownloadRecord();
        copy.gameId = record.gameId;
        copy.pkgName = record.pkgName;
        copy.type = type;
        return copy;
    }

    @Test
    public void installStateFollowsTheInstalledVersion() throws Exception {
        DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(Game.parse(new JSONObject(GAME_JSON)));

        // With no package com.a.b installed, the item is neither installed nor in need of an
        // upgrade.
        wrapper.checkInstalledAndNeedUpgrade();
        assertFalse(wrapper.isInstalled());
        assertFalse(wrapper.needUpgrade());

        PackageInfo older = new PackageInfo();
        older.packageName = "com.a.b";
        // versionCode 11 is below the server's 12, so the game counts as not installed but in need
        // of an upgrade.
        older.versionCode = 11;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(older);
        wrapper.checkInstalledAndNeedUpgrade();
        assertFalse(wrapper.isInstalled());
        assertTrue(wrapper.needUpgrade());

        PackageInfo same = new PackageInfo();
        same.packageName = "com.a.b";
        same.versionCode = 12;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(same);
        // With versionCode 12, equal to the JSON's, it counts as installed with no upgrade.
        wrapper.checkInstalledAndNeedUpgrade();
        assertTrue(wrapper.isInstalled());
        assertFalse(wrapper.needUpgrade());
    }
}
