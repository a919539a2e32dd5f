/*
 * Packs the adapter's current state into a Bundle, starts the gallery fragment through the
 * framework environment, then records a tap statistic. The adapter's fields are read at tap time,
 * not when the listener is made, so the gallery gets the lists as they are at that moment.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.fragment.VendorImageGalleryFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;

import java.util.ArrayList;

/**
 * A tap on a screenshot opens the full-screen gallery of the screenshots on that one; back
 * returns to the game's page.
 */
final class ImageClickListener implements View.OnClickListener {

    final GameImageAdapter adapter;
    final GameImage image;

    ImageClickListener(GameImageAdapter adapter, GameImage image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool", adapter.showPlayerImages);
        // Shallow copy, so later changes to the adapter's list do not alter the bundle's list.
        bundle.putParcelableArrayList("bundle_vendor_list", new ArrayList<>(adapter.normalImages));
        // indexOf gives -1 when image is not in normalImages; max clamps that to 0 so the gallery
        // opens at the first picture.
        bundle.putInt("bundle_index", Math.max(0, adapter.normalImages.indexOf(image)));
        bundle.putInt("from", 0);
        // The "game_id" key is filled with layoutType, the same value sent to the statistic below.
        bundle.putInt("game_id", adapter.layoutType);
        FrameworkContext.getInstance().getEnvironment().startFragment(VendorImageGalleryFragment.class.getName(), bundle);
        StatAggregator.getInstance().recordThreeFields("btn_gamepic", "zq_xq", String.valueOf(adapter.layoutType));
    }
}
