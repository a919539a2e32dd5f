/*
 * Holds a recommendation column's display style, built by parse from server JSON and passed
 * between components as a Parcelable. parse returns null for null JSON, reads rightCornerStyle as
 * 0 when the key is absent, and turns each entry of reasonTextList into a RecommendReasonText,
 * keeping their order. The Parcel constructor reads the fields back in the order writeToParcel
 * writes them.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * How a recommendation column is shown: what its top-right corner does (1: the block's own "more"
 * action, 2: the column's more page, other values: nothing) and its reason texts.
 */
public class RecommendColumnStyle implements Parcelable {

    private int rightCornerStyle;
    /**
     * Starts empty so that parse and the Parcel constructor can add to it directly; it stays empty
     * when the JSON has no list.
     */
    private ArrayList<RecommendReasonText> reasonTextList = new ArrayList<>();

    public RecommendColumnStyle() {
    }

    public static RecommendColumnStyle parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        RecommendColumnStyle style = new RecommendColumnStyle();
        style.rightCornerStyle = json.optInt("rightCornerStyle");
        JSONArray texts = json.optJSONArray("reasonTextList");
        if (texts != null) {
            for (int i = 0; i < texts.length(); i++) {
                // Entries that are not objects parse to null and are skipped, so the list can be
                // shorter than the JSON array.
                RecommendReasonText text = RecommendReasonText.parse(texts.optJSONObject(i));
                if (text != null) {
                    style.reasonTextList.add(text);
                }
            }
        }
        return style;
    }

    public int getRightCornerStyle() {
        return rightCornerStyle;
    }

    public List<RecommendReasonText> getReasonTextList() {
        return reasonTextList;
    }

    protected RecommendColumnStyle(Parcel in) {
        rightCornerStyle = in.readInt();
        // Read in the same order writeToParcel writes: the int first, then the typed list.
        in.readTypedList(reasonTextList, RecommendReasonText.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rightCornerStyle);
        dest.writeTypedList(reasonTextList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecommendColumnStyle> CREATOR = new Creator<RecommendColumnStyle>() {
        @Override
        public RecommendColumnStyle createFromParcel(Parcel in) {
            return new RecommendColumnStyle(in);
        }

        @Override
        public RecommendColumnStyle[] newArray(int size) {
            return new RecommendColumnStyle[size];
        }
    };
}
