/*
 * Builds the reservation panel from server JSON and carries it through Parcels. reserveGameList
 * and statAdIds are parallel lists that parseData fills together, so position i in both refers to
 * the same game. getDownloadItemDataWrapperList wraps the same Game objects for state lookups.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Panel of games open for reservation (types 4 and 23).
 */
public class PanelReserve extends AbsPanelData {

    public ArrayList<Game> reserveGameList = new ArrayList<>();
    /**
     * Ad id of each game, by the game's index in reserveGameList.
     */
    public ArrayList<Integer> statAdIds = new ArrayList<>();

    public PanelReserve() {
        super();
    }

    /**
     * Returns null unless "list" holds at least one game that parses. Each game entry may carry
     * its ad id as "statAdId".
     */
    public static PanelReserve parseData(String blockStat, int panelType, JSONObject dataJsonObj) {
        // A missing or empty "list" returns null at once, before any panel is built.
        JSONArray list = dataJsonObj.optJSONArray("list");
        if (list == null || list.length() == 0) {
            return null;
        }
        PanelReserve panel = new PanelReserve();
        panel.panelType = panelType;
        for (int i = 0; i < list.length(); i++) {
            JSONObject gameJson = list.optJSONObject(i);
            Game game = Game.parse(gameJson);
            if (game != null) {
                panel.reserveGameList.add(game);
                // An ad id is added only beside a game that parsed, which keeps the two lists
                // aligned; a missing statAdId becomes 0. For example, three entries where the
                // second fails give two games and the ids of the first and third.
                panel.statAdIds.add(gameJson.optInt("statAdId"));
            }
        }
        return panel.reserveGameList.isEmpty() ? null : panel;
    }

    @Override
    public int getGameCount() {
        return reserveGameList.size();
    }

    /**
     * The games wrapped, sharing their Game objects, so the reserve state fetched for the
     * wrappers lands on the panel's games.
     */
    @Override
    public ArrayList<DownLoadItemDataWrapper> getDownloadItemDataWrapperList() {
        return DownLoadItemDataWrapper.wrapper(reserveGameList);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.reserveGameList);
        dest.writeList(this.statAdIds);
    }

    protected PanelReserve(Parcel in) {
        super(in);
        this.reserveGameList = in.createTypedArrayList(Game.CREATOR);
        // readList appends into the list the field initializer already created, in the order
        // writeToParcel wrote it.
        in.readList(this.statAdIds, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<PanelReserve> CREATOR = new PanelReserveCreator();
}
