/*
 * A Parcelable record for one video or live stream. The Parcel constructor reads id, type and then
 * the four strings in the same order writeToParcel writes them. Any field added to one side must
 * be added at the same position on the other.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a game, or a live stream (type 1): its cover, title, the video itself (href) and
 * the live room's page (url).
 */
public class GameVideoInfo implements Parcelable {

    /**
     * type of a live stream.
     */
    public static final int TYPE_LIVE = 1;
    /**
     * type of a recorded video.
     */
    public static final int TYPE_VIDEO = 2;

    public int id;
    public int type;
    public String title;
    public String imgUrl;
    public String href;
    public String url;

    /**
     * Leaves every field at its default, so type starts at 0, which is neither TYPE_LIVE nor
     * TYPE_VIDEO until a caller sets it.
     */
    public GameVideoInfo() {
    }

    /**
     * The read order matches writeToParcel: two ints, then title, imgUrl, href and url.
     */
    protected GameVideoInfo(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        title = in.readString();
        imgUrl = in.readString();
        href = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(imgUrl);
        dest.writeString(href);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameVideoInfo> CREATOR = new Creator<GameVideoInfo>() {
        @Override
        public GameVideoInfo createFromParcel(Parcel in) {
            return new GameVideoInfo(in);
        }

        @Override
        public GameVideoInfo[] newArray(int size) {
            return new GameVideoInfo[size];
        }
    };
}
