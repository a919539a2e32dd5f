/*
 * Holds one rank tab's descriptor, filled either from a JSON object by parse or rebuilt from a
 * Parcel through CREATOR, so it can travel in Bundles and Intents. writeToParcel and the Parcel
 * constructor must handle the seven fields in the same order: orderId, name, tag, iconUrl,
 * fullName, description, statAdId. A new field has to be added at the same position in both, or
 * every later value is read into the wrong field.
 */
package cn.brivovia.gamemanager.home.rank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RankTagData implements Parcelable {


    /**
     * Known values for the tag field. RankFragment.selectTag compares a requested tag with tag
     * using a case-sensitive equals, so a value matches only when it is spelled exactly the same.
     */
    public static final String TAG_XYQDB = "xyqdb";

    public static final String TAG_XZB = "xzb";
    public static final String TAG_RWB = "rwb";
    public static final String TAG_YYB = "yyb";
    public static final String TAG_DLYXB = "dlyxb";


    public static final String TAG_BZRB = "bzrb";
    public static final String TAG_XPB = "xpb";

    public static final String TAG_DJB = "djb";


    /**
     * 榜单ID
     */
    public int orderId;

    /**
     * 榜单显示名
     */
    public String name;

    /**
     * 榜单标签
     */
    public String tag;

    /**
     * 榜单图片
     */
    public String iconUrl;

    /**
     * 榜单全名
     */
    public String fullName;

    /**
     * 榜单描述
     */
    public String description;

    public String statAdId;

    /**
     * A null object yields an empty instance rather than null, with orderId 0 and null strings.
     * Missing keys give 0 and empty strings through optInt and optString. An orderId of 0 matters
     * because RankFragment treats it as no selection.
     */
    public static RankTagData parse(JSONObject o) {
        if (o == null) {
            return new RankTagData();
        }
        RankTagData data = new RankTagData();
        data.orderId = o.optInt("orderId");
        data.name = o.optString("name");
        data.tag = o.optString("tag");
        data.iconUrl = o.optString("iconUrl");
        data.fullName = o.optString("fullName");
        data.description = o.optString("description");
        data.statAdId = o.optString("statAdId");
        return data;
    }

    public static final Creator<RankTagData> CREATOR = new Creator<RankTagData>() {
        @Override
        public RankTagData createFromParcel(Parcel source) {
            return new RankTagData(source);
        }

        @Override
        public RankTagData[] newArray(int size) {
            return new RankTagData[size];
        }
    };

    public RankTagData() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any mismatch shifts every
     * value that follows.
     */
    protected RankTagData(Parcel in) {
        this.orderId = in.readInt();
        this.name = in.readString();
        this.tag = in.readString();
        this.iconUrl = in.readString();
        this.fullName = in.readString();
        this.description = in.readString();
        this.statAdId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeString(this.name);
        dest.writeString(this.tag);
        dest.writeString(this.iconUrl);
        dest.writeString(this.fullName);
        dest.writeString(this.description);
        dest.writeString(this.statAdId);
    }
}
