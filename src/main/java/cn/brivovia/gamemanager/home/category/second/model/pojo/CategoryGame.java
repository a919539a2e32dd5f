/*
 * Holds one game row: a download wrapper built from the parsed Game, and a stat flag that is set
 * only for first-page games. The static parse methods build items from JSON, and writeToParcel,
 * the protected constructor and CREATOR let items go into a Parcel and be read back.
 */
package cn.brivovia.gamemanager.home.category.second.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryGame implements Parcelable {

    public String statFlag;

    public DownLoadItemDataWrapper wrapper;

    public CategoryGame() {
    }

    /**
     * A null object gives null, which the array parse then skips.
     */
    public static CategoryGame parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        CategoryGame t = new CategoryGame();

        Game game = Game.parse(jsonObject);
        DownLoadItemDataWrapper downloadWrapper = DownLoadItemDataWrapper.wrapper(game);

        // mergeRecords takes a list, so the single wrapper goes in a one-item list. The follow
        // state and download records are merged before the wrapper is stored.
        ArrayList<DownLoadItemDataWrapper> items = new ArrayList<>();
        items.add(downloadWrapper);
        DownloadHelper.updateFollowState(downloadWrapper);
        DownloadHelper.mergeRecords(items);
        t.wrapper = downloadWrapper;

        return t;
    }

    public static ArrayList<CategoryGame> parse(JSONArray jsonArray) {
        ArrayList<CategoryGame> arrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject returns null for an entry that is not an object, so such entries are
            // dropped rather than failing.
            CategoryGame item = CategoryGame.parse(jsonArray.optJSONObject(i));
            if (item != null) {
                arrayList.add(item);
            }
        }
        // Returns null, not an empty list, when nothing was parsed. For example, an empty array or
        // an array of numbers gives null.
        return arrayList.size() > 0 ? arrayList : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // statFlag is written first and then the wrapper; the Parcel constructor must read them in
        // the same order.
        dest.writeString(this.statFlag);
        dest.writeParcelable(this.wrapper, flags);
    }

    protected CategoryGame(Parcel in) {
        this.statFlag = in.readString();
        this.wrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
    }

    public static final Parcelable.Creator<CategoryGame> CREATOR = new CategoryGameCreator();
}
