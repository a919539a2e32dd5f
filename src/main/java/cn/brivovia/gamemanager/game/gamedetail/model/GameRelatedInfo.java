/*
 * Holds three strings that whoever builds the row sets directly; nothing here parses JSON.
 * getSupportInfo replaces an absent contact with text from a string resource, so the row always
 * has something to show. Parceling keeps the order version, updateTime, supportInfo.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aligame.gamemanager.supreme.R;

/**
 * The "about" row of the detail page: version, package upload time and the publisher's support
 * contact.
 */
public class GameRelatedInfo implements Parcelable {

    public String version;
    public String updateTime;
    public String supportInfo;

    public GameRelatedInfo() {
    }

    /**
     * The support contact, or a word saying there is none.
     */
    public String getSupportInfo(Context context) {
        // TextUtils.isEmpty treats null and "" alike, so both get the resource text; the context
        // is needed only for that lookup.
        return TextUtils.isEmpty(supportInfo) ? context.getString(R.string.txt_game_support_none) : supportInfo;
    }

    protected GameRelatedInfo(Parcel in) {
        version = in.readString();
        updateTime = in.readString();
        supportInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(updateTime);
        dest.writeString(supportInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameRelatedInfo> CREATOR = new Creator<GameRelatedInfo>() {
        @Override
        public GameRelatedInfo createFromParcel(Parcel in) {
            return new GameRelatedInfo(in);
        }

        @Override
        public GameRelatedInfo[] newArray(int size) {
            return new GameRelatedInfo[size];
        }
    };
}
