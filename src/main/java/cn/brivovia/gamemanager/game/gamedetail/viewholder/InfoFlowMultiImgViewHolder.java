/*
 * Extends the plain article row with three image slots. The parent binds the title, source, time
 * and likes, and then each slot shows the cover of the media at the same index.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.imageloader.NGImageView;

import com.aligame.gamemanager.supreme.R;

/**
 * An article of the game's info flow with three pictures under its title (types 8 and 14).
 */
public final class InfoFlowMultiImgViewHolder extends InfoFlowNoImgViewHolder {

    private final NGImageView[] imageViews = new NGImageView[3];

    public InfoFlowMultiImgViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void findViews() {
        super.findViews();
        imageViews[0] = (NGImageView) itemView.findViewById(R.id.iv_flow_img1);
        imageViews[1] = (NGImageView) itemView.findViewById(R.id.iv_flow_img2);
        imageViews[2] = (NGImageView) itemView.findViewById(R.id.iv_flow_img3);
    }

    @Override
    public final void bindData() {
        // super.bindData must run first, because it sets article, which the loop reads.
        super.bindData();
        for (int i = 0; i < imageViews.length; i++) {
            // Slots past the article's media count turn INVISIBLE rather than GONE, so they keep
            // their space: with two media, the third slot is blank but still takes room.
            boolean hasImage = i < article.medias.size();
            imageViews[i].setVisibility(hasImage ? View.VISIBLE : View.INVISIBLE);
            if (hasImage) {
                imageViews[i].loadImage(coverOf(article.medias.get(i)), R.drawable.default_pic_9patch);
            }
        }
    }
}
