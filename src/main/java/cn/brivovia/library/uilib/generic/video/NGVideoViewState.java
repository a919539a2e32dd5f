/*
 * Holds a video view's playback state so it can be parceled and restored later. Every field has a
 * plain getter and setter, except the furthest-played position, which only grows. The Parcel
 * constructor, reached through CREATOR, reads the fields in exactly the order writeToParcel writes
 * them, with each boolean stored as one byte (1 for true, 0 for false).
 */
package cn.brivovia.library.uilib.generic.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What to restore when a video is shown again: the position, sound and play state, whether the
 * user allowed mobile data or stopped the video, and the furthest position played.
 */
public class NGVideoViewState implements Parcelable {

    private int position;
    private boolean mute;
    private boolean playing;
    private boolean allowUseMobile;
    private boolean stopByUser;
    private long maxPlayedPosition;

    public NGVideoViewState() {
    }

    /**
     * Reads an int, four boolean bytes, then a long, the same order writeToParcel uses. Reordering
     * or adding a field on one side only would shift every later read.
     */
    protected NGVideoViewState(Parcel in) {
        position = in.readInt();
        mute = in.readByte() != 0;
        playing = in.readByte() != 0;
        allowUseMobile = in.readByte() != 0;
        stopByUser = in.readByte() != 0;
        maxPlayedPosition = in.readLong();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isAllowUseMobile() {
        return allowUseMobile;
    }

    public void setAllowUseMobile(boolean allowUseMobile) {
        this.allowUseMobile = allowUseMobile;
    }

    public boolean isStopByUser() {
        return stopByUser;
    }

    public void setStopByUser(boolean stopByUser) {
        this.stopByUser = stopByUser;
    }

    /**
     * The furthest position played, in milliseconds.
     */
    public long getMaxPlayedPosition() {
        return maxPlayedPosition;
    }

    /**
     * Keeps position when it is further than the furthest so far.
     */
    public void setMaxPlayedPosition(int position) {
        // Only grows. With 30000 stored, passing 20000 keeps 30000 and passing 45000 stores 45000.
        // The int argument widens to the long field.
        maxPlayedPosition = Math.max(maxPlayedPosition, position);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeByte((byte) (mute ? 1 : 0));
        dest.writeByte((byte) (playing ? 1 : 0));
        dest.writeByte((byte) (allowUseMobile ? 1 : 0));
        dest.writeByte((byte) (stopByUser ? 1 : 0));
        dest.writeLong(maxPlayedPosition);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Parcel uses this to rebuild the state. newArray only allocates an empty array.
     */
    public static final Creator<NGVideoViewState> CREATOR = new Creator<NGVideoViewState>() {
        @Override
        public NGVideoViewState createFromParcel(Parcel in) {
            return new NGVideoViewState(in);
        }

        @Override
        public NGVideoViewState[] newArray(int size) {
            return new NGVideoViewState[size];
        }
    };
}
