/*
 * Wraps a game as a list item for a download button and carries everything the button is drawn
 * from. The static wrapper methods make items from a game, a list of games or a stored download
 * record. createDownloadRecordList turns the item's package and data packages into new download
 * records, and checkInstalledAndNeedUpgrade compares the package with the one installed on the
 * device. The getters read through to the game and its package and return 0, empty or null when
 * there is none, so callers need no null checks. The whole state, game and record included, goes
 * through a Parcel in a fixed field order.
 */
package cn.brivovia.library.uilib.adapter.downloadbtn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.PkgBase;
import cn.brivovia.gamemanager.game.base.pojo.PkgDetail;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.util.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A game as a list item with a download button: the game, the statistics of the place it is shown
 * in, its download record and the state the button is drawn from (installed, needs an upgrade,
 * followed, checks running, progress).
 */
public class DownLoadItemDataWrapper implements Parcelable {

    /** Folder the packages of this item are downloaded to; set before the download starts. */
    public String downloadPath;
    /** Pre-download check: 0 none, 1 running, 3 done without a result. */
    public int downloadCheckStatus;
    /** Pre-install check: 0 none, 1 running, any other value done (ready to install). */
    public int installCheckStatus;
    /** Statistics of a follow (reservation) made from this item when the game has no Stat. */
    public StatInfo mFollowStatInfo;
    /** Whether the item's row shows its expanded menu. */
    public boolean isExpand;

    /**
     * Null for an empty item; every getter below checks it before reading through.
     */
    private Game game;
    /**
     * Statistics of where the item was shown; null when made by the one-argument wrapper.
     */
    private Stat gameStat;
    private DownloadRecord downloadRecord;
    private boolean installed;
    private boolean needUpgrade;
    private boolean follow;
    private boolean needAnimation;
    private boolean isOld;
    private long curSpeed;
    private int extractingProgress;
    private long zipFileLength;
    private String recommendContent;

    public DownLoadItemDataWrapper() {
    }

    public static DownLoadItemDataWrapper wrapper(Game game) {
        return wrapper(game, null);
    }

    /**
     * isOld and recommendContent are copied from game.base here, so later changes to the game do
     * not reach them; a null game gives an item whose getters return their defaults.
     */
    public static DownLoadItemDataWrapper wrapper(Game game, Stat stat) {
        DownLoadItemDataWrapper wrapper = new DownLoadItemDataWrapper();
        wrapper.game = game;
        wrapper.gameStat = stat;
        if (game != null) {
            wrapper.isOld = game.base.isOld;
            wrapper.recommendContent = game.base.recommendContent;
        }
        return wrapper;
    }

    /**
     * A null list gives an empty, non-null list; each game keeps its index, and a null element
     * gives an empty item.
     */
    public static ArrayList<DownLoadItemDataWrapper> wrapper(List<Game> games) {
        ArrayList<DownLoadItemDataWrapper> wrappers = new ArrayList<>();
        if (games != null) {
            for (Game game : games) {
                wrappers.add(wrapper(game));
            }
        }
        return wrappers;
    }

    /**
     * An item for a stored download record, whose game is known only by what the record kept:
     * id, name, icon and package.
     */
    public static DownLoadItemDataWrapper wrapper(DownloadRecord record) {
        // record must be non-null; the game rebuilt from it has only the fields set below.
        Game game = new Game();
        game.base.gameId = record.gameId;
        game.base.name = record.appName == null ? "" : record.appName;
        game.base.iconUrl = record.appIconUrl;
        PkgBase pkg = new PkgBase();
        pkg.pkgId = record.id;
        pkg.pkgName = record.pkgName;
        pkg.versionCode = record.versionCode;
        pkg.fileSize = record.fileLength;
        pkg.downloadUrl = record.appUrl;
        pkg.chId = record.chId;
        game.pkgBase = pkg;
        DownLoadItemDataWrapper wrapper = wrapper(game);
        wrapper.downloadRecord = record;
        // The folder is the parent of the record's file, e.g. /sdcard/dl/a.apk gives /sdcard/dl;
        // for a main-package record the path rebuilt by createDownloadRecordList then equals the
        // stored one, since pkgId is the record's id.
        if (!TextUtils.isEmpty(record.appDestPath)) {
            wrapper.downloadPath = new File(record.appDestPath).getParent();
        }
        return wrapper;
    }

