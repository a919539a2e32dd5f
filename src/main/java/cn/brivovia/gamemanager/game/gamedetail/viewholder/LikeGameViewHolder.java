/*
 * Shows the guess-you-like row on a game detail page. initViews builds one equal-width
 * VerticalGameItemView per recommended game in the LikeGameInfo from item.data. bindData styles
 * the title and binds each game with its click listener and stat info. refreshItems updates
 * download states in place. The root view is itself the ExpandDownloadRecommendView popup, which
 * LikeGameDownloadListener opens or refreshes and onRecycle collapses.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.LikeGameInfo;
import cn.brivovia.gamemanager.home.main.common.ExpandDownloadRecommendView;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢
 */
public final class LikeGameViewHolder extends BaseGameViewHolder {
    /**
     * 左边固定字数标题
     */
    TextView titleView;
    /**
     * 所有猜你喜欢游戏Item数据
     */
    LikeGameInfo likeInfo;
    /**
     * 猜你喜欢游戏item视图
     */
    private List<VerticalGameItemView> itemViews = new ArrayList<>();
    /**
     * 对应item的下载状态改变弹窗
     */
    ExpandDownloadRecommendView recommendView;
    /**
     * 游戏容器
     */
    private LinearLayout gameContainer;

    /**
     * itemView must be an ExpandDownloadRecommendView because it is cast here. The popup then gets
     * a fixed page id and type string.
     */
    public LikeGameViewHolder(View itemView) {
        super(itemView);
        recommendView = (ExpandDownloadRecommendView) itemView;
        // 设置推荐弹窗一些属性
        recommendView.pageId = 670;
        recommendView.type = "gamezone_tj";
    }

    @Override
    public final void bindData() {
        // 猜你喜欢标题
        if (!TextUtils.isEmpty(item.title)) {
            // The highlighted part runs from index 2 up to the first "的人". indexOf gives -1 when
            // it is absent, and the check below then leaves the title unstyled.
            int underlineIndex = item.title.indexOf("的人");
            int MAX_TITLE_LEN = 10;
            // A part of 10 or more characters is cut to 10 plus an ellipsis. With "的人" at 14,
            // chars 2 to 13 (12 of them) become 11, and the new end index is 2 + 10 + 1 = 13.
            if (underlineIndex - 2 >= MAX_TITLE_LEN) {
                String trimContent = item.title.substring(2, underlineIndex);
                String replaceData = trimContent.substring(0, MAX_TITLE_LEN) + "…";
                // item.title itself is rewritten. On a later bind the end index is 13, the part is
                // already 10 characters plus ellipsis, and the replacement yields the same string.
                item.title = item.title.replace(trimContent, replaceData);// 将超过最大长度的标题部分省略
                underlineIndex = 2 + MAX_TITLE_LEN + 1;
            }
            SpannableString spannableString = new SpannableString(item.title);
            // Spans need a non-empty range after index 2. RelativeSizeSpan with 1f keeps the size,
            // so only the colour visibly changes.
            if (underlineIndex > 2) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fb7217")), 2, underlineIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1f), 2, underlineIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(spannableString);
        }

        // 猜你喜欢游戏
        if (likeInfo != null && likeInfo.dataWrapperList != null && likeInfo.dataWrapperList.size() > 0) {
            for (int i = 0; i < likeInfo.dataWrapperList.size(); i++) {
                // itemViews was sized from the same list in initViews, so index i assumes the list
                // has not grown since.
                VerticalGameItemView gameItem = itemViews.get(i);
                DownLoadItemDataWrapper ydata = likeInfo.dataWrapperList.get(i);
                // 游戏数据
                gameItem.bindData(ydata);
                // 跳转游戏详情
                gameItem.setOnClickListener(new LikeGameItemClickListener(this, i));

                // Each item's stat info puts the module name in a1 and its own game id in a2, and
                // is passed along with the slot id and the current game id.
                StatInfo likeInfoBtnInfo = new StatInfo();
                likeInfoBtnInfo.a1 = "zq_cnxh";
                likeInfoBtnInfo.a2 = String.valueOf(ydata.getGameId());
                gameItem.setStatInfo(false, likeInfoBtnInfo, likeInfo.slotId, gameInfo.gameId);
            }
        }
    }

    @Override
    public final void initViews() {
        likeInfo = (LikeGameInfo) item.data;
        int itemMaxCount = likeInfo.dataWrapperList.size();// 推荐个数

        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        gameContainer = (LinearLayout) itemView.findViewById(R.id.ll_game_container);

        for (int i = 0; i < itemMaxCount; i++) {
            // Width 0 with weight 1 splits the container width equally; for example, 4 games each
            // take a quarter.
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

            VerticalGameItemView gameItemView = new VerticalGameItemView(context);
            gameItemView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.margin_14dp));
            // The icon inside each item gets a margin_14dp top margin, matching the bottom padding
            // set above.
            View ivIcon = gameItemView.findViewById(R.id.ivAppIcon);
            ((ViewGroup.MarginLayoutParams) ivIcon.getLayoutParams()).topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_14dp);
            gameItemView.setLayoutParams(itemLp);

            // itemViews and gameContainer receive the items in the same order, which refreshItems
            // relies on.
            gameContainer.addView(gameItemView);
            itemViews.add(gameItemView);

            // 下载弹窗
            gameItemView.itemActionListener = new LikeGameDownloadListener(this);
        }
    }

    /**
     * 刷新猜你喜欢组件
     */
    public final void refreshItems() {
        // Assumes child i of gameContainer is the item built for entry i, which holds while the
        // container holds only the items added in initViews. likeInfo must already be set.
        int count = likeInfo.dataWrapperList.size();
        for (int i = 0; i < count; i++) {
            ((VerticalGameItemView) gameContainer.getChildAt(i)).refreshDownloadState(likeInfo.dataWrapperList.get(i));
        }
    }

    /**
     * 猜你喜欢曝光数据上报
     */
    @Override
    public final void onExposure() {
        // Records one rec_show per recommended game, keyed by sceneId_slotId, before the base
        // exposure handling runs.
        for (int i = 0; i < likeInfo.dataWrapperList.size(); i++) {
            DownLoadItemDataWrapper ydata = likeInfo.dataWrapperList.get(i);
            int gameId = ydata.getGameId();

            StatAggregator.getInstance().recordFourFields("rec_show", likeInfo.sceneId + "_" + likeInfo.slotId, String.valueOf(gameId),
                    String.valueOf(gameInfo.gameId));
        }
        super.onExposure();
    }

    /**
     * 回收恢复后，推荐弹窗状态
     */
    @Override
    public final void onRecycle() {
        super.onRecycle();

        // A popup left expanded is collapsed when the holder is recycled, so a reused view starts
        // closed.
        if (recommendView.isExpanded()) {
            recommendView.collapse();
        }

    }

}
