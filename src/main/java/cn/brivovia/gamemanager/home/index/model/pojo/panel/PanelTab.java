/*
 * Models a tab panel. parseData turns each entry of the "list" array into an IndexTab and takes
 * the panel title from "title". The Parcel methods carry the tab list after the AbsPanelData
 * fields.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PanelTab extends AbsPanelData {

    public ArrayList<IndexTab> imageList = new ArrayList<>();

    public PanelTab() {
        super();
    }

    protected PanelTab(Parcel in) {
        super(in);
        // Reads the list after the base fields, matching the order in writeToParcel.
        this.imageList = in.createTypedArrayList(IndexTab.CREATOR);
    }

    public static final Parcelable.Creator<PanelTab> CREATOR = new PanelTabCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.imageList);
    }

    /**
     * Returns null when "list" is missing, not an array, empty, or none of its entries parse into
     * an IndexTab.
     */
    public static PanelTab parseData(String statPrefix, int panelType, JSONObject dataObject) {
        if (dataObject.has("list")) {
            JSONArray list = dataObject.optJSONArray("list");
            if (list == null || list.length() == 0) {
                return null;
            }
            PanelTab indexTabPanelData = new PanelTab();
            indexTabPanelData.panelTitle = dataObject.optString("title");
            indexTabPanelData.panelType = panelType;
            for (int i = 0; i < list.length(); i++) {
                IndexTab indexTab = IndexTab.parseData(list.optJSONObject(i));
                if (indexTab != null) {
                    indexTabPanelData.imageList.add(indexTab);
                }
            }
            if (indexTabPanelData.imageList.size() > 0) {
                return indexTabPanelData;
            }
        }
        return null;
    }
}
