/*
 * Keeps an in-memory list of download records and a per-user table of purchased games, and uses
 * them to fill DownLoadItemDataWrapper objects with download, install, extract and purchase state.
 * The records are loaded once from the database when getInstance first builds the instance, after
 * the constructor has registered for all the events it handles. From then on, onNotify routes
 * payment events to the purchase table and passes other events to updateRecordFromEvent, which
 * changes, adds or removes records. refreshWrapper reads both structures: it applies purchase
 * marks first, then the first record whose game id matches. Updates find list entries by equals,
 * while reads and removals match by game id.
 */
package cn.brivovia.gamemanager.download;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadEventData;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.game.mygame.MyGameManager;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.GameKeys;
import cn.brivovia.modules.account.AccountManager2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载状态管理
 */
public class DownloadStateManager implements NotificationListener {
    private List<DownLoadItemDataWrapper> wrappers = new ArrayList<DownLoadItemDataWrapper>();
    /**
     * Holds one merged entry per main-table record plus any records added later by events. Entries
     * change only in loadRecords and updateRecordFromEvent.
     */
    private List<DownloadRecord> records = new ArrayList<DownloadRecord>();

    /**
     * 已购买的游戏列表，按用户ID存放。
     */
    private Hashtable<String, List<Game>> purchasedGames = new Hashtable<>();

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static DownloadStateManager sInstance;

