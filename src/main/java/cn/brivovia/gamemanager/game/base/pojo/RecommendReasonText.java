/*
 * Wraps one reason text taken from server JSON and carries it as a Parcelable; parse returns null
 * for null JSON, and the single string passes through the Parcel unchanged.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One reason text of a recommendation column, as the server wrote it.
 */
public class RecommendReasonText implements Parcelable {

    private String rawText;

    public RecommendReasonText() {
    }

    public static RecommendReasonText parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        RecommendReasonText text = new RecommendReasonText();
        // A missing key gives the JSON library's default text rather than null.
        text.rawText = json.optString("rawText");
        return text;
    }

    public String getRawText() {
        return rawText;
    }

    protected RecommendReasonText(Parcel in) {
        // Reads the one string that writeToParcel writes; the two sides must stay in step if a
        // field is added.
        rawText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rawText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecommendReasonText> CREATOR = new Creator<RecommendReasonText>() {
        @Override
        public RecommendReasonText createFromParcel(Parcel in) {
            return new RecommendReasonText(in);
        }

        @Override
        public RecommendReasonText[] newArray(int size) {
            return new RecommendReasonText[size];
        }
    };
}
