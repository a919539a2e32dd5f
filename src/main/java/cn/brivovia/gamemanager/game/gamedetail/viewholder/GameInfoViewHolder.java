/*
 * Shows the main info block of a game detail page: a rotating notice line, an optional recharge
 * panel, a horizontal image strip, a review line and an expandable description. findViews reads
 * the bound GameDetailInfo, derives the hasNotice, hasRecharge and hasVerticalImage flags, and
 * inflates or hides the stubs. It must run before bindData, which relies on those flags and views.
 * Notice rotation runs on the shared handler through NoticeRotateTask, and NoticeSwitchListener,
 * onShown and onUnbind stop or restart it.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brivovia.gamemanager.game.gamedetail.adapter.GameImageAdapter;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameNotice;
import cn.brivovia.gamemanager.game.gamedetail.view.InnerRecyclerView;
import cn.brivovia.gamemanager.game.gamedetail.view.NGTextSwitcher;
import cn.brivovia.library.imageloader.ImageLoaderConfig;
import cn.brivovia.library.uilib.adapter.recyclerview.ImageScrollListener;
import cn.brivovia.library.uilib.generic.ExpandableTextLayout;
import cn.brivovia.library.uilib.generic.decoration.SpaceItemDecoration;

import com.aligame.gamemanager.supreme.R;

/**
 * 游戏基础信息ViewHolder
 */
public final class GameInfoViewHolder extends BaseGameViewHolder {

    /**
     * 游戏公告
     */
    NGTextSwitcher noticeSwitcher;
    /**
     * 充值信息
     */
    private View rechargeView;
    private InnerRecyclerView imageList;
    private TextView reviewText;
    /**
     * 游戏介绍
     */
    ExpandableTextLayout descLayout;
    GameDetailInfo info;
    private boolean hasNotice;
    private boolean hasRecharge;
    private boolean hasVerticalImage;
    private boolean imageListDecorated;
    /**
     * Shared with NoticeRotateTask and NoticeSwitchListener; every removal here clears all of its
     * callbacks, not only the rotate task.
     */
    Handler handler = new Handler();
    private ViewStub noticeStub;
    private ViewStub rechargeStub;
    private TextView discountText;
    private TextView guideText;
    private TextView buyText;
    private Runnable rotateTask = new NoticeRotateTask(this);
    private ViewSwitcher.ViewFactory viewFactory = new NoticeViewFactory(this);

