/*
 * Image-load listener for the floating board's ad picture. A completed load shows the board, sets
 * its click handler and records an ad_show stat under "sy_xfc" with the ad's ids; a failed load
 * hides the board.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Adm;
import cn.brivovia.library.imageloader.core.ImageLoadListener;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.PageRouter;

/**
 * Shows the floating board once its ad's picture has loaded (and records the ad's exposure); a
 * tap opens the ad's address. A picture that fails keeps the board hidden.
 */
public class FloatingAdImageListener implements ImageLoadListener {
    final IndexFloatingShowBoardView boardView;
    final Adm adm;

    public FloatingAdImageListener(IndexFloatingShowBoardView boardView, Adm adm) {
        this.boardView = boardView;
        this.adm = adm;
    }

    @Override
    public void onLoadingStarted(View view) {
    }

    @Override
    public void onLoadingFailed(View view) {
        boardView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        boardView.setVisibility(View.VISIBLE);
        // Unlike the home ad window, a tap leaves the board visible; it opens adm.url and records
        // ad_click under the same source.
        boardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.navigate(null, null, adm.url);
                StatAggregator.getInstance().recordSixFields("ad_click", "sy_xfc", "", "", String.valueOf(adm.admId), String.valueOf(adm.adpId));
            }
        });
        // Exposure is recorded once per completed load, after the click handler is set.
        StatAggregator.getInstance().recordSixFields("ad_show", "sy_xfc", "", "", String.valueOf(adm.admId), String.valueOf(adm.adpId));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
