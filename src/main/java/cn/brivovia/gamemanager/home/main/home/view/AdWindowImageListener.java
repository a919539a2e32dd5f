/*
 * Image-load listener for the home ad window's main picture. The window becomes visible only when
 * the picture loads, and is hidden if the load fails. On success the listener saves the day string
 * passed in, wires one click handler to both the picture and the button, and records an ad_show
 * stat with the ad's ids.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Adm;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.imageloader.core.ImageLoadListener;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.PageRouter;

/**
 * Shows the home ad window once the ad's picture has loaded, notes the day it was shown
 * ("last_show_day", so it shows once a day) and records its exposure; a tap on the picture (or its
 * button) opens the ad's address and closes the window.
 */
public class AdWindowImageListener implements ImageLoadListener {
    final HomeAdWindowView adView;
    final Adm adm;
    final String today;

    public AdWindowImageListener(HomeAdWindowView adView, Adm adm, String today) {
        this.adView = adView;
        this.adm = adm;
        this.today = today;
    }

    @Override
    public void onLoadingStarted(View view) {
    }

    @Override
    public void onLoadingFailed(View view) {
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        adView.setVisibility(View.VISIBLE);
        // Written only on a completed load, so a failed picture doesn't count as that day's
        // showing.
        AppEnvironment.getInstance().getPreferences().putString("last_show_day", today);
        // The same handler serves both views: a tap hides the window, opens adm.url and records
        // ad_click with the same source and ids as the exposure.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.setVisibility(View.GONE);
                PageRouter.navigate(null, null, adm.url);
                StatAggregator.getInstance().recordSixFields("ad_click", "sy_tc", "", "", String.valueOf(adm.admId), String.valueOf(adm.adpId));
            }
        };
        adView.adImage.setOnClickListener(open);
        adView.adButton.setOnClickListener(open);
        StatAggregator.getInstance().recordSixFields("ad_show", "sy_tc", "", "", String.valueOf(adm.admId), String.valueOf(adm.adpId));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
