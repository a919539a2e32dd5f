package cn.brivovia.drawable.ui;

/**
 * The app's placeholder provider, installed in the UI library's config at start.
 */
public final class PlaceholderProvider {
}
