/*
 * Holds a recommended play-list panel parsed from JSON and flattens it into adapter rows.
 * parseData builds the panel from the "list" array. splitPanelDataList turns the panel into one
 * title row followed by rows that each pair two play lists. The Parcel constructor reads the
 * fields back in the same order writeToParcel writes them, after the AbsPanelData part that super
 * handles.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.base.pojo.PlayListDoubleItem;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PanelPlayListRecommend extends AbsPanelData {
    /**
     * Parsed play lists in response order; only non-null results of PlayListGameListItem.parse are
     * added, so the list holds no nulls after parsing.
     */
    public ArrayList<PlayListGameListItem> playListGameListItemArrayList = new ArrayList<>();

    /**
     * Returns null when "list" is absent, not an array, empty, or yields no parsable item;
     * otherwise it returns a panel whose panelType is the given value.
     */
    public static AbsPanelData parseData(int panelType, JSONObject dataObject) {
        if (dataObject.has("list")) {
            JSONArray list = dataObject.optJSONArray("list");
            if (list == null || list.length() == 0) {
                return null;
            }
            PanelPlayListRecommend data = new PanelPlayListRecommend();
            data.panelType = panelType;
            for (int i = 0; i < list.length(); i++) {
                PlayListGameListItem item = PlayListGameListItem.parse(list.optJSONObject(i));
                if (item != null) {
                    data.playListGameListItemArrayList.add(item);
                }
            }
            if (data.playListGameListItemArrayList.size() > 0) {
                return data;
            }
        }

        return null;
    }

    public static final Parcelable.Creator<PanelPlayListRecommend> CREATOR = new PanelPlayListRecommendCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must stay after super.writeToParcel, mirroring the constructor, which reads the
        // AbsPanelData fields first and the list last.
        dest.writeTypedList(playListGameListItemArrayList);
    }

    public PanelPlayListRecommend() {
        super();
    }

    protected PanelPlayListRecommend(Parcel in) {
        super(in);
        this.playListGameListItemArrayList = in.createTypedArrayList(PlayListGameListItem.CREATOR);
    }


    /**
     * 拆分成单个的item数据，每两个条目合为一项
     */
    public static ArrayList<AbsPanelData> splitPanelDataList(int parentPanelType, PanelPlayListRecommend panelPlayListRecommend, String sourcePrefix) {
        ArrayList<PlayListGameListItem> playListGameListItemArrayList = panelPlayListRecommend.playListGameListItemArrayList;
        ArrayList<AbsPanelData> absPanelDataArrayList = new ArrayList<>();

        ChildPanelTitle panelTitle = new ChildPanelTitle();
        panelTitle.parentPanelType = parentPanelType;
        panelTitle.panelType = 101;
        panelTitle.panelTitle = panelPlayListRecommend.panelTitle;
        panelTitle.panelUrl = panelPlayListRecommend.panelUrl;
        panelTitle.blockStat = panelPlayListRecommend.blockStat;
        panelTitle.panelPosition = panelPlayListRecommend.panelPosition;
        panelTitle.statPrefix = sourcePrefix;
        panelTitle.columnId = panelPlayListRecommend.columnId;
        absPanelDataArrayList.add(panelTitle);

        ChildPlayList childPlayList = null;
        // Steps two items at a time: for 5 items i takes 0, 2 and 4, giving rows (0,1), (2,3) and
        // (4, none), where the odd last item leaves playListGameListItem2 unset.
        for (int i = 0; i < playListGameListItemArrayList.size(); i += 2) {
            childPlayList = new ChildPlayList();
            childPlayList.parentPanelType = parentPanelType;
            childPlayList.panelType = 103;
            childPlayList.statPrefix = sourcePrefix;
            childPlayList.blockStat = panelPlayListRecommend.blockStat;
            childPlayList.panelPosition = panelPlayListRecommend.panelPosition;
            PlayListDoubleItem playListDoubleItem = new PlayListDoubleItem();
            playListDoubleItem.playListGameListItem1 = playListGameListItemArrayList.get(i);
            if (i + 1 < playListGameListItemArrayList.size()) {
                playListDoubleItem.playListGameListItem2 = playListGameListItemArrayList.get(i + 1);
            }
            childPlayList.playListItem = playListDoubleItem;
            absPanelDataArrayList.add(childPlayList);
        }
        // Only the final pair row is flagged. With an empty list the loop never runs,
        // childPlayList stays null, and the result holds just the title row.
        if (childPlayList != null) {
            childPlayList.isLastItem = true;
        }
        return absPanelDataArrayList;
    }
}
