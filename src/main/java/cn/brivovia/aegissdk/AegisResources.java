/*
 * Integer resource identifiers, grouped in nested classes by kind: two toolbar back-icon drawables
 * and one full-screen dialog layout.
 */
package cn.brivovia.aegissdk;

public final class AegisResources {

    public static final class Drawable2 {
        public static final int ng_toolbar_back_icon = 2130838202;

        public static final int ng_toolbar_back_icon_dark = 2130838203;
    }

    public static final class Layout2 {
        public static final int fullScreenDialog = 2131231172;

    }
}
