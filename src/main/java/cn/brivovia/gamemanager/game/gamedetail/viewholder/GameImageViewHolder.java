/*
 * Holds one image of the game image strip, with an optional video cover kept in a ViewStub until
 * it is first shown. A listener passed to setClickListener is remembered, so a cover inflated
 * later still gets it.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import cn.brivovia.library.imageloader.NGImageView;

import com.aligame.gamemanager.supreme.R;

/**
 * 游戏大图ViewHolder
 */
public class GameImageViewHolder extends RecyclerView.ViewHolder {

    public NGImageView image;

    private ViewStub videoCoverStub;

    private View videoCover;

    private View.OnClickListener videoCoverClickListener;

    public GameImageViewHolder(View itemView) {
        super(itemView);
        image = (NGImageView)itemView.findViewById(R.id.ivGameImage);
        videoCoverStub = (ViewStub)itemView.findViewById(R.id.vsVideoCover);
        itemView.setOnClickListener(new ImageClickListener(this));
    }

    public final void setVideoVisible(boolean visible) {
        // The first show inflates the stub, which detaches it from its parent. Later calls see a
        // null parent and only set visibility, which ViewStub forwards to the inflated cover.
        if (visible) {
            // 显示视频封面
            if (videoCoverStub.getParent() != null) {
                videoCover = videoCoverStub.inflate();
                if (videoCoverClickListener != null) {
                    videoCover.setOnClickListener(videoCoverClickListener);
                }
            } else {
                videoCoverStub.setVisibility(View.VISIBLE);
            }
        } else {
            // Before inflation this hides only the stub itself and does not inflate it.
            videoCoverStub.setVisibility(View.GONE);
        }
    }

    public final void setClickListener(View.OnClickListener listener) {
        if (videoCoverStub != null) {
            videoCoverClickListener = listener;
            if (videoCover != null) {
                videoCover.setOnClickListener(listener);
            }
        }
        image.setOnClickListener(listener);
    }
}
