/*
 * Gives code that starts pages by name one shared spelling of the publish page's class name; the
 * class has no instances.
 */
package cn.brivovia.modules.forum.navigation;

/**
 * Pages the forum lists open by class name.
 */
public final class ForumActions {

    /** The page that publishes a theme (arguments: PublishBundleHelper). */
    public static final String PUBLISH_THEME = "cn.brivovia.modules.forum.fragment.PublishThemeFragment";

    private ForumActions() {
    }
}
