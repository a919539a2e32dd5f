/*
 * Holds the article entry row. It keeps the callback model that the click listener reads for the
 * game id, shows a fixed drawable resource in the image view, and makes the whole row open
 * articles through an ArticleEntryClickListener built with the given tag list.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleTag;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailCallback;
import cn.brivovia.library.imageloader.ImageScheme;
import cn.brivovia.library.imageloader.NGImageView;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

public final class ArticleEntryViewHolder extends RecyclerView.ViewHolder {
    private NGImageView image;
    /**
     * Package-visible so ArticleEntryClickListener can read gameId; a null value turns clicks into
     * no-ops.
     */
    GameDetailCallback tagModel;

    public ArticleEntryViewHolder(View itemView, GameDetailCallback callback, List<ArticleTag> list) {
        super(itemView);
        tagModel = callback;
        image = (NGImageView) itemView.findViewById(R.id.iv_image);
        image.setImageURL(ImageScheme.DRAWABLE.wrap("2130837588"));
        itemView.setOnClickListener(new ArticleEntryClickListener(this, list));
    }

}
