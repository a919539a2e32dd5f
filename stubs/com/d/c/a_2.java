/*
 * Stand-in for an obfuscated view-property helper (com.d.c, NineOldAndroids-like), which cannot
 * be had under these names: sets a view's alpha, pivot, rotation and scale through the platform.
 */
package com.d.c;

import android.view.View;

public final class a_2 {

    private a_2() {
    }

    public static void a(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void c(View view, float pivotY) {
        view.setPivotY(pivotY);
    }

    public static void d(View view, float rotation) {
        view.setRotation(rotation);
    }

    public static void e(View view, float scaleX) {
        view.setScaleX(scaleX);
    }

    public static void f(View view, float scaleY) {
        view.setScaleY(scaleY);
    }
}
