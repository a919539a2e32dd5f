/*
 * Puts values of mixed types into one Bundle, choosing the typed Bundle method from the value's
 * runtime class, so callers need not pick the method themselves. A builder is made over a new or
 * an existing bundle, and each put writes into that same bundle at once and returns the builder
 * for chaining. The public field is the result callers read.
 */
package cn.brivovia.genericframework.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Builds the bundle of a message, notification or page: each {@link #put(String, Object)} stores
 * the value under the Bundle type that fits it.
 */
public final class ArgsBuilder {
    public final Bundle bundle;

    public ArgsBuilder() {
        this(new Bundle());
    }

    /**
     * Adds to the given bundle (a new one when null).
     */
    public ArgsBuilder(Bundle bundle) {
        // A bundle passed in is written to directly, so the caller sees every put.
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /**
     * Stores a String, CharSequence, number, boolean, Bundle, Parcelable, list or Serializable
     * value; a list of Parcelables, Strings or Integers keeps that element type.
     *
     * @throws IllegalArgumentException for a value a Bundle cannot hold
     */
    public ArgsBuilder put(String key, Object value) {
        // A null value is stored as a null String, so the key exists with no type. A String is
        // checked before CharSequence so that it takes putString.
        if (value == null || value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof ArrayList) {
            putList(key, (ArrayList<?>) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("a Bundle cannot hold " + value.getClass().getName());
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void putList(String key, ArrayList<?> list) {
        // Only the first element decides the list type, e.g. ["a","b"] goes to putStringArrayList,
        // and an empty list gives null here and falls to putSerializable.
        Object first = list.isEmpty() ? null : list.get(0);
        if (first instanceof Parcelable) {
            bundle.putParcelableArrayList(key, (ArrayList<? extends Parcelable>) list);
        } else if (first instanceof String) {
            bundle.putStringArrayList(key, (ArrayList<String>) list);
        } else if (first instanceof Integer) {
            bundle.putIntegerArrayList(key, (ArrayList<Integer>) list);
        } else {
            bundle.putSerializable(key, list);
        }
    }
}
