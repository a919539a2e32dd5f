/*
 * Holds the author shown beside a comment or play list, with membership and honours, built from
 * JSON by parse and passed on as a Parcelable. Parsing and parcelling of the nested parts go
 * through CommentMember and HonourInfo. This class only fixes the keys and the order of its own
 * fields.
 */
package cn.brivovia.modules.comment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The author of a comment or a play list: {"ucid", "name", "logoUrl", "memberInfo": {"status",
 * "grade"}, "honorInfos": [{"honorTitle", "certificateType"}]}.
 */
public class UserSimpleInfo implements Parcelable {

    public int ucid;
    public String name;
    public String logoUrl;
    public CommentMember memberInfo;
    /**
     * Starts empty rather than null, because the Parcel constructor fills this list in place with
     * readTypedList.
     */
    public ArrayList<HonourInfo> honorInfos = new ArrayList<>();

    public UserSimpleInfo() {
    }

    public static UserSimpleInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserSimpleInfo info = new UserSimpleInfo();
        info.ucid = json.optInt("ucid");
        info.name = json.optString("name");
        info.logoUrl = json.optString("logoUrl");
        info.memberInfo = CommentMember.parse(json.optJSONObject("memberInfo"));
        // HonourInfo.parse returns an empty list when the array is missing, so honorInfos is never
        // null after parsing.
        info.honorInfos = HonourInfo.parse(json.optJSONArray("honorInfos"));
        return info;
    }

    protected UserSimpleInfo(Parcel in) {
        ucid = in.readInt();
        name = in.readString();
        logoUrl = in.readString();
        memberInfo = in.readParcelable(CommentMember.class.getClassLoader());
        // Fills the list created by the field initializer. It must stay last to match
        // writeTypedList at the end of writeToParcel.
        in.readTypedList(honorInfos, HonourInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ucid);
        dest.writeString(name);
        dest.writeString(logoUrl);
        dest.writeParcelable(memberInfo, flags);
        dest.writeTypedList(honorInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserSimpleInfo> CREATOR = new Creator<UserSimpleInfo>() {
        @Override
        public UserSimpleInfo createFromParcel(Parcel in) {
            return new UserSimpleInfo(in);
        }

        @Override
        public UserSimpleInfo[] newArray(int size) {
            return new UserSimpleInfo[size];
        }
    };
}
