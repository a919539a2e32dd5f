/*
 * Value object for one promotion splash page. It is read from a JSON entry by parse and passed
 * between components as a Parcelable. isValidAt checks the page's optional time window against a
 * given time.
 */
package cn.brivovia.gamemanager.startup.splash;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One promotion splash page: an image (urlType 1) or a local HTML page (urlType 2), fetched to
 * localPath before it can show, and the link a tap on it opens.
 */
public class SplashInfo implements Parcelable {
    public static final int URL_TYPE_IMAGE = 1;
    public static final int URL_TYPE_HTML = 2;

    public String code;
    public int urlType;
    /**
     * Where the page is fetched from (its query is passed on to an HTML page).
     */
    public String url;
    public String clickUrl;
    /**
     * The fetched copy of the page; null until fetched.
     */
    public String localPath;
    public long startTime;
    public long endTime;

    public SplashInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must be added
     * at the same place in both.
     */
    protected SplashInfo(Parcel in) {
        code = in.readString();
        urlType = in.readInt();
        url = in.readString();
        clickUrl = in.readString();
        localPath = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
    }

    /**
     * Reads an entry of the promotion data: code, urlType, url, clickUrl, the times (ms) it may
     * show between (0 = no limit) and, once fetched, localPath.
     */
    public static SplashInfo parse(JSONObject json) {
        // Missing keys fall back as follows: code to an empty string, urlType, startTime and
        // endTime to 0, and url, clickUrl and localPath to null. A urlType of 0 is neither image
        // nor HTML.
        SplashInfo info = new SplashInfo();
        info.code = json.optString("code");
        info.urlType = json.optInt("urlType");
        info.url = json.optString("url", null);
        info.clickUrl = json.optString("clickUrl", null);
        info.localPath = json.optString("localPath", null);
        info.startTime = json.optLong("startTime");
        info.endTime = json.optLong("endTime");
        return info;
    }

    /**
     * Whether the page may show at the time given.
     */
    public boolean isValidAt(long time) {
        // A bound of zero or less means no limit; the start is inclusive and the end exclusive.
        // With startTime 1000 and endTime 2000, time 1999 is valid and 2000 is not.
        return (startTime <= 0 || startTime <= time) && (endTime <= 0 || time < endTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeInt(urlType);
        dest.writeString(url);
        dest.writeString(clickUrl);
        dest.writeString(localPath);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    /**
     * Required by Parcelable to rebuild the object, and arrays of it, from a Parcel.
     */
    public static final Creator<SplashInfo> CREATOR = new Creator<SplashInfo>() {
        @Override
        public SplashInfo createFromParcel(Parcel in) {
            return new SplashInfo(in);
        }

        @Override
        public SplashInfo[] newArray(int size) {
            return new SplashInfo[size];
        }
    };
}
