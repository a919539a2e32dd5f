/*
 * Parses a package's supported Android version bounds and its list of data packages from JSON, and
 * moves them through Android Parcels. parse copies the two version strings and hands each element
 * of dataPkgList to the nested DataPkg.parse, keeping only non-null results. Both classes write
 * and read their fields in one fixed order, and the outer class writes its list with
 * writeTypedList, which relies on DataPkg.CREATOR to rebuild each element on the reading side.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Requirements of a game's package: the lowest and highest Android versions it runs on, each
 * written "sdkInt|versionName" (e.g. "21|5.0"), and its data packages.
 */
public class PkgDetail implements Parcelable {

    /**
     * Kept unsplit as sent; a missing key gives an empty string.
     */
    public String lowVer;
    public String highVer;
    /** Data packages downloaded and extracted next to the main package; may be empty. */
    public ArrayList<DataPkg> dataPkgList = new ArrayList<>();

    public PkgDetail() {
    }

    public static PkgDetail parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        PkgDetail detail = new PkgDetail();
        detail.lowVer = json.optString("lowVer");
        detail.highVer = json.optString("highVer");
        // A missing or non-array dataPkgList leaves the list empty rather than null.
        JSONArray list = json.optJSONArray("dataPkgList");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // optJSONObject returns null for entries that are not objects, so DataPkg.parse
                // returns null and the entry is dropped; from [{...}, 5, {...}] two packages are
                // kept.
                DataPkg pkg = DataPkg.parse(list.optJSONObject(i));
                if (pkg != null) {
                    detail.dataPkgList.add(pkg);
                }
            }
        }
        return detail;
    }

    protected PkgDetail(Parcel in) {
        lowVer = in.readString();
        highVer = in.readString();
        // Fills the list created by the field initializer, which runs before this constructor
        // body; the field is never reassigned, so it stays non-null after unparcelling.
        in.readTypedList(dataPkgList, DataPkg.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lowVer);
        dest.writeString(highVer);
        dest.writeTypedList(dataPkgList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PkgDetail> CREATOR = new Creator<PkgDetail>() {
        @Override
        public PkgDetail createFromParcel(Parcel in) {
            return new PkgDetail(in);
        }

        @Override
        public PkgDetail[] newArray(int size) {
            return new PkgDetail[size];
        }
    };

    /**
     * A data package (a zip of game data): where it is fetched from and the folder it is
     * extracted to, relative to the external storage root.
     */
    public static class DataPkg implements Parcelable {

        public int id;
        public String downloadUrl;
        public long fileSize;
        public String extractPath;

        public DataPkg() {
        }

        /**
         * Same defaults as the outer parse: only a null object yields null, and missing keys give
         * 0 or an empty string.
         */
        public static DataPkg parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            DataPkg pkg = new DataPkg();
            pkg.id = json.optInt("id");
            pkg.downloadUrl = json.optString("downloadUrl");
            pkg.fileSize = json.optLong("fileSize");
            pkg.extractPath = json.optString("extractPath");
            return pkg;
        }

        /**
         * Reads in the order writeToParcel writes: id, address, size, path.
         */
        protected DataPkg(Parcel in) {
            id = in.readInt();
            downloadUrl = in.readString();
            fileSize = in.readLong();
            extractPath = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(downloadUrl);
            dest.writeLong(fileSize);
            dest.writeString(extractPath);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataPkg> CREATOR = new Creator<DataPkg>() {
            @Override
            public DataPkg createFromParcel(Parcel in) {
                return new DataPkg(in);
            }

            @Override
            public DataPkg[] newArray(int size) {
                return new DataPkg[size];
            }
        };
    }
}
