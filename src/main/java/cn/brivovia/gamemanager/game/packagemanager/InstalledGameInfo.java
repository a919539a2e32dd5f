/*
 * Carries one installed game between components as a Parcelable. load fills the package fields
 * from a PackageInfo, and the server fields are set directly. The Parcel constructor and
 * writeToParcel move both kinds of field across Bundle and process boundaries. playGameInfo is
 * left out of the parcel, so an instance rebuilt from a Parcel always has it null.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.framework.monitor.NetworkMonitorApp;

/**
 * A game installed on the device: its package as the system knows it, and what the server said
 * about it (id, name, icon; for H5 games, the address to play at).
 */
public class InstalledGameInfo implements Parcelable {

    public String packageName;
    /**
     * The version code from the package manager, compared with server and local version codes by
     * DownloadEventHelper.getInstallState.
     */
    public int versionCode;
    /** The package's file. */
    public String sourceDir;
    /**
     * Install and update times as PackageInfo reports them, in milliseconds.
     */
    public long firstInstallTime;
    public long lastUpdateTime;
    /** 0 until the server names the game. */
    public int gameId;
    public String gameName;
    public String iconUrl;
    /** An H5 game kept on the home screen rather than an installed package. */
    public boolean isH5Game;
    /** Where an H5 game is played. */
    public String serverUrl;
    /** The game's traffic and play time, when the network monitor has any; not parcelled. */
    public NetworkMonitorApp playGameInfo;

    public InstalledGameInfo() {
    }

    /** Takes the package facts (name, version, file, install times) from the system's info. */
    public void load(PackageInfo info) {
        packageName = info.packageName;
        versionCode = info.versionCode;
        firstInstallTime = info.firstInstallTime;
        lastUpdateTime = info.lastUpdateTime;
        // Guards against a PackageInfo without applicationInfo, leaving sourceDir null instead of
        // throwing.
        sourceDir = info.applicationInfo == null ? null : info.applicationInfo.sourceDir;
    }

    /** The app's label on the device; the default (or else the package name) when it has none. */
    public CharSequence loadLabel(PackageManager packageManager, CharSequence defaultLabel) {
        try {
            // Flag 0 asks for no extra metadata, because only the label is needed.
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            CharSequence label = packageManager.getApplicationLabel(info);
            if (label != null) {
                return label;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no longer installed
        }
        // Reached when the package is gone or its label is null; a null default falls through to
        // the package name.
        return defaultLabel != null ? defaultLabel : packageName;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field must change both methods, or every later field is read from the wrong position.
     */
    protected InstalledGameInfo(Parcel in) {
        packageName = in.readString();
        versionCode = in.readInt();
        sourceDir = in.readString();
        firstInstallTime = in.readLong();
        lastUpdateTime = in.readLong();
        gameId = in.readInt();
        gameName = in.readString();
        iconUrl = in.readString();
        // The boolean travels as one byte, written as 1 or 0; any nonzero byte reads back as true.
        isH5Game = in.readByte() != 0;
        serverUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(versionCode);
        dest.writeString(sourceDir);
        dest.writeLong(firstInstallTime);
        dest.writeLong(lastUpdateTime);
        dest.writeInt(gameId);
        dest.writeString(gameName);
        dest.writeString(iconUrl);
        dest.writeByte((byte) (isH5Game ? 1 : 0));
        dest.writeString(serverUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; it rebuilds single instances and arrays from a Parcel.
     */
    public static final Creator<InstalledGameInfo> CREATOR = new Creator<InstalledGameInfo>() {
        @Override
        public InstalledGameInfo createFromParcel(Parcel in) {
            return new InstalledGameInfo(in);
        }

        @Override
        public InstalledGameInfo[] newArray(int size) {
            return new InstalledGameInfo[size];
        }
    };
}
