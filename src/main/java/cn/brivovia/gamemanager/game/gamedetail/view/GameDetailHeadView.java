/*
 * Inflates the top of the game detail page and keeps its child views in public fields that the
 * caller fills, including the nested GameDetailActiveView. Behind the children it paints a white
 * polygon whose top edge runs from 100 dp down at the left to 50 dp down at the right; the polygon
 * is rebuilt whenever the size changes. bindCostInfo, setSubscribeCount and updateReserveState
 * push game data into the cost block, the subscribe label and the active view. Clicks open either
 * a tag list page or the game's comments, both keyed by gameId. GameTagAdapter turns a GameTag
 * list into styled, clickable tag views.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.model.GameIntroduce;
import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.gamemanager.game.gamedetail.tag.fragment.GameTagListFragment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.StringUtil;
import cn.brivovia.modules.comment.CommentLauncher;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情顶部内容
 *
 */
public class GameDetailHeadView extends LinearLayout implements View.OnClickListener {
    /**
     * Y positions in pixels of the polygon's top edge at the left and right sides, set once in
     * initView.
     */
    private int leftClipY;
    private int rightClipY;
    private Path clipPath;
    private Paint fillPaint;
    public GameDetailActiveView activeView;
    public int gameId;
    /**
     * Passed to CommentLauncher when the comments are opened; it stays empty until the caller sets
     * it.
     */
    public String commentKey = "";

    private View moreCategoryView;
    public View tagBlock;

    public RTRoundImageView logoImage;
    public TextView nameText;
    public TextView categoryText;
    public View opDivider;
    public TextView opText;
    public TextView scoreText;
    public RatingBar ratingBar;
    public TextView postCountText;
    public View scoreContainer;
    public NGLineBreakLayout categoryContainer;
    private GameCostLayout costLayout;
    private View subDivider;
    private TextView subText;
    public int subscribeCount;
    public GameIntroduce introduce;
    public int cornerRadius;

    public GameDetailHeadView(Context context) {
        super(context);
        initView();
    }

    public GameDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GameDetailHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GameDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * These are static, so each new instance recomputes them from its own context's density and
     * overwrites the shared values.
     */
    private static int largeCornerPx, smallCornerPx;