    public GameInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void findViews() {
        info = (GameDetailInfo)item.data;
        // A notice block needs at least one notice, so a null or empty list counts as none.
        hasNotice = info.gameNoticeList != null && info.gameNoticeList.size() > 0;
        hasRecharge = info.rechargeInfo != null;
        // Only the first image decides orientation: if the first image is vertical, the strip gets
        // the taller height even when later images are horizontal.
        hasVerticalImage = info.gameImageList != null && info.gameImageList.size() > 0
                && info.gameImageList.get(0).isVertical;

        noticeStub = (ViewStub)contentView.findViewById(R.id.vsGameNotice);
        if (hasNotice) {
            // A stub still attached to its parent has not been inflated yet. The factory is set
            // only on this first inflation, and later calls reuse the switcher found then.
            if (noticeStub.getParent() != null) {
                noticeSwitcher = (NGTextSwitcher)noticeStub.inflate().findViewById(R.id.tsGameNotice);
                noticeSwitcher.setFactory(viewFactory);
            } else {
                noticeStub.setVisibility(View.VISIBLE);
            }

            // The animations and the switch listener are reapplied on every findViews call,
            // whether or not the stub was just inflated.
            noticeSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_fade_in_bottom));
            noticeSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_fade_out_top));
            noticeSwitcher.switchListener = new NoticeSwitchListener(this);
        } else {
            noticeStub.setVisibility(View.GONE);
        }

        rechargeStub = (ViewStub)contentView.findViewById(R.id.vsGameRecharge);
        if (hasRecharge) {
            // The recharge text views are looked up only on first inflation and are kept in fields
            // for later binds.
            if (rechargeStub.getParent() != null) {
                rechargeView = rechargeStub.inflate();
                discountText = (TextView)rechargeView.findViewById(R.id.tvDiscountContent);
                guideText = (TextView)rechargeView.findViewById(R.id.tvGuideContent);
                buyText = (TextView)rechargeView.findViewById(R.id.tvBuyButton);
            } else {
                rechargeStub.setVisibility(View.VISIBLE);
            }
        } else {
            rechargeStub.setVisibility(View.GONE);
        }

        imageList = (InnerRecyclerView)contentView.findViewById(R.id.rvGameImage);
        imageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The strip height is the size_225 dimension when the first image is vertical, and
        // size_150 otherwise.
        int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.size_225);
        if (!hasVerticalImage) {
            imageHeight = context.getResources().getDimensionPixelSize(R.dimen.size_150);
        }
        imageList.getLayoutParams().height = imageHeight;
        imageList.setNestedScrollingEnabled(false);

        reviewText = (TextView)contentView.findViewById(R.id.tvGameInstruction);
        descLayout = (ExpandableTextLayout) contentView.findViewById(R.id.tvGameDescription);
    }

    @Override
    public final void bindData() {
        if (hasNotice) {
            // The first notice is shown at once and stored as the tag of the current view.
            // NoticeRotateTask and NoticeClickListener read that tag to learn which notice is on
            // screen.
            GameNotice firstNotice = info.gameNoticeList.get(0);
            noticeSwitcher.setText(firstNotice.title);
            noticeSwitcher.getCurrentView().setTag(firstNotice);
            noticeSwitcher.setOnClickListener(new NoticeClickListener(this));

            // With a single notice there is nothing to rotate, so no task is posted.
            if (info.gameNoticeList.size() > 1) {
                // 开始自动轮播
                scheduleRotate();
            }
        }

        if (hasRecharge) {
            RechargeClickListener rechargeListener = new RechargeClickListener(this);
            // Newlines are stripped from the discount text, so it shows as one run of text.
            discountText.setText(info.rechargeInfo.discountContent.replace("\n", ""));
            guideText.setText(info.rechargeInfo.guideContent);
            buyText.setText(info.rechargeInfo.buyButtonContent);
            if (!hasNotice) {
                // 如果公告不显示，充值区域增加边距
                LinearLayout.LayoutParams rechargeParams = (LinearLayout.LayoutParams) rechargeView.getLayoutParams();
                // These margins are raw pixel values (30 left and right, 20 top) and are not
                // converted from dp.
                rechargeParams.setMargins(30, 20, 30, 0);
                rechargeView.setLayoutParams(rechargeParams);
            }

            rechargeView.setOnClickListener(rechargeListener);
        }

        if (info.gameImageList != null && info.gameImageList.size() > 0) {
            GameImageAdapter imageAdapter =
                    new GameImageAdapter(info.gameImageList, hasVerticalImage, gameInfo.gameId, getImageConfig().displayOptions);
            imageList.setAdapter(imageAdapter);
            // The decoration and scroll listener are added once per holder. Adding them on every
            // bind would stack another spacing decoration each time.
            if (!imageListDecorated) {
                imageList.addItemDecoration(new SpaceItemDecoration(context.getResources()
                        .getDimensionPixelSize(R.dimen.size_10), true, true));
                imageList.addOnScrollListener(new ImageScrollListener(ImageLoaderConfig.getImageLoader(), true, true));
                imageListDecorated = true;
            }
            imageList.setVisibility(View.VISIBLE);
        } else {
            imageList.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.gameReview)) {
            reviewText.setText(info.gameReview);
            reviewText.setVisibility(View.VISIBLE);
        } else {
            reviewText.setVisibility(View.GONE);
        }

        // Each bind that has a description sets a fresh DescExpandListener. An empty or null
        // description hides the layout.
        if (!TextUtils.isEmpty(info.gameDescription)) {
            descLayout.setContent(info.gameDescription);
            descLayout.expandListener = new DescExpandListener(this);
            descLayout.setVisibility(View.VISIBLE);
        } else {
            descLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onShown() {
        super.onShown();

        // 重新显示时继续执行轮播任务
        if (noticeSwitcher != null && visible && hasNotice && info.gameNoticeList.size() > 1) {
            // Rotation resumes only if a switcher exists, the holder is marked visible and there
            // is more than one notice to cycle through.
            scheduleRotate();
        }
    }

    private void scheduleRotate() {
        // Clearing first keeps at most one rotate task pending. The first switch comes 3000 ms
        // after scheduling, and NoticeRotateTask then reposts itself at the same interval.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(rotateTask, 3000);
    }

    /**
     * Unbinding drops the pending rotate task, so no rotation runs for a holder that is no longer
     * bound.
     */
    @Override
    public final void onUnbind() {
        super.onUnbind();
        // 清空handler消息
        handler.removeCallbacksAndMessages(null);
    }
}
