/*
 * Carries a pushed message's type, start time and delay through a Parcel, for example inside an
 * intent. The parcel constructor reads the fields in exactly the order writeToParcel writes them
 * (string, string, long), so adding or moving a field means changing both together.
 */
package cn.brivovia.gamemanager.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pushed message to be handled later: its type (the action of the alarm that brings it back),
 * the time it may be handled from ("yyyy-MM-dd HH:mm:ss", empty for now) and the delay after
 * that, in seconds.
 */
public class PushMessage implements Parcelable {
    public String msgType;
    public String startTime;
    public long execDelay;

    public PushMessage() {
    }

    protected PushMessage(Parcel in) {
        msgType = in.readString();
        startTime = in.readString();
        execDelay = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgType);
        dest.writeString(startTime);
        dest.writeLong(execDelay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild a PushMessage from a parcel.
     */
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
