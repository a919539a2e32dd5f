/*
 * Opens the game detail page for a tapped row, passing the game id and a source string built from
 * the fragment's tag.
 */
package cn.brivovia.gamemanager.home.category.second.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailArgs;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.category.second.model.pojo.CategoryGame;
import cn.brivovia.search.widget.OnItemClickListener;

final class ItemClickListener implements OnItemClickListener {

    final CategoryDetailFragment fragment;

    ItemClickListener(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, Object data, int position) {
        // data must be a CategoryGame, the type the model wraps in each entry. With tag "rpg" the
        // source is "fllb_rpg"; the other arguments are empty strings.
        Bundle bundle = GameDetailArgs.create(
                ((CategoryGame) data).wrapper.getGameId(),
                "",
                "fllb_" + fragment.tag,
                "",
                "",
                ""
        );
        FrameworkContext.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
    }

}
