/*
 * Feeds a RecyclerView with one cell per GameVideoInfo followed by a single trailing entry cell,
 * so the view type depends on position alone. Video cells get their cover, title, one of two stubs
 * and a click listener chosen by whether the item is live. The entry cell receives the tag list
 * and game callback once, when it is created, and is never bound afterwards. The lists are held by
 * reference, so the owner must notify the adapter after changing them.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.article.model.ArticleTag;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailCallback;
import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.ArticleEntryViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameVideoViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.VideoListClickListener;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.VideoLiveClickListener;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

/**
 * The videos and live streams of the detail page's news row, side by side, and at the end an
 * entry card that opens the game's articles on their video tab.
 */
public final class GameVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_ENTRY = 1;

    private final Context context;
    private final List<ArticleTag> tags;
    private final List<GameVideoInfo> videos;
    private final GameDetailCallback game;

    public GameVideoAdapter(Context context, List<ArticleTag> tags, List<GameVideoInfo> videos, GameDetailCallback game) {
        this.context = context;
        this.tags = tags;
        this.videos = videos;
        this.game = game;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the entry card: three videos give a count of 4, with positions 0 to 2
        // as videos and 3 as the entry; an empty list still shows the entry alone.
        return videos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: the only position not below videos.size() is the last one.
        return position < videos.size() ? TYPE_VIDEO : TYPE_ENTRY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ENTRY) {
            // game is read both here and for gameId below, so it must not be null.
            return new ArticleEntryViewHolder(inflater.inflate(R.layout.layout_game_detail_video_entry, parent, false), game, tags);
        }
        return new GameVideoViewHolder(inflater.inflate(R.layout.layout_game_detail_video_item, parent, false), game.gameId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The entry holder has nothing to bind per position, so only video holders go on.
        if (!(viewHolder instanceof GameVideoViewHolder)) {
            return;
        }
        GameVideoViewHolder holder = (GameVideoViewHolder) viewHolder;
        GameVideoInfo video = videos.get(position);
        // The holder keeps the whole list alongside the single item it shows.
        holder.gameVideos = videos;
        holder.coverImage.loadImage(video.imgUrl, holder.displayOptions);
        holder.titleView.setText(video.title);
        // Both stubs are set on every bind, one shown and one hidden, so a recycled holder never
        // keeps the previous item's stub.
        boolean live = video.type == GameVideoInfo.TYPE_LIVE;
        GameVideoViewHolder.setStubVisible(holder.webCastStub, live);
        GameVideoViewHolder.setStubVisible(holder.coverStub, !live);
        // A new listener is made on every bind, so a recycled holder never keeps the earlier
        // item's position or video.
        viewHolder.itemView.setOnClickListener(live ? new VideoLiveClickListener(holder, video)
                : new VideoListClickListener(holder, position, video));
    }
}
