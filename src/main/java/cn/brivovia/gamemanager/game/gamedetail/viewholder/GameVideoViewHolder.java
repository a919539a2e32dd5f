/*
 * Holds one video cell: the cover image, the title, two view stubs, and rounded-corner display
 * options for the cover. It also holds the list of all videos, which the click listeners read. The
 * static helper shows a stub by inflating it the first time and only toggling its visibility after
 * that.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

public final class GameVideoViewHolder extends RecyclerView.ViewHolder {

    public NGImageView coverImage;
    public ViewStub webCastStub;
    public ViewStub coverStub;
    public TextView titleView;
    public DisplayOptions displayOptions;

    private View itemView;

    /**
     * Set from outside; VideoListClickListener reads it and needs it to be non-null.
     */
    public List<GameVideoInfo> gameVideos;
    /**
     * Package-visible; the click listeners report it in stat events.
     */
    int position;

    public GameVideoViewHolder(View itemView, int pos) {
        super(itemView);
        this.itemView = itemView;
        this.position = pos;

        coverImage = (NGImageView) itemView.findViewById(R.id.iv_game_image);
        webCastStub = (ViewStub) itemView.findViewById(R.id.vs_web_cast);
        coverStub = (ViewStub) itemView.findViewById(R.id.vs_video_cover);
        titleView = (TextView) itemView.findViewById(R.id.tv_media_title);

        displayOptions = ImageOptionsFactory.roundCornerPx(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_2));
    }

    /**
     * A stub still attached to a parent has not been inflated yet. Inflating removes it from the
     * parent, so later calls only change its visibility. Hiding a stub before its first inflate
     * sets it to GONE without inflating.
     */
    public static void setStubVisible(ViewStub viewStub, boolean visible) {

        if (visible) {
            if (viewStub.getParent() != null) {
                viewStub.inflate();
            } else {
                viewStub.setVisibility(View.VISIBLE);
            }
        } else {
            viewStub.setVisibility(View.GONE);
        }
    }

}
