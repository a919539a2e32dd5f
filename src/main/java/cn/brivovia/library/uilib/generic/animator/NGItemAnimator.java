package cn.brivovia.library.uilib.generic.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The item animator of the app's lists.
 */
public class NGItemAnimator extends DefaultItemAnimator {
}
