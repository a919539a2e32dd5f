/*
 * Supplies the views that MainToolBar's content switcher alternates between: each call to makeView
 * returns a new empty View in the toolbar's context, sized to fill its FrameLayout parent.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

final class MainToolBarViewFactory
    implements ViewSwitcher.ViewFactory {
    final MainToolBar toolBar;

    MainToolBarViewFactory(MainToolBar maintoolbar) {
        toolBar = maintoolbar;
    }

    @Override
    public final View makeView() {
        View view = new View(toolBar.getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }
}
