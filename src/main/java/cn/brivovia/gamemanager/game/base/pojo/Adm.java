/*
 * Holds an ad entry of a game, read from the "adm" part of the game JSON with org.json's opt
 * getters and parcelled inside Game. parse returns null for a null object. It reads the five
 * scalar keys with their opt defaults, 0 or the empty string, and nests an AbTestInfo that is null
 * when the key is absent or not an object. The Parcel constructor reads in the order writeToParcel
 * writes, ending with the nested parcelable.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * An ad placement: the ad (admId) shown at a position (adpId), with its picture, its button
 * picture (p2) and its target url.
 */
public class Adm implements Parcelable {

    public int admId;
    public int adpId;
    public String imageUrl;
    /** Second picture of the ad, e.g. its button. */
    public String p2;
    public String url;
    /** The icon under test for this ad, when there is one. */
    public AbTestInfo abTestInfo;

    public Adm() {
    }

    public static Adm parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Adm adm = new Adm();
        adm.admId = json.optInt("admId");
        adm.adpId = json.optInt("adpId");
        adm.imageUrl = json.optString("imageUrl");
        adm.p2 = json.optString("p2");
        adm.url = json.optString("url");
        // optJSONObject yields null for a missing or non-object key, and AbTestInfo.parse passes
        // that null on, so abTestInfo is null rather than empty.
        adm.abTestInfo = AbTestInfo.parse(json.optJSONObject("abTestInfo"));
        return adm;
    }

    protected Adm(Parcel in) {
        admId = in.readInt();
        adpId = in.readInt();
        imageUrl = in.readString();
        p2 = in.readString();
        url = in.readString();
        // Uses AbTestInfo's class loader to match writeParcelable, which writes a marker for a
        // null abTestInfo that reads back as null.
        abTestInfo = in.readParcelable(AbTestInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(admId);
        dest.writeInt(adpId);
        dest.writeString(imageUrl);
        dest.writeString(p2);
        dest.writeString(url);
        dest.writeParcelable(abTestInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Leaves out p2 and abTestInfo.
        return "Adm{admId=" + admId + ", adpId=" + adpId + ", imageUrl=" + imageUrl + ", url=" + url + "}";
    }

    public static final Creator<Adm> CREATOR = new Creator<Adm>() {
        @Override
        public Adm createFromParcel(Parcel in) {
            return new Adm(in);
        }

        @Override
        public Adm[] newArray(int size) {
            return new Adm[size];
        }
    };

    /**
     * An icon A/B test: the test's id and the icon shown in it.
     */
    public static class AbTestInfo implements Parcelable {

        public String iconTestId;
        public String iconTestUrl;

        public AbTestInfo() {
        }

        /**
         * Null for null, so Adm.abTestInfo stays null without the key; missing keys become empty
         * strings.
         */
        public static AbTestInfo parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            AbTestInfo info = new AbTestInfo();
            info.iconTestId = json.optString("iconTestId");
            info.iconTestUrl = json.optString("iconTestUrl");
            return info;
        }

        /**
         * Reads the id, then the url, as writeToParcel writes them.
         */
        protected AbTestInfo(Parcel in) {
            iconTestId = in.readString();
            iconTestUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(iconTestId);
            dest.writeString(iconTestUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AbTestInfo> CREATOR = new Creator<AbTestInfo>() {
            @Override
            public AbTestInfo createFromParcel(Parcel in) {
                return new AbTestInfo(in);
            }

            @Override
            public AbTestInfo[] newArray(int size) {
                return new AbTestInfo[size];
            }
        };
    }
}
