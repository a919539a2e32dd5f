/*
 * Parses an entrance panel, a list of IndexEntrance items whose urls are rewritten with the
 * panel's stat; the list is parceled after the common panel fields.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 入口Panel
 */

public class PanelEntrance extends AbsPanelData {

    /**
     * 普通入口
     */
    public static final int NORMAL_ENTRANCE = 1;
    /**
     * 扩展入口
     */
    public static final int EXT_ENTRANCE = 2;

    /**
     * 入口列表
     */
    public ArrayList<IndexEntrance> indexEntrances;
    /**
     * 入口类型，普通入口还是扩展入口
     */
    public int entranceType;

    public PanelEntrance() {
        indexEntrances = new ArrayList<>();
    }


    /**
     * Uses the default "tj_" prefix for the url stat.
     */
    public static AbsPanelData parseData(String blockStat, int panelType, JSONObject dataJsonObj) {
        return parseData(blockStat, panelType, dataJsonObj, STAT_PREFIX_TJ);
    }

    /**
     * Returns null if "list" is missing or empty or no entry parses; AbsPanelData.parsePanelData
     * uses this for types 2 and 3.
     */
    public static AbsPanelData parseData(String blockStat, int panelType, JSONObject dataJsonObj, String statPrex) {
        if (!dataJsonObj.has("list")) {
            return null;
        }
        JSONArray entranceListJsonArr = dataJsonObj.optJSONArray("list");
        if (null == entranceListJsonArr || entranceListJsonArr.length() <= 0) {
            return null;
        }
        PanelEntrance panelEntranceData = new PanelEntrance();
        for (int i = 0; i < entranceListJsonArr.length(); i++) {
            IndexEntrance indexEntrance = IndexEntrance.parseData(entranceListJsonArr.optJSONObject(i));
            if (indexEntrance != null) {
                // Each entrance url is passed through AdUrlBuilder with prefix plus blockStat, for
                // example "tj_" plus "1001".
                indexEntrance.entranceUrl = AdUrlBuilder.buildAdUrl(statPrex + blockStat, indexEntrance.entranceUrl);
                panelEntranceData.indexEntrances.add(indexEntrance);
            }
        }
        // A panel is kept only when it has at least one entrance.
        if (panelEntranceData.indexEntrances.size() > 0) {
            return panelEntranceData;
        } else {
            return null;
        }
    }

    /**
     * Reads the base fields, then the entrance list, in the order writeToParcel writes them.
     */
    protected PanelEntrance(Parcel in) {
        super(in);
        this.indexEntrances = in.createTypedArrayList(IndexEntrance.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.indexEntrances);
    }

    public static final Parcelable.Creator<PanelEntrance> CREATOR = new PanelEntranceCreator();

}
