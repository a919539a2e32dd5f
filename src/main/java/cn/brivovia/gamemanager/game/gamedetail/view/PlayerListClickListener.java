/*
 * Opens the player image list fragment for the current head on tap. It passes the game id, the
 * shown images and layout flags in a bundle, then records a stat event with the game id.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.fragment.PlayerImageListFragment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;

import java.util.ArrayList;

final class PlayerListClickListener implements View.OnClickListener {
    final GameHeadGalleryView owner;

    PlayerListClickListener(GameHeadGalleryView owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", this.owner.gameHead.gameId);
        // The number of images not in the list: 20 in all with 5 shown gives 15.
        bundle.putInt("count", this.owner.gameHead.imgCount - this.owner.gameHead.imgList.size());
        bundle.putBoolean("bundle_player_vertical", this.owner.gameHead.isPlayerImgVertical);
        // False when the list is empty, so get(0) is reached only when an image exists.
        bundle.putBoolean("bundle_vendor_vertical", this.owner.gameHead.imgList.size() > 0 && this.owner.gameHead.imgList.get(0).isVertical);
        // The cast needs imgList to be an ArrayList at run time, or it throws ClassCastException.
        bundle.putParcelableArrayList("list", (ArrayList) this.owner.gameHead.imgList);
        bundle.putBoolean("bundle_gzone_big_mode", true);
        FrameworkContext.getInstance().getEnvironment().startFragment(PlayerImageListFragment.class.getName(), bundle);
        StatAggregator.getInstance().recordFourFields("btn_piclist", "zq_dbdt", String.valueOf(this.owner.gameHead.gameId), "");
    }
}
