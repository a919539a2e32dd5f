/*
 * Turns a double tap into a "home_bottom_tab_double_click" notification that carries the owner's
 * currentTabIndex. The index is read from the owning HomeMainView when the tap fires, so it
 * reflects whichever tab switchTab selected last.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;

/**
 * 说明: 双击底部tab时发送双击事件
 */
final class HomeDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final HomeMainView owner;

    HomeDoubleTapListener(HomeMainView homeMainView) {
        owner = homeMainView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        Event event2 = Event.create("home_bottom_tab_double_click");
        event2.bundle = new Bundle();
        // Values run from 0 for home to 4 for user center, as set by switchTab.
        event2.bundle.putInt("double_click_tab_index", owner.currentTabIndex);
        FrameworkContext.getInstance().getEnvironment().sendNotification(event2);
        return true;
    }
}
