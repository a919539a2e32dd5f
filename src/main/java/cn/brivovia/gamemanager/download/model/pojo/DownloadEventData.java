/*
 * Carries one progress snapshot of a download record (bytes done, total length and speed) between
 * components as a Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two must always change together.
 */
package cn.brivovia.gamemanager.download.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A download progress notice: the record and the progress of all its packages together.
 */
public class DownloadEventData implements Parcelable {

    /**
     * The record this snapshot belongs to. It is written as a nested Parcelable, so it may be
     * null, and on read it is rebuilt with DownloadRecord's class loader.
     */
    public DownloadRecord downloadRecord;
    public long downloadedBytes;
    public long fileLength;
    /** Bytes per second. */
    public long speed;

    public DownloadEventData(DownloadRecord downloadRecord, long downloadedBytes, long fileLength, long speed) {
        this.downloadRecord = downloadRecord;
        this.downloadedBytes = downloadedBytes;
        this.fileLength = fileLength;
        this.speed = speed;
    }

    /**
     * Reads the record first, then the three longs, mirroring writeToParcel; changing the order in
     * only one of them shifts every later value.
     */
    protected DownloadEventData(Parcel in) {
        downloadRecord = in.readParcelable(DownloadRecord.class.getClassLoader());
        downloadedBytes = in.readLong();
        fileLength = in.readLong();
        speed = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(downloadRecord, flags);
        dest.writeLong(downloadedBytes);
        dest.writeLong(fileLength);
        dest.writeLong(speed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadEventData> CREATOR = new Creator<DownloadEventData>() {
        @Override
        public DownloadEventData createFromParcel(Parcel in) {
            return new DownloadEventData(in);
        }

        @Override
        public DownloadEventData[] newArray(int size) {
            return new DownloadEventData[size];
        }
    };
}
