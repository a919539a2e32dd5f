/*
 * Holds one earn-gold entry for the game detail page, read from the combined response by parse and
 * passed between components as a Parcelable. parse looks up the section keyed by the
 * GET_GAME_EXTRA_ITEM ordinal, goes down through data and list, and copies the six string fields
 * of the first list element into a new instance. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.CombineRequestFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EarnGoldInfo implements Parcelable {

    /**
     * 实现 Parcelable接口
     */
    public static final Creator<EarnGoldInfo> CREATOR = new EarnGoldInfoCreator();
    /*
    * logoUrl	String	赚金币图片地址
    * title	String	赚金币标题
    * summary	String	赚金币摘要
    * url	String	跳转链接
    * itemName	String	赚金币项目名称
    * buttonName	String	赚金币按钮名称
    */
    private String logoUrl;
    private String title;
    private String summary;
    private String url;
    private String itemName;
    private String buttonName;

    public EarnGoldInfo() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Reordering either side
     * shifts every value into the wrong field.
     */
    protected EarnGoldInfo(Parcel in) {
        logoUrl = in.readString();
        title = in.readString();
        summary = in.readString();
        url = in.readString();
        itemName = in.readString();
        buttonName = in.readString();
    }

    /**
     * 解析赚金币广告数据
     *
     * @param result
     * @return EarnGoldInfo
     */
    public static EarnGoldInfo parse(JSONObject result) {
        //赚金币广告
        JSONObject mEarnGoldInfoResult = result.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_GAME_EXTRA_ITEM.ordinal()));
        // The combined response keys each sub-request by the decimal string of its RequestType
        // ordinal. A missing section, data object or list, or an empty list, makes parse return
        // null, which GameDetailData treats as no earn-gold entry.
        if (mEarnGoldInfoResult != null) {
            JSONObject mEarnGoldInfoData = mEarnGoldInfoResult.optJSONObject("data");
            if (mEarnGoldInfoData != null) {
                JSONArray array = mEarnGoldInfoData.optJSONArray("list");
                if (array != null && array.length() > 0) {
                    try {
                        // Only the first list element is used and any further ones are ignored. If
                        // that element is not an object, getJSONObject throws, the exception is
                        // swallowed and parse falls through to return null.
                        JSONObject itemObj = array.getJSONObject(0);
                        if (itemObj != null) {
                            EarnGoldInfo info = new EarnGoldInfo();
                            // optString yields an empty string, not null, for a missing key, so
                            // every field of a parsed entry is non-null.
                            info.setLogoUrl(itemObj.optString("logoUrl"));
                            info.setTitle(itemObj.optString("title"));
                            info.setSummary(itemObj.optString("summary"));
                            info.setUrl(itemObj.optString("url"));
                            info.setItemName(itemObj.optString("itemName"));
                            info.setButtonName(itemObj.optString("buttonName"));
                            return info;
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
        return null;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format that the Parcel constructor reads back.
        dest.writeString(logoUrl);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeString(itemName);
        dest.writeString(buttonName);
    }
}
