/*
 * Hands the whole parcel to InstallStatWrapper's parcel constructor; newArray returns an array of
 * the size asked for, with every element null.
 */
package cn.brivovia.gamemanager.install.stat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an {@link InstallStatWrapper} back from a Parcel.
 */
final class InstallStatWrapperCreator implements Parcelable.Creator<InstallStatWrapper> {
    @Override
    public InstallStatWrapper createFromParcel(Parcel parcel) {
        return new InstallStatWrapper(parcel);
    }

    @Override
    public InstallStatWrapper[] newArray(int size) {
        return new InstallStatWrapper[size];
    }
}
