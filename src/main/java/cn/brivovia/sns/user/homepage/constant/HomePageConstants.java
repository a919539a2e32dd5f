/*
 * Constants for a user's home page, grouped in nested holder classes that cannot be instantiated.
 */
package cn.brivovia.sns.user.homepage.constant;

/**
 * Constants of a user's home page.
 */
public final class HomePageConstants {

    private HomePageConstants() {
    }

    /**
     * The list of the home page's visitors.
     */
    public static final class Visitor {

        /** Visitors asked for per page. */
        public static final int PAGE_SIZE = 20;

        private Visitor() {
        }
    }
}
