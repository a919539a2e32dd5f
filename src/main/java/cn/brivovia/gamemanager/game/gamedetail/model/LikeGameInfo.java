/*
 * Turns the recommendation section of the detail response into a list of download-ready items plus
 * the sceneId and slotId used for stats. parse returns null both when the section is missing and
 * when it holds no game, so callers treat null as "no recommendation row". The Parcel order is the
 * wrapped list, then sceneId, then slotId.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "People who downloaded this also downloaded": the recommended games, ready for their download
 * buttons, and the recommendation's scene and slot for the stats.
 */
public class LikeGameInfo implements Parcelable {

    public ArrayList<DownLoadItemDataWrapper> dataWrapperList = new ArrayList<>();
    public String sceneId;
    public String slotId;

    public LikeGameInfo() {
    }

    /**
     * Reads the recommendation section ({"data": {"sceneId", "slotId", "list": [games]}}); null
     * when it holds no game.
     */
    public static LikeGameInfo parse(JSONObject section) {
        // Either a null section or a section without a "data" object gives null here and ends
        // parsing.
        JSONObject data = section == null ? null : section.optJSONObject("data");
        if (data == null) {
            return null;
        }
        ArrayList<Game> games = Game.parse(data.optJSONArray("list"));
        // A section whose list is empty or absent is treated the same as no section at all, so the
        // row is never built without games.
        if (games.isEmpty()) {
            return null;
        }
        LikeGameInfo info = new LikeGameInfo();
        // sceneId and slotId are only read once there are games, and optString gives a string even
        // when a key is missing.
        info.sceneId = data.optString("sceneId");
        info.slotId = data.optString("slotId");
        // The Game objects are wrapped once here, so the row's download buttons work from
        // dataWrapperList rather than from the raw games.
        info.dataWrapperList = DownLoadItemDataWrapper.wrapper(games);
        return info;
    }

    protected LikeGameInfo(Parcel in) {
        // Items are rebuilt through DownLoadItemDataWrapper.CREATOR, in the order writeTypedList
        // wrote them, before the two strings.
        dataWrapperList = in.createTypedArrayList(DownLoadItemDataWrapper.CREATOR);
        sceneId = in.readString();
        slotId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dataWrapperList);
        dest.writeString(sceneId);
        dest.writeString(slotId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LikeGameInfo> CREATOR = new Creator<LikeGameInfo>() {
        @Override
        public LikeGameInfo createFromParcel(Parcel in) {
            return new LikeGameInfo(in);
        }

        @Override
        public LikeGameInfo[] newArray(int size) {
            return new LikeGameInfo[size];
        }
    };
}
