/*
 * Plain public fields with a Parcelable form, so one item can travel in a Bundle from the start of
 * an install to the installer's answer and be updated there. The parcel constructor reads fields
 * in exactly the order writeToParcel writes them. Adding or moving a field means changing both in
 * step, or every later value is read from the wrong place. Booleans travel as one byte each, 1 or
 * 0.
 */
package cn.brivovia.gamemanager.install.stat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an install is reported with: the package, the storages' free and total sizes (bytes,
 * -1 when unknown) and, once known, how the install went.
 */
public class InstallStatItem implements Parcelable {
    public int gameId;
    /** The url the package was fetched from. */
    public String gameUrl;
    public long apkSize;
    public String chId;
    /** 1 installed, 0 not (yet). */
    public int result;
    public int errorCode;
    public String errorMsg;
    /** How many storages the device has, the app's private one included. */
    public int cardCount;
    public long innerAvailSize;
    public long innerTotalSize;
    public long extAvailSize;
    public long extTotalSize;
    public long sysAvailSize;
    public long sysTotalSize;
    public boolean hasTempFile;
    public boolean isOverWrite;
    public int installType;
    /**
     * InstallController stores the installer's raw result code here, for example -1 for RESULT_OK.
     */
    public int userAction;

    public InstallStatItem() {
    }

    protected InstallStatItem(Parcel in) {
        gameId = in.readInt();
        gameUrl = in.readString();
        apkSize = in.readLong();
        chId = in.readString();
        result = in.readInt();
        errorCode = in.readInt();
        errorMsg = in.readString();
        cardCount = in.readInt();
        innerAvailSize = in.readLong();
        innerTotalSize = in.readLong();
        extAvailSize = in.readLong();
        extTotalSize = in.readLong();
        sysAvailSize = in.readLong();
        sysTotalSize = in.readLong();
        // Any non-zero byte reads back as true, but writeToParcel only writes 1 or 0.
        hasTempFile = in.readByte() != 0;
        isOverWrite = in.readByte() != 0;
        installType = in.readInt();
        userAction = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeString(gameUrl);
        dest.writeLong(apkSize);
        dest.writeString(chId);
        dest.writeInt(result);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeInt(cardCount);
        dest.writeLong(innerAvailSize);
        dest.writeLong(innerTotalSize);
        dest.writeLong(extAvailSize);
        dest.writeLong(extTotalSize);
        dest.writeLong(sysAvailSize);
        dest.writeLong(sysTotalSize);
        dest.writeByte((byte) (hasTempFile ? 1 : 0));
        dest.writeByte((byte) (isOverWrite ? 1 : 0));
        dest.writeInt(installType);
        dest.writeInt(userAction);
    }

    @Override
    public int describeContents() {
        // 0: the item holds no file descriptors.
        return 0;
    }

    /**
     * Parcel rebuilds items through this, for instance when bundle_install_stat_data is read back
     * with getParcelable.
     */
    public static final Creator<InstallStatItem> CREATOR = new Creator<InstallStatItem>() {
        @Override
        public InstallStatItem createFromParcel(Parcel in) {
            return new InstallStatItem(in);
        }

        @Override
        public InstallStatItem[] newArray(int size) {
            return new InstallStatItem[size];
        }
    };
}
