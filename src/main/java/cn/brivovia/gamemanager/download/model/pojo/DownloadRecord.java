/*
 * Holds the full state of one download task and moves it as a Parcelable between the download
 * service, the installer and the pages. The Parcel constructor and writeToParcel walk the same
 * twenty-two fields in the same order, with the boolean stored as one byte, so a field added to
 * one must go to the same position in the other, or every later field is read shifted. equals and
 * hashCode use only gameId, type and pkgName, so two copies of a task with different progress
 * still match in lists, sets and maps.
 */
package cn.brivovia.gamemanager.download.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One download task of a game package: the main package (type 0) or a delta package (type 1).
 * The download service and the installer update its state; it travels between them and the pages
 * in bundles.
 */
public class DownloadRecord implements Parcelable {

    /** Id of the package the task fetches: the main package's pkgId or the data package's id. */
    public int id;
    /**
     * Part of the task's identity, together with type and pkgName, in equals and hashCode.
     */
    public int gameId;
    public String pkgName;
    public String appName;
    /** 0: main package, 1: delta package. */
    public int type;
    /**
     * Download state: -1/0 waiting, 1 downloading, 2 paused, 3 done, 4 error, 5 installing,
     * 6 extracting data, and the later install states.
     */
    public int downloadState;
    /** Error cause when downloadState says the task failed; 0 when none. */
    public int errorState;
    /**
     * With fileLength it gives the progress: for example, 30 MB of 120 MB is 25%.
     */
    public long downloadedBytes;
    public long fileLength;
    /** Bytes per second of the running download. */
    public long downloadSpeed;
    /** The package's download url. */
    public String appUrl;
    /** Where the downloaded package is written. */
    public String appDestPath;
    public String appIconUrl;
    public String appIconDestPath;
    /** Channel id of the package. */
    public String chId;
    public int versionCode;
    public String versionUpdateDesc;
    /** Creation time, in seconds. */
    public long timestamp;
    public boolean isDownSuccess;
    /** The url the package was really fetched from, read back from the preferences. */
    public String mDownloadUrl;
    /** Extracting progress of a data package, in percent. */
    public int process;
    public long zipFileLength;

    public DownloadRecord() {
    }

    /**
     * Must read the fields in the order writeToParcel writes them.
     */
    protected DownloadRecord(Parcel in) {
        id = in.readInt();
        gameId = in.readInt();
        pkgName = in.readString();
        appName = in.readString();
        type = in.readInt();
        downloadState = in.readInt();
        errorState = in.readInt();
        downloadedBytes = in.readLong();
        fileLength = in.readLong();
        downloadSpeed = in.readLong();
        appUrl = in.readString();
        appDestPath = in.readString();
        appIconUrl = in.readString();
        appIconDestPath = in.readString();
        chId = in.readString();
        versionCode = in.readInt();
        versionUpdateDesc = in.readString();
        timestamp = in.readLong();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isDownSuccess = in.readByte() != 0;
        mDownloadUrl = in.readString();
        process = in.readInt();
        zipFileLength = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(gameId);
        dest.writeString(pkgName);
        dest.writeString(appName);
        dest.writeInt(type);
        dest.writeInt(downloadState);
        dest.writeInt(errorState);
        dest.writeLong(downloadedBytes);
        dest.writeLong(fileLength);
        dest.writeLong(downloadSpeed);
        dest.writeString(appUrl);
        dest.writeString(appDestPath);
        dest.writeString(appIconUrl);
        dest.writeString(appIconDestPath);
        dest.writeString(chId);
        dest.writeInt(versionCode);
        dest.writeString(versionUpdateDesc);
        dest.writeLong(timestamp);
        dest.writeByte((byte) (isDownSuccess ? 1 : 0));
        dest.writeString(mDownloadUrl);
        dest.writeInt(process);
        dest.writeLong(zipFileLength);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The same task: the same game, package and kind (main or data package). Records are handed
     * around as parcelled copies, so lists find theirs by this.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut; the field comparison below would give the same answer.
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadRecord)) {
            return false;
        }
        DownloadRecord other = (DownloadRecord) o;
        // Mutable state such as downloadState or downloadedBytes is left out, so a record still
        // matches an older parcelled copy of itself. A null pkgName counts as equal only to
        // another null.
        return gameId == other.gameId && type == other.type
                && (pkgName == null ? other.pkgName == null : pkgName.equals(other.pkgName));
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal records hash alike. For
        // example, gameId 5, type 1 and a null pkgName give 31 * (155 + 1) = 4836. Because
        // progress fields are ignored, updating them does not move a record within a HashSet or
        // HashMap, but changing gameId, type or pkgName would.
        return 31 * (31 * gameId + type) + (pkgName == null ? 0 : pkgName.hashCode());
    }

    @Override
    public String toString() {
        // Prints only identity, state and progress fields, not urls, paths or version data.
        return "DownloadRecord{id=" + id + ", gameId=" + gameId + ", pkgName=" + pkgName + ", type=" + type
                + ", downloadState=" + downloadState + ", errorState=" + errorState + ", downloadedBytes="
                + downloadedBytes + ", fileLength=" + fileLength + "}";
    }

    public static final Creator<DownloadRecord> CREATOR = new Creator<DownloadRecord>() {
        @Override
        public DownloadRecord createFromParcel(Parcel in) {
            return new DownloadRecord(in);
        }

        @Override
        public DownloadRecord[] newArray(int size) {
            return new DownloadRecord[size];
        }
    };
}
