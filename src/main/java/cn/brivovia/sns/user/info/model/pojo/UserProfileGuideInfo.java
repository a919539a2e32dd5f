/*
 * Holds the profile-guide choices as an immutable value that Android can pass between components
 * in a Parcel. The protected Parcel constructor, reached through CREATOR, reads the four fields
 * back in the order writeToParcel writes them, so a round trip gives the same values.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a new user chose on the profile guide: a picture (full size and thumbnail), a name and a
 * gender (1: male, 2: female).
 */
public class UserProfileGuideInfo implements Parcelable {

    private final String customAvatar;
    private final String customThumbnailAvatar;
    private final String userName;
    private final int gender;

    /**
     * Nothing is checked here: null strings and any gender number are kept as given, and Parcel's
     * writeString and readString carry a null through unchanged.
     */
    public UserProfileGuideInfo(String customAvatar, String customThumbnailAvatar, String userName, int gender) {
        this.customAvatar = customAvatar;
        this.customThumbnailAvatar = customThumbnailAvatar;
        this.userName = userName;
        this.gender = gender;
    }

    public String getCustomAvatar() {
        return customAvatar;
    }

    public String getCustomThumbnailAvatar() {
        return customThumbnailAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Must read exactly the order writeToParcel writes (three strings, then the int); changing one
     * method without the other shifts every later value.
     */
    protected UserProfileGuideInfo(Parcel in) {
        customAvatar = in.readString();
        customThumbnailAvatar = in.readString();
        userName = in.readString();
        gender = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customAvatar);
        dest.writeString(customThumbnailAvatar);
        dest.writeString(userName);
        dest.writeInt(gender);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserProfileGuideInfo> CREATOR = new Creator<UserProfileGuideInfo>() {
        @Override
        public UserProfileGuideInfo createFromParcel(Parcel in) {
            return new UserProfileGuideInfo(in);
        }

        @Override
        public UserProfileGuideInfo[] newArray(int size) {
            return new UserProfileGuideInfo[size];
        }
    };
}
