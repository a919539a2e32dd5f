/*
 * Adds one image to the plain article row, showing the first media's cover when the article has
 * any.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.imageloader.NGImageView;

import com.aligame.gamemanager.supreme.R;

/**
 * An article of the game's info flow with one picture beside its text (types 7 and 13).
 */
public final class InfoFlowSingleImgViewHolder extends InfoFlowNoImgViewHolder {

    private NGImageView imageView;

    public InfoFlowSingleImgViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void findViews() {
        super.findViews();
        imageView = (NGImageView) itemView.findViewById(R.id.iv_flow_img1);
    }

    @Override
    public final void bindData() {
        super.bindData();
        boolean hasImage = !article.medias.isEmpty();
        // Unlike the three-image row, a missing picture turns GONE, so it takes no space.
        imageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            imageView.loadImage(coverOf(article.medias.get(0)), R.drawable.default_pic_9patch);
        }
    }
}
