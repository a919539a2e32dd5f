/*
 * Carries share fields as a Bundle of strings that can be parcelled between components. It is
 * built from an event Bundle or by put calls. ShareUtil reads it to build the send intent and
 * keeps it until ShareResultHandler takes it to record statistics.
 */
package cn.brivovia.share.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.stat.StatInfo;

/**
 * What is shared: named values ("title", "content", "shareUrl", "imgUrl", "iconUrl", "adWord",
 * "adUrl", "from", "innerUrl" ...), whether sharing is turned off for the page ("disabled":
 * "true"), and the statistic recorded once the user has shared (setStatAction).
 */
public class ShareParameter implements Parcelable {

    /**
     * Every value is stored as a string, so get returns null for a missing key and never throws on
     * type.
     */
    private final Bundle values = new Bundle();

    public ShareParameter() {
    }

    /** A parameter holding the text values of the bundle. */
    public static ShareParameter from(Bundle bundle) {
        ShareParameter parameter = new ShareParameter();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Any type is accepted and converted by String.valueOf: Integer 3 becomes "3" and
                // Boolean true becomes "true", so a boolean "disabled" still satisfies isDisabled.
                Object value = bundle.get(key);
                if (value != null) {
                    parameter.put(key, String.valueOf(value));
                }
            }
        }
        return parameter;
    }

    public void put(String key, String value) {
        values.putString(key, value);
    }

    /** The value, or null. */
    public String get(String key) {
        return values.getString(key);
    }

    public boolean isDisabled() {
        // Only the exact text "true" disables sharing; "TRUE", "1" or a missing key all leave it
        // enabled.
        return "true".equals(get("disabled"));
    }

    /**
     * The statistic of the share itself: action "share", from where (a1), what (a2: the shared
     * address) and how (a3: the share type).
     */
    public StatInfo getStatInfo() {
        return new StatInfo("share", get("from"), get("shareUrl"), get("shareType"));
    }

    /**
     * The statistic to record once the user has shared: its name, and the line recorded.
     */
    public void setStatAction(String name, String statLine) {
        put("statActionName", name);
        put("statAction", statLine);
    }

    /** The line set by {@link #setStatAction}, or null. */
    public String getStatAction() {
        String line = get("statAction");
        // An empty line is treated like a missing one, so ShareResultHandler records nothing for
        // "".
        return TextUtils.isEmpty(line) ? null : line;
    }

    protected ShareParameter(Parcel in) {
        // The class loader is passed so the bundle can unparcel its values; putAll copies them
        // into this instance's own bundle.
        values.putAll(in.readBundle(ShareParameter.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareParameter> CREATOR = new Creator<ShareParameter>() {
        @Override
        public ShareParameter createFromParcel(Parcel in) {
            return new ShareParameter(in);
        }

        @Override
        public ShareParameter[] newArray(int size) {
            return new ShareParameter[size];
        }
    };
}
