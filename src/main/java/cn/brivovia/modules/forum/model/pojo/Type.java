/*
 * Represents one theme category of a board. It can be built from JSON by parse, from
 * CategoryListItem.toType through the three-value constructor, or from a parcel. The array form
 * returns an empty list for null and skips elements that are not JSON objects, so callers can
 * iterate without a null check. writeToParcel and the parcel constructor keep the order id, type,
 * name.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A theme category of a board: {"id", "type", "name"}; a thread list is filtered by id and type.
 */
public class Type implements Parcelable {

    public int id;
    public String type;
    public String name;

    /**
     * Leaves id at 0 and both strings null.
     */
    public Type() {
    }

    public Type(int id, String type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public static Type parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        // A missing id reads as 0 and a missing type or name as an empty string, whereas toType
        // can give a null type.
        return new Type(json.optInt("id"), json.optString("type"), json.optString("name"));
    }

    /** The categories of a JSON array; empty for null. */
    public static ArrayList<Type> parse(JSONArray array) {
        ArrayList<Type> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object gives null here and is left out.
                Type type = parse(array.optJSONObject(i));
                if (type != null) {
                    list.add(type);
                }
            }
        }
        return list;
    }

    protected Type(Parcel in) {
        id = in.readInt();
        type = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Type> CREATOR = new Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };
}
