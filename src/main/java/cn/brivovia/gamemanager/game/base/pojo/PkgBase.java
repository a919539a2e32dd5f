/*
 * Holds one game package's id, name, version, size, download address and channel id, filled from
 * JSON by parse and copied through Android Parcels. Every field is read with org.json's opt
 * accessors, so absent keys become 0 for numbers and an empty string for text instead of errors.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The installable package of a game: what is downloaded and what it installs as.
 */
public class PkgBase implements Parcelable {

    public int pkgId;
    public String pkgName;
    public int versionCode;
    public String versionName;
    /** Size of the package in bytes. */
    public long fileSize;
    public String downloadUrl;
    /** Channel id the package was built for. */
    public String chId;

    public PkgBase() {
    }

    /**
     * Returns null only for a null object; any other object, even {}, yields a package holding
     * default values.
     */
    public static PkgBase parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        PkgBase pkg = new PkgBase();
        pkg.pkgId = json.optInt("pkgId");
        pkg.pkgName = json.optString("pkgName");
        pkg.versionCode = json.optInt("versionCode");
        pkg.versionName = json.optString("versionName");
        // Read as a long so sizes past the int range, about 2 GB, still fit.
        pkg.fileSize = json.optLong("fileSize");
        pkg.downloadUrl = json.optString("downloadUrl");
        pkg.chId = json.optString("chId");
        return pkg;
    }

    /**
     * Order here mirrors writeToParcel field for field; changing one without the other misaligns
     * every later read.
     */
    protected PkgBase(Parcel in) {
        pkgId = in.readInt();
        pkgName = in.readString();
        versionCode = in.readInt();
        versionName = in.readString();
        fileSize = in.readLong();
        downloadUrl = in.readString();
        chId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pkgId);
        dest.writeString(pkgName);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeLong(fileSize);
        dest.writeString(downloadUrl);
        dest.writeString(chId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PkgBase> CREATOR = new Creator<PkgBase>() {
        @Override
        public PkgBase createFromParcel(Parcel in) {
            return new PkgBase(in);
        }

        @Override
        public PkgBase[] newArray(int size) {
            return new PkgBase[size];
        }
    };
}