    /**
     * Registration and the database load each happen exactly once, because only getInstance calls
     * this constructor.
     */
    private DownloadStateManager() {
        Environment dispatcher = FrameworkContext.getInstance().getEnvironment();
        dispatcher.registerNotification("base_biz_download_event_prepare", this);
        dispatcher.registerNotification("base_biz_download_event_receive_file_length", this);
        dispatcher.registerNotification("base_biz_download_event_pause", this);
        dispatcher.registerNotification("base_biz_download_event_resume", this);
        dispatcher.registerNotification("base_biz_download_event_cancel", this);
        dispatcher.registerNotification("base_biz_download_event_complete", this);
        dispatcher.registerNotification("base_biz_download_event_error", this);
        dispatcher.registerNotification("base_biz_download_event_progress_update", this);
        dispatcher.registerNotification("base_biz_download_event_pending", this);
        dispatcher.registerNotification("base_biz_delete_download_record_complete", this);
        dispatcher.registerNotification("base_biz_package_installed", this);
        dispatcher.registerNotification("base_biz_package_uninstalled", this);
        dispatcher.registerNotification("base_biz_package_start_silent_install", this);
        dispatcher.registerNotification("base_biz_package_start_extracting_data_package", this);
        dispatcher.registerNotification("base_biz_package_extracting_data_package", this);
        dispatcher.registerNotification("base_biz_package_clear_installing_or_extracting_state", this);
        dispatcher.registerNotification("base_biz_download_event_retry", this);
        dispatcher.registerNotification("base_biz_download_event_queue", this);
        dispatcher.registerNotification("base_biz_download_event_stop", this);
        dispatcher.registerNotification("base_biz_follow_state_change", this);
        dispatcher.registerNotification("base_biz_has_upgrade_app_list", this);
        dispatcher.registerNotification("base_biz_network_state_changed", this);
        dispatcher.registerNotification("base_biz_follow_state_change", this);
        dispatcher.registerNotification("subscribe_action_fail", this);
        dispatcher.registerNotification("payment_pay_success", this);
        dispatcher.registerNotification("payment_bind_device_success", this);
        dispatcher.registerNotification("base_biz_webview_event_triggered", this);
        // The first getInstance call therefore performs a database read.
        loadRecords();
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static DownloadStateManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadStateManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadStateManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null wrappers are ignored. Purchase marks are applied before the record lookup, so they are
     * set whether or not a record exists. The first record with the same game id supplies the
     * state and record, plus extra fields depending on the state.
     */
    public final void refreshWrapper(DownLoadItemDataWrapper wrapper) {
        if (wrapper != null) {
            markPurchasedWrapper(wrapper);
            for (DownloadRecord record : records) {
                if (record.gameId == wrapper.getGameId()) {
                    wrapper.setDownloadState(record.downloadState);
                    wrapper.setDownloadRecord(record);
                    switch (record.downloadState) {
                        // State 3 is what the clear-installing-or-extracting event sets in
                        // updateRecordFromEvent. Here it drops the installed flag and resets
                        // extraction progress to 0.
                        case 3:
                            wrapper.setInstalled(false);
                            wrapper.setExtractingProgress(0);
                            break;
                        case 5:
                            // 静默安装中
                            wrapper.setInstalled(false);
                            break;
                        case 6:
                            // 解压数据包中
                            wrapper.setZipFileLength(record.zipFileLength);
                            wrapper.setExtractingProgress(record.process);
                            wrapper.setNeedAnimation(true);
                            break;
                        case 10:
                            // 已安装
                            wrapper.setInstalled(true);
                            break;
                        default:
                            break;
                    }
                    // The method stops at the first match. The no-record branch below, which also
                    // refreshes the follow flag, runs only when no record carries this game id.
                    return;
                }
            }

            //没有下载记录

            wrapper.setDownloadRecord(null);
            // Without a record, the wrapper recomputes its installed and upgrade state itself and
            // re-reads the follow state from MyGameManager.
            wrapper.setNeedAnimation(true);
            wrapper.checkInstalledAndNeedUpgrade();
            wrapper.setFollow(MyGameManager.getInstance().isFollowed(wrapper.getGameId()));
        }
    }

    /**
     * Builds the list from every main-table record, merging each one with the extra record stored
     * under the same game-id and package key.
     */
    private void loadRecords() {
        DownloadRecordDao recordDao = DbHelper.getDao(DownloadRecordDao.class);
        Map<Integer, DownloadRecord> recModelInTable = recordDao.getAll();
        //取出同一key的附加下载记录，合并已下载字节数和文件长度
        Map<String, DownloadRecord> recordMapInTable = recordDao.getOtherRecordMap();

        for (DownloadRecord record : recModelInTable.values()) {
            // A record stored with state 1 is loaded as state 2, so state 1 never survives a
            // reload.
            if (record.downloadState == 1) {
                record.downloadState = 2;
            }
            // Extra records are looked up by the same key that GameKeys builds from game id and
            // package name, so a main record only merges with the one extra record for that pair.
            String key = GameKeys.keyOf(record.gameId, record.pkgName);
            if (recordMapInTable.containsKey(key)) {
                DownloadRecord downloadRecord = recordMapInTable.get(key);
                // Byte counts and lengths are summed. For example, a main record at 300 of 1000
                // bytes plus an extra one at 200 of 500 becomes 500 of 1500.
                record.downloadedBytes += downloadRecord.downloadedBytes;
                record.fileLength += downloadRecord.fileLength;
                // A main record in state 3 takes the extra record's state unless that state is -1
                // or also 3. For example, main 3 with extra 4 becomes 4, and main 3 with extra -1
                // stays 3. Main records in any other state keep their own state.
                if (record.downloadState == 3
                    && (downloadRecord.downloadState != -1
                        && downloadRecord.downloadState != 3)) {
                    record.downloadState = downloadRecord.downloadState;
                }
            }
        }
        // Only the merged main records are added. Extra records never appear in the list on their
        // own.
        records.addAll(recModelInTable.values());
    }

    /**
     * 在已购买列表中匹配当前需先付费的游戏，并标记为已购买。
     */
    public final void markPurchasedWrapper(DownLoadItemDataWrapper wrapper) {
        // Only pay-first games are checked. The first purchased entry with the same game id sets
        // the bind status and the bought flag. With no signed-in user, or no list for that user,
        // nothing changes.
        if (wrapper != null && wrapper.getGame().isPayFirst()) {
            List<Game> purchasedGames = getPurchasedGames();
            if (purchasedGames != null) {
                for (Game game : purchasedGames) {
                    if (game.getGameId() == wrapper.getGameId()) {
                        wrapper.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
                        wrapper.getGame().setUcIdBought(true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the stored list for the current user, so changes to it change the table. Returns
     * null when the user id is 0 or nothing has been recorded for that user yet. Keys are the user
     * id as a decimal string, e.g. user 42 is stored under "42".
     */
    public List<Game> getPurchasedGames() {
        AccountManager2.getInstance();
        int uid = AccountManager2.getUserId();
        if (uid == 0) {
            return null;
        }
        return purchasedGames.get(String.valueOf(uid));
    }

    /**
     * Adds a marker Game for the current user unless gameId is 0, no user is signed in, or the id
     * is already listed. The marker carries only the id, the bought flag and the bind status, and
     * markPurchasedWrapper matches it by id.
     */
    private void addPurchasedGame(int gameId) {
        if (gameId != 0) {
            List<Game> purchasedGames = getPurchasedGames();
            if (purchasedGames != null) {
                for (Game game : purchasedGames) {
                    if (game.getGameId() == gameId) {
                        return;
                    }
                }
            }
            Game game = new Game();
            game.setGameId(gameId);
            game.setUcIdBought(true);
            game.setBindStatus(Status.EQUAL_CURRENT_UT);
            AccountManager2.getInstance();
            int uid = AccountManager2.getUserId();
            // With user id 0, the Game built above is dropped and the table stays unchanged.
            if (uid == 0) {
                return;
            }
            List<Game> games = this.purchasedGames.get(String.valueOf(uid));
            // The first purchase for a user creates that user's list, so later lookups for the
            // same user return it.
            if (games == null) {
                games = new ArrayList<Game>();
                this.purchasedGames.put(String.valueOf(uid), games);
                games.add(game);
            } else {
                games.add(game);
            }
        }
    }

    /**
     * A web-view event whose type is pay success or bind success is re-sent as a
     * payment_pay_success notification carrying game_id. This object registered for that event
     * name.
     */
    @Override
    public void onNotify(Event event) {
        if ("base_biz_webview_event_triggered".equals(event.name)) {
            if (event.bundle != null) {
                String eventType = event.bundle.getString("event_type");
                if ("payment_pay_success".equals(eventType) ||
                    "payment_bind_device_success".equals(eventType)) {

                    String eventData = event.bundle.getString("event_data");
                    try {
                        JSONObject jsonObject = new JSONObject(eventData);
                        // A missing gameId gives 0, which addPurchasedGame ignores.
                        int gameId = jsonObject.optInt("gameId");
                        Event event1 = Event.create("payment_pay_success");
                        Bundle bundle = new Bundle();
                        bundle.putInt("game_id", gameId);
                        event1.bundle = bundle;
                        FrameworkContext.getInstance().getEnvironment().sendNotification(event1);
                    } catch (JSONException e) {
                        // ignore
                    }
                }
            }

        }
        // The web-view event itself reaches the final else below. updateRecordFromEvent returns
        // early for it unless its bundle carries a download_record.
        if (event.name.equals("payment_pay_success") ||
            event.name.equals("payment_bind_device_success")) {
            // A bundle without game_id yields 0, so nothing is added.
            addPurchasedGame(event.bundle.getInt("game_id"));
        } else if (event.name.equals("base_biz_follow_state_change") ||
                   event.name.equals("base_biz_has_upgrade_app_list")) {
            // 关注状态及升级列表事件不更新下载记录
        } else {
            // All other registered events go here, including network changes and subscribe
            // failures. Events whose bundle lacks the expected record are dropped there.
            updateRecordFromEvent(event);
        }
    }

    /**
     * Gets a record from the bundle: from installed-game info, from download event data, or from a
     * download_record parcel. It finds the equal list entry, applies the change for this event
     * name, then either removes every record with the game id or stores the target back.
     */
    private void updateRecordFromEvent(Event event) {
        if (event == null || event.bundle == null) {
            return;
        }
        Bundle bundle = event.bundle;
        int gameID;
        DownloadRecord targetRecord;
        DownloadEventData downloadEventData = null;
        DownloadRecord record = null;
        // Install and uninstall build a fresh record holding only the game id and package name.
        // Whether it equals a stored entry depends on DownloadRecord.equals.
        if (event.name.equals("base_biz_package_uninstalled") ||
            event.name.equals("base_biz_package_installed")) {
            InstalledGameInfo installedInfo = bundle.getParcelable("installed_game_info");
            if (installedInfo == null) {
                return;
            }
            gameID = installedInfo.gameId;
            record = new DownloadRecord();
            record.gameId = gameID;
            record.pkgName = installedInfo.packageName;
        } else if (event.name.equals("base_biz_download_event_receive_file_length") ||
                   event.name.equals("base_biz_download_event_resume") ||
                   event.name.equals("base_biz_download_event_progress_update")) {
            downloadEventData = bundle.getParcelable("download_event_data");
            if (downloadEventData == null || downloadEventData.downloadRecord == null) {
                return;
            }
            record = downloadEventData.downloadRecord;
            gameID = record.gameId;
        } else {
            record = bundle.getParcelable("download_record");
            if (record == null) {
                return;
            }
            gameID = record.gameId;
        }

        // When no equal entry exists, the event's own record becomes the target and is added
        // below.
        boolean isContains = records.contains(record);
        if (!isContains) {
            targetRecord = record;
        } else {
            int index = records.indexOf(record);
            targetRecord = records.get(index);
        }

        // These events copy state, error state and destination path from the event's record onto
        // the stored entry. Byte counts and speed on the stored entry are kept.
        if (event.name.equals("base_biz_download_event_pause")
            || event.name.equals("base_biz_download_event_complete")
            || event.name.equals("base_biz_download_event_error")
            || event.name.equals("base_biz_package_start_extracting_data_package")
            || event.name.equals("base_biz_download_event_pending")
            || event.name.equals("base_biz_download_event_queue")
            || event.name.equals("base_biz_download_event_stop")
            || event.name.equals("base_biz_download_event_prepare")
            || event.name.equals("base_biz_download_event_retry")
                ) {
            targetRecord.downloadState = record.downloadState;
            targetRecord.errorState = record.errorState;
            targetRecord.appDestPath = record.appDestPath;
        } else if (event.name.equals("base_biz_download_event_receive_file_length") ||
                   event.name.equals("base_biz_download_event_resume") ||
                   event.name.equals("base_biz_download_event_progress_update")) {
            // For progress-type events, counts and speed come from the event data itself, not from
            // its record.
            if (downloadEventData != null && downloadEventData.downloadRecord != null) {
                targetRecord.downloadState = downloadEventData.downloadRecord.downloadState;
                targetRecord.errorState = downloadEventData.downloadRecord.errorState;
                targetRecord.downloadedBytes = downloadEventData.downloadedBytes;
                targetRecord.fileLength = downloadEventData.fileLength;
                targetRecord.downloadSpeed = downloadEventData.speed;
            }
        } else if (event.name.equals("base_biz_download_event_cancel") ||
                   event.name.equals("base_biz_delete_download_record_complete")) {
            // A null target makes the final step remove every record with this game id.
            targetRecord = null;
        } else if (event.name.equals("base_biz_package_extracting_data_package")) {
            // Missing keys give 0. State 6 with these values is what refreshWrapper's extracting
            // case reads.
            int progress = bundle.getInt("progress");
            long zipFileLength = bundle.getLong("zipFileLength");
            targetRecord.downloadState = 6;
            targetRecord.zipFileLength = zipFileLength;
            targetRecord.process = progress;
        } else if (event.name.equals("base_biz_package_start_silent_install")) {
            // State 5 is the silent-install state that refreshWrapper uses to clear the installed
            // flag.
            targetRecord.downloadState = 5;
        } else if (event.name.equals("base_biz_package_clear_installing_or_extracting_state")) {
            targetRecord.downloadState = 3;
        } else if (event.name.equals("base_biz_package_uninstalled")) {
            // Uninstalling removes the game's records, so the next refreshWrapper call falls back
            // to the wrapper's own install check.
            targetRecord = null;
        } else if (event.name.equals("base_biz_package_installed")) {
            // State 10 makes refreshWrapper mark the wrapper as installed.
            targetRecord.downloadState = 10;
        }

        // Removal matches by game id, not by equals, so every entry for the game goes, whatever
        // its other fields hold.
        if (targetRecord == null) {
            Iterator<DownloadRecord> iterator = records.iterator();
            while (iterator.hasNext()) {
                DownloadRecord item = iterator.next();
                if (item.gameId == gameID) {
                    iterator.remove();
                }
            }
        } else {
            // Events matched by none of the branches above still reach this step, so a record they
            // carry is added, or an existing one is kept.
            if (!records.contains(targetRecord)) {
                records.add(targetRecord);
            } else {
                int idx = records.indexOf(targetRecord);
                records.set(idx, targetRecord);
            }
        }
    }
}
