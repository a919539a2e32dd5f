/*
 * RecyclerView adapter for the game detail page's mixed list. Each item's itemType picks a holder
 * class and layout. Several types share one holder, and anything unmatched falls back to a plain
 * description holder. Every holder gets the shared GameDetailCallback before it is returned.
 * Promotion holders take the fly animation helper, which exists only after startFlyAnimation has
 * run once.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailCallback;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.view.ExpandableLayout;
import cn.brivovia.gamemanager.game.gamedetail.view.GamePlayTitleView;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.CommentViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.DeveloperViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.DividerViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.EarnGoldViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.ForumThreadsViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameArticleViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameDescViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameDescriptionViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.BaseGameViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameEventTimelineHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameInfoViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameRelatedViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GiftViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.InfoFlowMultiImgViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.InfoFlowNoImgViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.InfoFlowSingleImgViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.InfoFlowVideoViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.LikeGameViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.ModuleViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.PlayListViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.PromoViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.SimpleDescriptionViewHolder;
import cn.brivovia.gamemanager.home.category.FlyAnimationRelativeLayout;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationHelper;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.modules.base.view.PlayListHorizontalItemView;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

public final class GameDetailAdapter extends BaseRecyclerAdapter<GameDetailData> {
    /**
     * Handed to every holder that is created. The timeline holder also reads its gameId.
     */
    private final GameDetailCallback callback;
    private final Context context;
    /**
     * Created lazily by startFlyAnimation and then kept. It stays null until that first call.
     */
    private FlyAnimationHelper flyAnimationHelper;
    /**
     * Built once from the constructor's context. Some cases call LayoutInflater.from(context)
     * instead, which yields an inflater for the same context.
     */
    private final LayoutInflater inflater;

    /**
     * The list goes to the base adapter, and getItemType reads it back through dataList.
     */
    public GameDetailAdapter(Context context, List<GameDetailData> list, GameDetailCallback gameDetailCallback) {
        super(context, list);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = gameDetailCallback;
    }

    @Override
    public final BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        BaseGameViewHolder holder;
        // Values 1 to 26 are listed. Any other value, negative ones included, reaches the default.
        switch (viewType) {
            case 1:
                holder = new GameInfoViewHolder(this.inflater.inflate(R.layout.layout_game_detail_introduce, viewGroup, false));
                break;
            case 2:
                ExpandableLayout expandableLayout = new ExpandableLayout(this.context);
                // Built in code rather than inflated, so it gets MATCH_PARENT width and
                // WRAP_CONTENT height explicitly.
                expandableLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // callback.gameId is read when the holder is created. Holders created later see
                // whatever value is current at that time.
                holder = new GameEventTimelineHolder(expandableLayout, this.callback.gameId);
                break;
            case 3:
                holder = new CommentViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_game_detail_comment, viewGroup, false));
                break;
            case 4:
                holder = new LikeGameViewHolder(this.inflater.inflate(R.layout.layout_game_detail_game_with_expand, viewGroup, false));
                break;
            case 5:
                holder = new GameDescriptionViewHolder(this.inflater.inflate(R.layout.game_detail_player_must_read, viewGroup, false));
                break;
            // Types 6, 12 and 15 share the text-only article holder, just as 7 with 13 and 8 with
            // 14 share the single-image and multi-image ones. RecyclerView pools holders by
            // viewType, so a holder made for 6 is still not reused for 12.
            case 6:
            case 12:
            case 15:
                holder = new InfoFlowNoImgViewHolder(LayoutInflater.from(this.context).inflate(R.layout.gzone_info_flow_article_no_img_item, viewGroup, false));
                break;
            case 7:
            case 13:
                holder = new InfoFlowSingleImgViewHolder(LayoutInflater.from(this.context).inflate(R.layout.gzone_info_flow_article_single_img_item, viewGroup, false));
                break;
            case 8:
            case 14:
                holder = new InfoFlowMultiImgViewHolder(LayoutInflater.from(this.context).inflate(R.layout.gzone_info_flow_article_multi_img_item, viewGroup, false));
                break;
            // Types 9 and 10 both map to the video holder.
            case 9:
            case 10:
                holder = new InfoFlowVideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.gzone_info_flow_video_item, viewGroup, false));
                break;
            case 11:
                holder = new GiftViewHolder(LayoutInflater.from(this.context).inflate(R.layout.gzone_info_flow_gift_item, viewGroup, false));
                break;
            case 16:
                holder = new GameArticleViewHolder(this.inflater.inflate(R.layout.layout_game_detail_article, viewGroup, false));
                break;
            case 17:
                holder = new GameRelatedViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_game_detail_related_info, viewGroup, false));
                break;
            case 18:
                // Gets the parent rather than an inflated view, plus the current
                // flyAnimationHelper. That helper is null for holders created before the first
                // startFlyAnimation call.
                holder = new PromoViewHolder(viewGroup, this.flyAnimationHelper);
                break;
            case 19:
                holder = new DeveloperViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_game_detail_developer, viewGroup, false));
                break;
            case 20:
                holder = new EarnGoldViewHolder(LayoutInflater.from(this.context).inflate(R.layout.game_detail_earn_gold, viewGroup, false));
                break;
            case 21:
                holder = new ForumThreadsViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_game_detail_threads, viewGroup, false));
                break;
            case 22:
                holder = new GameDescViewHolder(LayoutInflater.from(this.context).inflate(R.layout.game_detail_ex_info, viewGroup, false));
                break;
            case 23:
                // These two views are built in code rather than inflated.
                holder = new PlayListViewHolder(new PlayListHorizontalItemView(this.context));
                break;
            case 24:
                holder = new ModuleViewHolder(new GamePlayTitleView(this.context));
                break;
            // Types 25 and 26 share DividerViewHolder and differ only in layout, bold or small.
            case 25:
                holder = new DividerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_game_detail_divider_bold, viewGroup, false));
                break;
            case 26:
                holder = new DividerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_game_detail_divider_small, viewGroup, false));
                break;
            // Uses the same layout as type 5 but a different holder, e.g. an unknown type 27 gets
            // SimpleDescriptionViewHolder.
            default:
                holder = new SimpleDescriptionViewHolder(this.inflater.inflate(R.layout.game_detail_player_must_read, viewGroup, false));
                break;
        }
        // Set after the switch so that every branch, the default included, gets the same callback.
        // Each path assigns holder, so it is never null here.
        holder.setCallback(this.callback);
        return holder;
    }

    @Override
    public final int getItemType(int position) {
        // Returns each data item's own itemType, so the list decides the layout for each position.
        return this.dataList.get(position).itemType;
    }

    /**
     * Creates the helper on first use and reuses it on later calls, attaching each given layout
     * and view pair to the same helper.
     */
    public final void startFlyAnimation(FlyAnimationRelativeLayout flyAnimationRelativeLayout, View view) {
        if (this.flyAnimationHelper == null) {
            this.flyAnimationHelper = new FlyAnimationHelper();
        }
        this.flyAnimationHelper.attach(flyAnimationRelativeLayout, view);
    }
}