    /**
     * The records to download for this item: the main package (type 0) and each data package
     * (type 1), all waiting (state 0, error state 100). The package is written to
     * downloadPath/pkgName.versionCode_pkgId.apk; a data package next to it as a zip, to be
     * extracted into its folder on the external storage.
     */
    public List<DownloadRecord> createDownloadRecordList() {
        List<DownloadRecord> records = new ArrayList<>();
        PkgBase pkg = getGpkg();
        // Without a game or a package there is nothing to download and the list is empty.
        if (game == null || pkg == null) {
            return records;
        }
        // Seconds since the epoch, shared by every record of this batch.
        long now = System.currentTimeMillis() / 1000;
        DownloadRecord main = newRecord(now);
        main.id = pkg.pkgId;
        main.type = 0;
        main.fileLength = pkg.fileSize;
        main.appUrl = pkg.downloadUrl;
        // downloadPath must be set first, or concatenation puts the text null in front. Example:
        // downloadPath /sdcard/dl, pkgName com.example.game, versionCode 12 and pkgId 345 give
        // /sdcard/dl/com.example.game.12_345.apk.
        main.appDestPath = downloadPath + File.separator + pkg.pkgName + '.' + pkg.versionCode + '_' + pkg.pkgId + ".apk";
        records.add(main);
        PkgDetail detail = getGpkgDetail();
        if (detail != null) {
            // dataPkgList must be non-null whenever a detail is present, since it is iterated
            // without a check.
            for (PkgDetail.DataPkg dataPkg : detail.dataPkgList) {
                DownloadRecord data = newRecord(now);
                data.id = dataPkg.id;
                data.type = 1;
                data.fileLength = dataPkg.fileSize;
                data.appUrl = dataPkg.downloadUrl;
                // Named like the package but with the data package's id and .zip, e.g. data
                // package 678 gives com.example.game.12_678.zip in the same folder.
                data.appDestPath = downloadPath + File.separator + pkg.pkgName + '.' + pkg.versionCode + '_' + dataPkg.id + ".zip";
                // versionUpdateDesc carries the extraction folder of this record: extractPath
                // resolved under the external storage root.
                data.versionUpdateDesc = new File(Environment.getExternalStorageDirectory(), dataPkg.extractPath).getAbsolutePath();
                records.add(data);
            }
        }
        return records;
    }

    /**
     * Called only after getGpkg() was checked non-null; fills what every record of the game shares
     * and leaves id, type, size, url and path to the caller.
     */
    private DownloadRecord newRecord(long timestamp) {
        PkgBase pkg = getGpkg();
        DownloadRecord record = new DownloadRecord();
        record.gameId = getGameId();
        record.pkgName = pkg.pkgName;
        record.appName = getGameName();
        record.appIconUrl = getAppIconUrl();
        record.chId = pkg.chId;
        record.versionCode = pkg.versionCode;
        record.downloadState = 0;
        record.errorState = 100;
        record.timestamp = timestamp;
        return record;
    }

