/*
 * Subclass of MainToolBar that adds nothing but the two standard view constructors, both passed
 * straight through.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The discovery tab's toolbar: the home toolbar under its own name.
 */
public class MainDiscoveryToolBar extends MainToolBar {

    public MainDiscoveryToolBar(Context context) {
        super(context);
    }

    public MainDiscoveryToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
