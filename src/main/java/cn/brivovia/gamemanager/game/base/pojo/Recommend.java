/*
 * Carries a recommendation id read from JSON and passes it through Android Parcels as a single
 * string.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Set when a game came from the recommendation service: the id of that recommendation.
 */
public class Recommend implements Parcelable {

    public String recId;

    public Recommend() {
    }

    /**
     * Returns null only for a null object; a missing recId becomes an empty string rather than
     * null.
     */
    public static Recommend parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Recommend recommend = new Recommend();
        recommend.recId = json.optString("recId");
        return recommend;
    }

    protected Recommend(Parcel in) {
        // The only field, so the Parcel holds exactly one string.
        recId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Recommend> CREATOR = new Creator<Recommend>() {
        @Override
        public Recommend createFromParcel(Parcel in) {
            return new Recommend(in);
        }

        @Override
        public Recommend[] newArray(int size) {
            return new Recommend[size];
        }
    };
}
