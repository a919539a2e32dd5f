/*
 * Holds a video id and url parsed from JSON text and carries them between components as a
 * Parcelable. The parcel constructor and CREATOR rebuild an instance from exactly what
 * writeToParcel writes.
 */
package cn.brivovia.gamemanager.video.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video hosted by the video service, as its "vpsVideoInfo" JSON describes it: the video's id
 * and the address it plays from.
 */
public class ArticleVideoInfo implements Parcelable {

    public String videoId;
    public String videoUrl;

    /**
     * @throws JSONException when the text is not a JSON object
     */
    public ArticleVideoInfo(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // optString does not throw for a missing key, so only text that is not a JSON object makes
        // this constructor fail.
        videoId = object.optString("videoId");
        videoUrl = object.optString("videoUrl");
    }

    protected ArticleVideoInfo(Parcel in) {
        // The read order must match writeToParcel: id first, then url.
        videoId = in.readString();
        videoUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoUrl);
    }

    @Override
    public int describeContents() {
        // 0 says the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static field; the parcel system calls it to rebuild single
     * instances and arrays.
     */
    public static final Creator<ArticleVideoInfo> CREATOR = new Creator<ArticleVideoInfo>() {
        @Override
        public ArticleVideoInfo createFromParcel(Parcel in) {
            return new ArticleVideoInfo(in);
        }

        @Override
        public ArticleVideoInfo[] newArray(int size) {
            return new ArticleVideoInfo[size];
        }
    };
}
