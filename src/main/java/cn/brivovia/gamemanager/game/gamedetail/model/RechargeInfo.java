/*
 * Parses the recharge section of the detail response into four display strings and carries them
 * through a Parcel. parse uses a non-empty discountContent as the test for whether the game has an
 * offer at all. The Parcel order is discount, guide, button text, URL.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The recharge offer of a game: the discount, a line of guidance, the button's text and the page
 * the button opens. Read from the "data" of the recharge section of the detail request.
 */
public class RechargeInfo implements Parcelable {

    public String discountContent;
    public String guideContent;
    public String buyButtonContent;
    public String redirectUrl;

    public RechargeInfo() {
    }

    /**
     * Null when the section, its data or the discount text is missing: the game has no offer.
     */
    public static RechargeInfo parse(JSONObject section) {
        JSONObject data = section == null ? null : section.optJSONObject("data");
        // Only discountContent decides. {"data":{"guideContent":"x"}} returns null, while
        // {"data":{"discountContent":"8"}} returns an offer whose other three strings come from
        // optString, even though they are absent.
        if (data == null || TextUtils.isEmpty(data.optString("discountContent"))) {
            return null;
        }
        RechargeInfo info = new RechargeInfo();
        // The discount is read a second time here; at this point the check above has proved it
        // non-empty.
        info.discountContent = data.optString("discountContent");
        info.guideContent = data.optString("guideContent");
        info.buyButtonContent = data.optString("buyButtonContent");
        info.redirectUrl = data.optString("redirectUrl");
        return info;
    }

    /**
     * The read order must match writeToParcel, since all four fields are strings and a swap would
     * go unnoticed at runtime.
     */
    protected RechargeInfo(Parcel in) {
        discountContent = in.readString();
        guideContent = in.readString();
        buyButtonContent = in.readString();
        redirectUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(discountContent);
        dest.writeString(guideContent);
        dest.writeString(buyButtonContent);
        dest.writeString(redirectUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RechargeInfo> CREATOR = new Creator<RechargeInfo>() {
        @Override
        public RechargeInfo createFromParcel(Parcel in) {
            return new RechargeInfo(in);
        }

        @Override
        public RechargeInfo[] newArray(int size) {
            return new RechargeInfo[size];
        }
    };
}
