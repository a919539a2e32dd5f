/*
 * Builds the special-column panel from server JSON, turning its target url into a tracked ad url.
 * It carries its texts and url through Parcels after the superclass fields.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;

import org.json.JSONObject;

/**
 * Panel of one special column (type 7): a banner card with a title, a summary and the column's
 * period.
 */
public class PanelSpecialColumn extends AbsPanelData {

    public String imgUrl;
    public String title;
    public String summary;
    /**
     * The column's period line, e.g. its issue; may be empty.
     */
    public String termsDesc;
    /**
     * Where a tap leads, with the panel's stat parameter added.
     */
    public String url;

    public PanelSpecialColumn() {
        super();
    }

    /**
     * Returns null when the column has no url.
     */
    public static PanelSpecialColumn parseData(String blockStat, int panelType, JSONObject dataJsonObj, String statPrex) {
        String url = dataJsonObj.optString("url");
        // Without a url the card has nowhere to lead, so the column is dropped; the other fields
        // may be empty.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        PanelSpecialColumn column = new PanelSpecialColumn();
        column.imgUrl = dataJsonObj.optString("imgUrl");
        column.title = dataJsonObj.optString("title");
        column.summary = dataJsonObj.optString("summary");
        column.termsDesc = dataJsonObj.optString("termsDesc");
        // The stat parameter is statPrex followed by blockStat, e.g. "a_" and "b" give "a_b"; it
        // goes to AdUrlBuilder.buildAdUrl together with the raw url.
        column.url = AdUrlBuilder.buildAdUrl(statPrex + blockStat, url);
        return column;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.imgUrl);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.termsDesc);
        dest.writeString(this.url);
    }

    /**
     * Reads in writeToParcel's order: image, title, summary, period, url.
     */
    protected PanelSpecialColumn(Parcel in) {
        super(in);
        this.imgUrl = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.termsDesc = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<PanelSpecialColumn> CREATOR = new PanelSpecialColumnCreator();
}
