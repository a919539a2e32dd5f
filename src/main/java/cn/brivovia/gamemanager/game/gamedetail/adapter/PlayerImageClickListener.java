/*
 * Opens PlayerImageListFragment with the adapter's screenshots, both orientation flags and the
 * player picture count from the tapped tile, then records a tap statistic. Only playerImgCounts is
 * read from the tile; everything else comes from the adapter at tap time.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.fragment.PlayerImageListFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;

import java.util.ArrayList;

/**
 * A tap on the players' pictures tile opens the list of the game's pictures: its screenshots,
 * then the players' ones.
 */
final class PlayerImageClickListener implements View.OnClickListener {

    final GameImageAdapter adapter;
    final GameImage image;

    PlayerImageClickListener(GameImageAdapter adapter, GameImage image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", adapter.layoutType);
        // A negative count is sent as 0: -1 becomes 0, while 12 stays 12.
        bundle.putInt("count", Math.max(0, image.playerImgCounts));
        bundle.putBoolean("bundle_player_vertical", adapter.playerImageVertical);
        bundle.putBoolean("bundle_vendor_vertical", adapter.vertical);
        // Shallow copy: the fragment gets its own list holding the same GameImage objects.
        bundle.putParcelableArrayList("list", new ArrayList<>(adapter.normalImages));
        FrameworkContext.getInstance().getEnvironment().startFragment(PlayerImageListFragment.class.getName(), bundle);
        // The last field is left empty, whereas VideoClickListener puts the tapped position there.
        StatAggregator.getInstance().recordFourFields("btn_piclist", "zq_xq", String.valueOf(adapter.layoutType), "");
    }
}
