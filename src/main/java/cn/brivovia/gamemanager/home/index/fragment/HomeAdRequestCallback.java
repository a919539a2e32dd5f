/*
 * Handles the response to the home pop-up ad request for HomeFragment. On error it runs the
 * version check and then the free-flow tip check. On success it runs the free-flow check first,
 * takes the first ad from bundle_window_adm, and creates a HomeAdWindowView once, adding it to the
 * container. Loading the ad images depends on comparing today's formatted day with the stored
 * last_show_day.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.base.pojo.Adm;
import cn.brivovia.gamemanager.home.main.home.view.AdWindowButtonListener;
import cn.brivovia.gamemanager.home.main.home.view.AdWindowImageListener;
import cn.brivovia.gamemanager.home.main.home.view.HomeAdWindowView;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.imageloader.options.ScaleMode;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.DateUtils;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

/**
 * Handles the home pop-up ad response. Every path that shows no ad checks for a new version instead.
 */
final class HomeAdRequestCallback implements RequestManager.RequestCallback {
    final HomeFragment homeFragment;

    HomeAdRequestCallback(final HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestCallback
    public final void onRequestError(final Request request, final Bundle extras, final int errorType, final int errorCode, final String errorMessage) {
        // On error the version check runs before the free-flow check, the reverse of the order in
        // onRequestFinished.
        HomeFragment.checkNewVersion(this.homeFragment);
        this.homeFragment.checkFreeFlowTips();
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestCallback
    public final void onRequestFinished(final Request request, final Bundle extras) {
        this.homeFragment.checkFreeFlowTips();
        // A null or empty list means no ad. A null extras would throw NullPointerException here.
        final List parcelableArrayList = extras.getParcelableArrayList("bundle_window_adm");
        if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
            HomeFragment.checkNewVersion(this.homeFragment);
            return;
        }
        // Only the first ad in the list is used.
        final Adm adm = (Adm) parcelableArrayList.get(0);
        StatLogger.info("adshow" + adm);
        // The window view is created only once. If guideView already exists, this response does
        // nothing more and no version check runs.
        if (this.homeFragment.guideView == null) {
            this.homeFragment.guideView = new HomeAdWindowView(this.homeFragment.getContext());
            ((ViewGroup) this.homeFragment.findViewById(R.id.container)).addView(this.homeFragment.guideView);
            final HomeAdWindowView adView = this.homeFragment.guideView;
            StatLogger.info("adshow");
            final String lastShowDay = AppEnvironment.getInstance().getPreferences().getString("last_show_day", null);
            // Both strings come from the same day format, so equal strings mean the ad was already
            // recorded for this day. If last_show_day matches today, the image loads below are
            // skipped.
            final String today = DateUtils.getDayFormat().format(Long.valueOf(System.currentTimeMillis()));
            // the ad window is shown at most once a day
            boolean shown;
            if (today.equals(lastShowDay)) {
                shown = false;
            } else {
                // The ad image is sized 270 by 270 dp and the button 120 by 36 dp, each converted
                // to pixels for the view's context. For example, at a density of 3, 270 dp becomes
                // 810 px.
                final DisplayOptions imageOptions = ImageOptionsFactory.createSized(CommonUtil.dpToPx(adView.getContext(), 270.0F), CommonUtil.dpToPx(adView.getContext(), 270.0F), 0, 0);
                imageOptions.scaleType = ScaleMode.EXACTLY;
                // today goes to AdWindowImageListener together with the view and the ad.
                adView.adImage.loadImage(adm.imageUrl, imageOptions, new AdWindowImageListener(adView, adm, today));
                final DisplayOptions buttonOptions = ImageOptionsFactory.createSized(CommonUtil.dpToPx(adView.getContext(), 120.0F), CommonUtil.dpToPx(adView.getContext(), 36.0F), 0, 0);
                buttonOptions.scaleType = ScaleMode.EXACTLY;
                // The button image comes from the ad's p2 field.
                adView.adButton.loadImage(adm.p2, buttonOptions, new AdWindowButtonListener(adView));
                shown = true;
            }
            // When today's ad was skipped, the version check runs in its place. When the image
            // loads were started, no version check runs here.
            if (!shown) {
                HomeFragment.checkNewVersion(this.homeFragment);
            }
        }
    }
}
