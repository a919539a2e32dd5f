/*
 * Describes one picture of a theme: its full and small addresses and its size. The two parse
 * methods read it from JSON, and it is passed on as a Parcelable. The array form parses each
 * element with the object form and drops elements that are not JSON objects. writeToParcel and the
 * parcel constructor must keep the same field order.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A picture of a forum theme: {"aurl", "asurl", "width", "height"}. asurl is the small (thumbnail)
 * address, aurl the full one.
 */
public class Image implements Parcelable {

    public String aurl;
    public String asurl;
    public int width;
    public int height;

    public Image() {
    }

    public static Image parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Image image = new Image();
        image.aurl = json.optString("aurl");
        image.asurl = json.optString("asurl");
        // A missing width or height reads as 0.
        image.width = json.optInt("width");
        image.height = json.optInt("height");
        return image;
    }

    /** The pictures of a JSON array; null for null. */
    public static ArrayList<Image> parse(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<Image> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and parse then gives
            // null, so such elements are skipped; ["x", {...}] yields one Image.
            Image image = parse(array.optJSONObject(i));
            if (image != null) {
                list.add(image);
            }
        }
        // An empty array gives an empty list, not null. Theme keeps null only when the imageList
        // key itself is absent.
        return list;
    }

    protected Image(Parcel in) {
        aurl = in.readString();
        asurl = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aurl);
        dest.writeString(asurl);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
