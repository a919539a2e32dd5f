/*
 * Adapter for a game's screenshot strip that mixes normal images with player screenshot tiles. An
 * entry's playerImgCounts sets its role: negative means a normal image or video, and zero or more
 * means a player tile. The constructor sorts the negative entries into normalImages and records
 * whether any tile has a positive count, and that tile's orientation. The vertical flag picks
 * vertical or horizontal layouts for both holder kinds.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameImageViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.PlayerImageViewHolder;
import cn.brivovia.library.imageloader.ImageOptionsFactory;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

public final class GameImageAdapter extends RecyclerView.Adapter {
    /**
     * Backs every position and is held as passed, so later list changes show up in getItemCount.
     * normalImages and the constructor's flags don't follow those changes.
     */
    List<GameImage> images;
    int layoutType;
    List<GameImage> normalImages = new ArrayList();
    /**
     * Set only from entries with a count above zero. With several such entries the last one's
     * isVertical wins, e.g. counts 0, 5, 3 take the orientation of the 3.
     */
    boolean hasPlayerImages = false;
    boolean playerImageVertical = false;
    boolean showPlayerImages = false;
    final boolean vertical;

    public GameImageAdapter(List<GameImage> list, boolean vertical, int layoutType, boolean showPlayerImages) {
        this.images = list;
        this.layoutType = layoutType;
        this.showPlayerImages = showPlayerImages;
        for (GameImage gameImage : list) {
            // Zero-count entries fall through both branches: they are not added to normalImages
            // and do not set the player flags.
            if (gameImage.playerImgCounts >= 0) {
                if (gameImage.playerImgCounts > 0) {
                    this.playerImageVertical = gameImage.isVertical;
                    this.hasPlayerImages = true;
                }
            } else {
                this.normalImages.add(gameImage);
            }
        }
        this.vertical = vertical;
    }

    @Override
    public final int getItemCount() {
        return this.images.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Negative counts give type 0, a normal image. Zero or more gives type 1, a player tile,
        // even when there are no screenshots yet.
        return this.images.get(position).playerImgCounts >= 0 ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Starts at 1 and drops to 0 only for a horizontal player tile, so it mirrors the vertical
        // flag as an int.
        int verticalLayout = 1;
        if (viewType == 0) {
            return new GameImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.vertical ? R.layout.layout_game_image_vertical : R.layout.layout_game_image_horizontal, viewGroup, false));
        } else if (!this.vertical) {
            verticalLayout = 0;
        }
        return new PlayerImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.vertical ? R.layout.layout_game_player_image_vertical : R.layout.layout_game_player_image_horizontal, viewGroup, false), verticalLayout);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int overCap = 0;
        // Every holder is cast to GameImageViewHolder, and player tiles are then narrowed to
        // PlayerImageViewHolder, so the player holder must also be a GameImageViewHolder.
        GameImageViewHolder gameImageViewHolder = (GameImageViewHolder) viewHolder;
        GameImage gameImage = this.images.get(position);
        // A negative count binds as a normal image. The video badge and click target depend on
        // whether videoUrl is empty.
        if (gameImage.playerImgCounts < 0) {
            gameImageViewHolder.image.loadImage(gameImage.imgUrl, ImageOptionsFactory.roundCornerDp(4));
            if (TextUtils.isEmpty(gameImage.videoUrl)) {
                gameImageViewHolder.setVideoVisible(false);
                gameImageViewHolder.setClickListener(new ImageClickListener(this, gameImage));
                return;
            }
            gameImageViewHolder.setVideoVisible(true);
            gameImageViewHolder.setClickListener(new VideoClickListener(this, position));
            return;
        }
        PlayerImageViewHolder playerImageViewHolder = (PlayerImageViewHolder) gameImageViewHolder;
        // Player tiles take clicks on the whole item view, while normal images take them through
        // the holder's setClickListener.
        playerImageViewHolder.itemView.setOnClickListener(new PlayerImageClickListener(this, gameImage));
        // A zero count shows the waiting-for-upload prompt with an icon above the text, hides the
        // count and loads no image.
        if (gameImage.playerImgCounts == 0) {
            playerImageViewHolder.descView.setText(BrivoViaClientApplication.getInstance().getResources().getString(R.string.text_wait_for_upload_pic));
            playerImageViewHolder.descView.setTextColor(BrivoViaClientApplication.getInstance().getResources().getColor(R.color.color_fff67b29));
            Drawable drawable = BrivoViaClientApplication.getInstance().getResources().getDrawable(R.drawable.ng_gamepage_playershot_empty_icon);
            // Bounds must be set by hand because setCompoundDrawables draws using the drawable's
            // bounds, unlike setCompoundDrawablesWithIntrinsicBounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            playerImageViewHolder.descView.setCompoundDrawables(null, drawable, null, null);
            playerImageViewHolder.descView.setCompoundDrawablePadding(16);
            playerImageViewHolder.countView.setVisibility(View.GONE);
            playerImageViewHolder.layoutView.setBackgroundColor(BrivoViaClientApplication.getInstance().getResources().getColor(R.color.color_fffaf0));
            return;
        }
        playerImageViewHolder.descView.setText(BrivoViaClientApplication.getInstance().getResources().getString(R.string.text_player_pic_shot));
        playerImageViewHolder.image.loadImage(gameImage.imgUrl, ImageOptionsFactory.roundCornerDp(4));
        TextView textView = playerImageViewHolder.countView;
        // Counts above 999 show as 999+, e.g. 1000 gives "999+" while 999 prints as is.
        if (gameImage.playerImgCounts > 999) {
            overCap = 1;
        }
        textView.setText(overCap != 0 ? "999+" : String.valueOf(gameImage.playerImgCounts));
    }
}
