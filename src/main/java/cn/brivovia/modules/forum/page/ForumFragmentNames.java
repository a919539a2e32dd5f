/*
 * Gives code that starts pages by name one shared spelling of the theme page's class name; the
 * class has no instances.
 */
package cn.brivovia.modules.forum.page;

/**
 * Forum pages opened by class name.
 */
public final class ForumFragmentNames {

    /** The page of one theme (arguments: ThemeHelper.ThemeRouteHelper). */
    public static final String THEME_DETAIL = "cn.brivovia.modules.forum.fragment.ThemeDetailFragment";

    private ForumFragmentNames() {
    }
}
