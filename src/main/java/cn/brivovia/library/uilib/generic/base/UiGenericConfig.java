/*
 * Holds the app's placeholder provider in a static field for the whole process; each set call
 * replaces the previous one.
 */
package cn.brivovia.library.uilib.generic.base;

import cn.brivovia.drawable.ui.PlaceholderProvider;

/**
 * Settings the app gives the UI library at start.
 */
public final class UiGenericConfig {

    private static PlaceholderProvider placeholderProvider;

    private UiGenericConfig() {
    }

    public static void setPlaceholderProvider(PlaceholderProvider provider) {
        placeholderProvider = provider;
    }
}