    /**
     * Sets installed and needUpgrade from the package installed on the device: not installed,
     * installed (same or newer version), or an older version that the game's package upgrades.
     */
    public void checkInstalledAndNeedUpgrade() {
        // Without a package or package name nothing can be compared, so both flags are cleared.
        PkgBase pkg = getGpkg();
        if (pkg == null || TextUtils.isEmpty(pkg.pkgName)) {
            installed = false;
            needUpgrade = false;
            return;
        }
        Context context = AppEnv.getInstance().getContext();
        PackageInfo info = null;
        try {
            // Flags 0 ask for the basic package info only; a missing package throws and leaves
            // info null.
            info = context.getPackageManager().getPackageInfo(pkg.pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        if (info == null) {
            installed = false;
            needUpgrade = false;
        } else if (pkg.versionCode > info.versionCode) {
            installed = false;
            needUpgrade = true;
        } else {
            installed = true;
            needUpgrade = false;
        }
    }

    public Game getGame() {
        return game;
    }

    /** True when the item holds no game. */
    public boolean isContentNull() {
        return game == null;
    }

    public int getGameId() {
        return game == null ? 0 : game.getGameId();
    }

    public String getGameIdStr() {
        return String.valueOf(getGameId());
    }

    public String getGameName() {
        return game == null ? "" : game.getGameName();
    }

    public String getAppIconUrl() {
        return game == null ? null : game.getIconUrl();
    }

    /** The activity badge of the game; empty without one. The same badge serves both layouts. */
    public String getActivityIconUrl(boolean vertical) {
        return game == null ? "" : game.base.activityIconUrl;
    }

    public int getGameType() {
        return game == null ? Game.TYPE_DOWNLOAD : game.getGameType();
    }

    /** The category and, when asked and known, the package size: "角色扮演 | 120.5M". */
    public String getTvGameTypeText(boolean withFileSize) {
        String category = game == null ? "" : game.getCategory();
        // The size comes from getFileSize, so data packages count; without the size flag or with
        // an unknown size of 0 only the category is returned, which may be empty.
        long fileSize = getFileSize();
        if (!withFileSize || fileSize <= 0) {
            return category;
        }
        String size = CommonUtil.formatFileSize(fileSize);
        // An empty category drops the separator and leaves the size alone.
        return TextUtils.isEmpty(category) ? size : category + " | " + size;
    }

    /** The category and the package size, as rank lists show them. */
    public String getTvGameTypeText2() {
        return getTvGameTypeText(true);
    }

    public PkgBase getGpkg() {
        return game == null ? null : game.pkgBase;
    }

    public PkgDetail getGpkgDetail() {
        return game == null ? null : game.pkgDetail;
    }

    public String getPkgName() {
        PkgBase pkg = getGpkg();
        return pkg == null ? null : pkg.pkgName;
    }

    public int getPkgId() {
        PkgBase pkg = getGpkg();
        return pkg == null ? 0 : pkg.pkgId;
    }

    public int getVersionCode() {
        PkgBase pkg = getGpkg();
        return pkg == null ? 0 : pkg.versionCode;
    }

    /** Size of the package in bytes, data packages included; 0 when unknown. */
    public long getFileSize() {
        PkgBase pkg = getGpkg();
        if (pkg == null) {
            return 0;
        }
        long size = pkg.fileSize;
        PkgDetail detail = getGpkgDetail();
        if (detail != null) {
            // Example: a 100 MB package with two 50 MB data packages reports 200 MB.
            for (PkgDetail.DataPkg dataPkg : detail.dataPkgList) {
                size += dataPkg.fileSize;
            }
        }
        return size;
    }

    public boolean hasDataPackage() {
        PkgDetail detail = getGpkgDetail();
        // True only with at least one data package.
        return detail != null && !detail.dataPkgList.isEmpty();
    }

    public boolean hasGift() {
        return game != null && game.base.hasGift;
    }

    /** The icon shows the live badge. */
    public boolean needShowLiveTitle() {
        return game != null && game.base.isLive;
    }

    /** Why the game cannot be downloaded yet; shown on its button. */
    public String getDownloadInfo() {
        return game == null ? null : game.base.downloadInfo;
    }

    /** A game that is not released yet may be followed (reserved) from its button. */
    public boolean isFollowEnable() {
        return game != null && game.base.followEnable;
    }

    /** The download statistics the server gave for the game, as JSON text. */
    public String getStatInfo() {
        return game == null ? null : game.statInfo;
    }

    public Stat getGameStat() {
        return gameStat;
    }

    public String getRecommendContent() {
        return recommendContent;
    }

    public void setRecommendContent(String recommendContent) {
        this.recommendContent = recommendContent;
    }

    public DownloadRecord getDownloadRecord() {
        return downloadRecord;
    }

    public void setDownloadRecord(DownloadRecord downloadRecord) {
        this.downloadRecord = downloadRecord;
    }

    /** Sets the state of the item's download record, when it has one. */
    public void setDownloadState(int downloadState) {
        // A no-op without a record; the state is not kept for a record set later.
        if (downloadRecord != null) {
            downloadRecord.downloadState = downloadState;
        }
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean needUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isNeedAnimation() {
        return needAnimation;
    }

    public void setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
    }

    /** Only an old version can be downloaded until the next test opens. */
    public boolean isOld() {
        return isOld;
    }

    public void setIsOld(boolean isOld) {
        this.isOld = isOld;
    }

    /** Download speed in bytes per second. */
    public long getCurSpeed() {
        return curSpeed;
    }

    public void setCurSpeed(long curSpeed) {
        this.curSpeed = curSpeed;
    }

    /** Extracting progress of the data package, in percent. */
    public int getExtractingProgress() {
        return extractingProgress;
    }

    public void setExtractingProgress(int extractingProgress) {
        this.extractingProgress = extractingProgress;
    }

    public void setZipFileLength(long zipFileLength) {
        this.zipFileLength = zipFileLength;
    }

    @Override
    public String toString() {
        return "DownLoadItemDataWrapper{game=" + game + ", record=" + downloadRecord + "}";
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field must be done in both, or every later value is read from the wrong place.
     */
    protected DownLoadItemDataWrapper(Parcel in) {
        downloadPath = in.readString();
        downloadCheckStatus = in.readInt();
        installCheckStatus = in.readInt();
        // Nested parcelables are read with their own class loaders and come back null where null
        // was written.
        mFollowStatInfo = in.readParcelable(StatInfo.class.getClassLoader());
        game = in.readParcelable(Game.class.getClassLoader());
        gameStat = in.readParcelable(Stat.class.getClassLoader());
        downloadRecord = in.readParcelable(DownloadRecord.class.getClassLoader());
        // Booleans travel as one byte each, any non-zero byte reading as true.
        installed = in.readByte() != 0;
        needUpgrade = in.readByte() != 0;
        follow = in.readByte() != 0;
        needAnimation = in.readByte() != 0;
        isOld = in.readByte() != 0;
        curSpeed = in.readLong();
        extractingProgress = in.readInt();
        zipFileLength = in.readLong();
        recommendContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadPath);
        dest.writeInt(downloadCheckStatus);
        dest.writeInt(installCheckStatus);
        dest.writeParcelable(mFollowStatInfo, flags);
        dest.writeParcelable(game, flags);
        dest.writeParcelable(gameStat, flags);
        dest.writeParcelable(downloadRecord, flags);
        dest.writeByte((byte) (installed ? 1 : 0));
        dest.writeByte((byte) (needUpgrade ? 1 : 0));
        dest.writeByte((byte) (follow ? 1 : 0));
        dest.writeByte((byte) (needAnimation ? 1 : 0));
        dest.writeByte((byte) (isOld ? 1 : 0));
        dest.writeLong(curSpeed);
        dest.writeInt(extractingProgress);
        dest.writeLong(zipFileLength);
        dest.writeString(recommendContent);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Required by Parcelable; rebuilds items through the protected Parcel constructor.
     */
    public static final Creator<DownLoadItemDataWrapper> CREATOR = new Creator<DownLoadItemDataWrapper>() {
        @Override
        public DownLoadItemDataWrapper createFromParcel(Parcel in) {
            return new DownLoadItemDataWrapper(in);
        }

        @Override
        public DownLoadItemDataWrapper[] newArray(int size) {
            return new DownLoadItemDataWrapper[size];
        }
    };
}
