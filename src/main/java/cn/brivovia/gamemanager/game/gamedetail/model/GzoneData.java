/*
 * Wraps the list of detail rows for the game's zone together with a flag for cached data, so that
 * both travel together through a Parcel. parse does not copy the list it is given; it stores it.
 * The Parcel carries the typed list first and the flag second.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The rows of the game's zone that its tabs show (see {@link GameDetailData}); isFromCache tells
 * rows read from the cache.
 */
public class GzoneData implements Parcelable {

    /**
     * Starts as an empty list, so a GzoneData built with the no-arg constructor, or by parse with
     * a null list, still has a list to iterate.
     */
    public ArrayList<GameDetailData> gameDetailDataList = new ArrayList<>();
    public boolean isFromCache;

    public GzoneData() {
    }

    /**
     * Holds the rows parsed from the detail request; a null list leaves it empty.
     */
    public static GzoneData parse(JSONObject result, ArrayList<GameDetailData> detailData, boolean isFromCache) {
        GzoneData data = new GzoneData();
        if (detailData != null) {
            // This stores the caller's list itself, so later changes the caller makes to that list
            // show up here too.
            data.gameDetailDataList = detailData;
        }
        data.isFromCache = isFromCache;
        return data;
    }

    protected GzoneData(Parcel in) {
        // Rows are rebuilt through GameDetailData.CREATOR, in the same order writeTypedList wrote
        // them.
        gameDetailDataList = in.createTypedArrayList(GameDetailData.CREATOR);
        // The boolean travels as one byte: 1 for true, 0 for false.
        isFromCache = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(gameDetailDataList);
        dest.writeByte((byte) (isFromCache ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GzoneData> CREATOR = new Creator<GzoneData>() {
        @Override
        public GzoneData createFromParcel(Parcel in) {
            return new GzoneData(in);
        }

        @Override
        public GzoneData[] newArray(int size) {
            return new GzoneData[size];
        }
    };
}
