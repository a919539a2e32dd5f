/*
 * Keeps the avatar address prefix sent with a thread list, read from JSON by parse and carried as
 * a Parcelable. parse always returns an object, so callers need no null check.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Address prefixes a thread list comes with: {"avatar"}; an author's avatar is the avatar prefix
 * followed by the author's id.
 */
public class UrlList implements Parcelable {

    /**
     * Starts empty, so an object built without JSON, or from a null one, gives an empty prefix.
     * optString also gives an empty string when the key is missing.
     */
    public String avatar = "";

    public UrlList() {
    }

    /** The prefixes of the object; empty ones for null. */
    public static UrlList parse(JSONObject json) {
        UrlList urlList = new UrlList();
        if (json != null) {
            urlList.avatar = json.optString("avatar");
        }
        return urlList;
    }

    protected UrlList(Parcel in) {
        // Reads null if null was assigned before writing, since writeString keeps null.
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UrlList> CREATOR = new Creator<UrlList>() {
        @Override
        public UrlList createFromParcel(Parcel in) {
            return new UrlList(in);
        }

        @Override
        public UrlList[] newArray(int size) {
            return new UrlList[size];
        }
    };
}
