/*
 * Carries the device's coordinates and its province, city and district between components as a
 * Parcelable. The parcel constructor must read the fields in exactly the order writeToParcel
 * writes them: two doubles, then three strings. Changing one side without the other shifts every
 * later field.
 */
package cn.brivovia.location.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the device is: coordinates and the place they fall in.
 */
public class NGLocationInfo implements Parcelable {

    public double latitude;
    public double longitude;
    public String province;
    public String cityName;
    public String district;

    public NGLocationInfo() {
    }

    protected NGLocationInfo(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        province = in.readString();
        cityName = in.readString();
        district = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(province);
        dest.writeString(cityName);
        dest.writeString(district);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances from a parcel; newArray only allocates
     * the array.
     */
    public static final Creator<NGLocationInfo> CREATOR = new Creator<NGLocationInfo>() {
        @Override
        public NGLocationInfo createFromParcel(Parcel in) {
            return new NGLocationInfo(in);
        }

        @Override
        public NGLocationInfo[] newArray(int size) {
            return new NGLocationInfo[size];
        }
    };
}
