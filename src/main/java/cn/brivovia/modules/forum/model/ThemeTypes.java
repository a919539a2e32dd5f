/*
 * Defines int constants for how a theme page opens, where DEFAULT, zero, opens it from the first
 * post.
 */
package cn.brivovia.modules.forum.model;

/**
 * How a theme page is opened: as the theme itself, or at one of its posts.
 */
public final class ThemeTypes {

    /** The theme from its first post. */
    public static final int DEFAULT = 0;

    private ThemeTypes() {
    }
}
