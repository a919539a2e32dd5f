/*
 * Parcelable pair that holds a download record and its install statistics so both can travel
 * together in a Bundle or Intent; either field may be null.
 */
package cn.brivovia.gamemanager.install.stat;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;

public class InstallStatWrapper implements Parcelable {
    public static final Parcelable.Creator<InstallStatWrapper> CREATOR = new InstallStatWrapperCreator();
    public DownloadRecord downloadRecord;
    public InstallStatItem installStatItem;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.downloadRecord, flags);
        parcel.writeParcelable(this.installStatItem, flags);
    }

    public InstallStatWrapper() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them, and swapping either side would
     * mix up the two fields. Each class's own loader is passed so the nested objects can be
     * rebuilt.
     */
    protected InstallStatWrapper(Parcel parcel) {
        this.downloadRecord = (DownloadRecord) parcel.readParcelable(DownloadRecord.class.getClassLoader());
        this.installStatItem = (InstallStatItem) parcel.readParcelable(InstallStatItem.class.getClassLoader());
    }
}
