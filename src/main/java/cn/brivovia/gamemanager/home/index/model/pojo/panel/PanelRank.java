/*
 * Builds the rank panel from server JSON, keeping every rank that IndexGameRank.parseData accepts,
 * and exposes all ranks' games as one flat list for counting and for download state.
 * selectRankIndex records which tab is showing; it starts at 0, is not read from JSON and survives
 * Parcel round trips.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Panel of game ranks (type 9), shown as tabs of which one is selected.
 */
public class PanelRank extends AbsPanelData {

    public ArrayList<IndexGameRank> gameRankList = new ArrayList<>();
    /**
     * Index of the rank tab in view.
     */
    public int selectRankIndex;

    public PanelRank() {
        super();
    }

    /**
     * Returns null unless "list" holds at least one rank with games.
     */
    public static PanelRank parseData(String blockStat, int panelType, JSONObject dataJsonObj) {
        JSONArray list = dataJsonObj.optJSONArray("list");
        if (list == null) {
            return null;
        }
        PanelRank panel = new PanelRank();
        panel.panelType = panelType;
        // A rank that fails to parse is skipped rather than ending the parse, so one bad entry
        // drops only itself.
        for (int i = 0; i < list.length(); i++) {
            IndexGameRank rank = IndexGameRank.parseData(blockStat, list.optJSONObject(i));
            if (rank != null) {
                panel.gameRankList.add(rank);
            }
        }
        // An empty "list" also ends here with null.
        return panel.gameRankList.isEmpty() ? null : panel;
    }

    @Override
    public int getGameCount() {
        // Counts across every rank, not just the selected one: ranks of 10 and 8 games give 18.
        int count = 0;
        for (IndexGameRank rank : gameRankList) {
            count += rank.rankGameList.size();
        }
        return count;
    }

    @Override
    public ArrayList<DownLoadItemDataWrapper> getDownloadItemDataWrapperList() {
        ArrayList<DownLoadItemDataWrapper> wrappers = new ArrayList<>();
        for (IndexGameRank rank : gameRankList) {
            // Flattens the ranks' games in rank order; the new list holds references to the ranks'
            // own entries.
            wrappers.addAll(rank.rankGameList);
        }
        return wrappers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.gameRankList);
        dest.writeInt(this.selectRankIndex);
    }

    protected PanelRank(Parcel in) {
        super(in);
        this.gameRankList = in.createTypedArrayList(IndexGameRank.CREATOR);
        this.selectRankIndex = in.readInt();
    }

    public static final Parcelable.Creator<PanelRank> CREATOR = new PanelRankCreator();
}
