/*
 * Works out the play-list count for the heading from one section. parse never returns null: a
 * missing section, page and list all leave the count at 0. Parceling moves that single int.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The heading of the play-list rows: how many play lists hold the game (the section's page
 * total).
 */
public class GamePlayTitleInfo implements Parcelable {

    public int playListCount;

    public GamePlayTitleInfo() {
    }

    /**
     * Reads the play-list section ({"data": {"list"}, "page": {"total"}}); without a page the
     * count is the list's length.
     */
    public static GamePlayTitleInfo parse(JSONObject section) {
        GamePlayTitleInfo info = new GamePlayTitleInfo();
        // The page total wins over the list length: with {"page":{"total":42}} and ten list
        // entries the count is 42; without a page it would be 10.
        JSONObject page = section == null ? null : section.optJSONObject("page");
        if (page != null) {
            // A page that lacks "total" gives 0 even when the list has entries, because the
            // list-length branch is then never reached.
            info.playListCount = page.optInt("total");
        } else if (section != null && section.optJSONObject("data") != null
                && section.optJSONObject("data").optJSONArray("list") != null) {
            info.playListCount = section.optJSONObject("data").optJSONArray("list").length();
        }
        return info;
    }

    protected GamePlayTitleInfo(Parcel in) {
        playListCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(playListCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GamePlayTitleInfo> CREATOR = new Creator<GamePlayTitleInfo>() {
        @Override
        public GamePlayTitleInfo createFromParcel(Parcel in) {
            return new GamePlayTitleInfo(in);
        }

        @Override
        public GamePlayTitleInfo[] newArray(int size) {
            return new GamePlayTitleInfo[size];
        }
    };
}