    private void initView(){
        // At a density of 2 these give 200 px and 100 px, so the white area starts 200 px down on
        // the left and 100 px down on the right; cornerRadius becomes 54 px.
        largeCornerPx = CommonUtil.dpToPx(getContext(), 100);
        smallCornerPx = CommonUtil.dpToPx(getContext(), 50);
        leftClipY = largeCornerPx;
        rightClipY = smallCornerPx;
        cornerRadius = CommonUtil.dpToPx(getContext(), 27);

        LayoutInflater.from(getContext()).inflate(R.layout.game_detail_info_head, this);
        setOrientation(LinearLayout.VERTICAL);

        clipPath = new Path();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        logoImage = (RTRoundImageView) findViewById(R.id.game_detail_image_logo);
        nameText = (TextView) findViewById(R.id.game_detail_text_game_name);
        categoryText = (TextView) findViewById(R.id.game_category_tv);
        opDivider = findViewById(R.id.game_op_div);
        opText = (TextView) findViewById(R.id.game_op_tv);
        subDivider = findViewById(R.id.game_sub_div);
        subText = (TextView) findViewById(R.id.game_sub_tv);
        scoreText = (TextView) findViewById(R.id.game_detail_text_score);
        ratingBar = (RatingBar) findViewById(R.id.game_detail_rating_score);
        postCountText = (TextView) findViewById(R.id.game_detail_post_count);
        scoreContainer = findViewById(R.id.score_container);
        scoreContainer.setOnClickListener(this);
        scoreText.setOnClickListener(this);
        postCountText.setOnClickListener(this);
        categoryContainer = (NGLineBreakLayout) findViewById(R.id.game_detail_category_container);
        // Tag rows wrap onto one to three lines.
        categoryContainer.maxLines = 3;
        categoryContainer.minLines = 1;
        activeView = (GameDetailActiveView)findViewById(R.id.game_active_view);

        moreCategoryView = findViewById(R.id.iv_more_category);
        moreCategoryView.setOnClickListener(this);
        tagBlock = findViewById(R.id.ll_game_tag_block);

        costLayout = ((GameCostLayout) findViewById(R.id.game_cost_container));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clears any shader so the path is filled with plain white. Drawing before
        // super.dispatchDraw puts the white shape under every child. Before the first
        // onSizeChanged the path is empty and nothing is painted.
        fillPaint.setShader(null);
        fillPaint.setColor(Color.WHITE);
        canvas.drawPath(clipPath, fillPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path runs (0,leftClipY) to (w,rightClipY) to (w,h) to (0,h) and closes, so the area
        // above the slanted line is left unpainted.
        clipPath.reset();
        clipPath.moveTo(0, leftClipY);
        clipPath.lineTo(w, rightClipY);
        clipPath.lineTo(w, h);
        clipPath.lineTo(0, h);
        clipPath.close();
    }

    public final void updateReserveState(int reverseStatus) {
        // Does nothing when the inflated layout has no active view.
        if(activeView != null)
            activeView.setReserveState(reverseStatus);
    }

    public final void bindCostInfo(Game game) {
        // Only pay-first games are handled. For other games, or a null game, the cost block keeps
        // whatever visibility it already had.
        if (game != null && game.isPayFirst()) {
            // 有优惠的游戏才显示
            if (game.getSale() == null || (StringUtil.isEmpty(game.getDiscountText()) && StringUtil.isEmpty(game.getSaleContent()))) {
                // The block is hidden when there is no sale object, or when both the discount text
                // and the sale content are empty.
                costLayout.setVisibility(View.GONE);
            } else {
                costLayout.setVisibility(View.VISIBLE);
                if (game != null) {
                    costLayout.gameIdStr = game.getGameIdStr();
                    if (StringUtil.isEmpty(game.getDiscountText())) {
                        costLayout.discountText.setVisibility(View.GONE);
                    } else {
                        costLayout.discountText.setText(game.getDiscountText());
                    }
                    // Both prices go through the cost layout's priceFormat; the selling price gets
                    // a currency sign as a prefix.
                    costLayout.sellingPriceText.setText("\uffe5" + costLayout.priceFormat.format(game.getSellingPrice()));
                    String originalPrice = String.format(costLayout.getContext().getString(R.string.original_price_format),
                            costLayout.priceFormat.format(game.getOriginalPrice()));
                    SpannableStringBuilder priceBuilder = new SpannableStringBuilder(originalPrice);
                    // Strikes through every character except the first and last of the formatted
                    // original price, so that string must be at least two characters long for the
                    // span range to be valid.
                    priceBuilder.setSpan(new StrikethroughSpan(), 1, originalPrice.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    costLayout.originalPriceText.setText(priceBuilder);
                    costLayout.saleContentText.setText(game.getSaleContent());
                    // Stored on the cost layout together with gameIdStr for the cost layout's own
                    // use.
                    costLayout.saleUrl = game.getSaleUrl();
                }
            }
        }
    }

    public final void setSubscribeCount(int count) {
        subscribeCount = count;
        // A negative count hides both the label and its divider; zero is still shown.
        final boolean show = subscribeCount >= 0;
        subText.setVisibility(show ? VISIBLE : GONE);
        subDivider.setVisibility(show ? VISIBLE : GONE);

        if (show) {
            String sub = CommonUtil.formatCount(subscribeCount);
            String text = sub + getContext().getString(R.string.text_gzone_subscribe_count);
            SpannableString ss = new SpannableString(text);
            int color = getContext().getResources().getColor(R.color.mygame_upgrade_btn_stroke);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // The text begins with the formatted count, so start is 0 and end is the count's
            // length. For example, a four-character count colours characters 0 to 4.
            int start = text.indexOf(sub);
            int end = text.indexOf(sub) + sub.length();
            ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            subText.setText(ss);
        }
    }

    @Override
    public void onClick(View v) {
        // The more-tags button opens the tag list page only when introduce has a non-empty tag
        // list. The list is cast to ArrayList for the bundle, so it must be one.
        if (v.getId() == R.id.iv_more_category) {
            if (introduce != null) {
                List<GameTag> mGameTagList = introduce.gameTagList;
                if (mGameTagList != null && !mGameTagList.isEmpty()) {
                    StatAggregator.getInstance().recordThreeFields("btn_moregametag", "zq_xq", String.valueOf(gameId));
                    ArgsBuilder builder = new ArgsBuilder()
                            .put("game_tag_list", (ArrayList) mGameTagList)
                            .put("title", nameText.getText().toString())
                            .put("game_id", gameId);
                    FrameworkContext.getInstance().getEnvironment().startFragment(GameTagListFragment.class.getName(), builder.bundle);
                }
            }
        } else {
            // 查看游戏评论
            CommentLauncher.openGameComment(gameId, commentKey, false, null);
            // Every other view registered in initView (score container, score text, post count)
            // ends up here; it opens the game's comments with commentKey and then records the
            // stat.
            StatAggregator.getInstance().recordThreeFields("btn_checkcomment", "zq_yxpl", String.valueOf(gameId));
        }
    }

    /**
     * 游戏标签
     */
    public final class GameTagAdapter extends BaseAdapter {
        /**
         * Replaced by the constructor's list, which is kept by reference; a null list makes
         * getCount throw.
         */
        private List<GameTag> tags = new ArrayList<GameTag>();
        private final ArrayList<Integer> tagWidths = new ArrayList<Integer>();
        /**
         * The head these tags belong to (read by the tags' click listener).
         */
        final GameDetailHeadView headView = GameDetailHeadView.this;

        private Context context;

        /**
         * Width is WRAP_CONTENT, so each tag sizes to its text. Height, padding and spacing come
         * from dimension resources.
         */
        private final int tagWidth;
        private final int tagHeight;
        private final int tagPadding;
        private final int tagSpacing;

        public GameTagAdapter(Context context, List<GameTag> tags) {
            this.context = context;
            this.tags = tags;

            tagWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            tagHeight = this.context.getResources().getDimensionPixelSize(R.dimen.size_25);
            tagPadding = this.context.getResources().getDimensionPixelSize(R.dimen.size_8);
            tagSpacing = this.context.getResources().getDimensionPixelSize(R.dimen.size_10);
        }

        @Override
        public final int getCount() {
            return tags.size();
        }

        @Override
        public final Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Positions serve as ids, so an id changes whenever the list order changes.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so a new TextView is built on every call.
            final GameTag tag = tags.get(position);
            TextView textView = new TextView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(tagWidth, tagHeight);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            textView.setTextColor(context.getResources().getColor(R.color.color_fff67b29));
            textView.setBackgroundResource(R.drawable.game_detail_tag_bg);
            textView.setPadding(tagPadding,0,tagPadding,0);
            textView.setText(tag.tagName);
            textView.setOnClickListener(new GameTagClickListener(this, tag));
            // Runs on every getView call, so the show stat is recorded again each time the parent
            // requests the view.
            StatAggregator.getInstance().recordFourFields("rec_show",
                    tag.statId,
                    String.valueOf(GameDetailHeadView.this.gameId),
                    "" + tag.tagName);
            return textView;
        }
    }
}
