/*
 * Shows one upcoming game on the index page: a 16:9 preview image, an icon, a name, a one-line
 * recommendation and a reserve button. bind reads the game and its stat ad id by position from a
 * PanelReserve. It then picks click listeners according to whether the preview has a video URL and
 * sets the button from game.reserve.status. The button's listener can call requestReserve, whose
 * ReserveResultListener disables the button on success and marks the game as reserved. onMeasure
 * sizes the preview, the button and the icon from the width on every measure.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import com.alralix.export.NGCornerBitmapDisplayer;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.DrawableTagHintImageView;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.CommonUtil;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

public class IndexNewGameReserveItemView extends LinearLayout {

    private DrawableTagHintImageView videoView;

    private NGImageView iconView;

    private TextView nameView;

    private TextView recommendView;

    private DisplayOptions imageOptions;

    private LinearLayout reserveButtonLayout;

    /**
     * Package-visible so ReserveResultListener can change the button after a reserve request
     * succeeds.
     */
    NGBorderButton reserveButton;

    // 预约游戏，成功后更新预约按钮状态
    static void requestReserve(IndexNewGameReserveItemView view, Game game, String from) {
        // Sends nothing when the game or its op data is missing, because op supplies the
        // needReserveByMobile flag for the request.
        if (game != null && game.op != null) {
            GameReserveController.sendReserveIntent(game.getGameId(), game.op.needReserveByMobile, from,
                    new ReserveResultListener(view, game, from));
        }
    }

    public IndexNewGameReserveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexNewGameReserveItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The displayer gets this radius for its first two corner arguments and 0 for the other
        // two.
        int flushRadius = CommonUtil.dpToPx(getContext(), 10.0F);
        DisplayOptions builder = new DisplayOptions();
        builder.cacheInMemory = true;
        builder.cacheOnDisk = true;
        builder.loadingImageRes = R.drawable.corner_half_index_default_image;
        builder.failImageRes = R.drawable.corner_half_index_default_image;
        builder.emptyImageRes = R.drawable.corner_half_index_default_image;
        builder.displayer = new NGCornerBitmapDisplayer(flushRadius, flushRadius, 0, 0);
        imageOptions = builder;
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.index_reserve_item, this, true);

        videoView = (DrawableTagHintImageView) findViewById(R.id.index_reserve_video);
        iconView = (NGImageView) findViewById(R.id.index_reserve_icon);
        nameView = (TextView) findViewById(R.id.index_reserve_gamename);
        reserveButtonLayout = (LinearLayout) findViewById(R.id.index_reserve_btn);
        recommendView = (TextView) findViewById(R.id.index_reserve_gamerecommend);
        reserveButton = (NGBorderButton)findViewById(R.id.btn_index_reserve);

        // The play tag is a square sized by size_44 and stays hidden until bind finds a video URL.
        Drawable drawable = SvgLoader2.getDrawable(R.raw.ng_icon_paly_m);
        int wh = getContext().getResources().getDimensionPixelSize(R.dimen.size_44);
        drawable.setBounds(0, 0, wh, wh);
        videoView.setTagDrawable(drawable);
        videoView.setTagVisible(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Child heights are set before super.onMeasure so they apply in this same pass; for a
        // width of 720 px the preview is 405 px tall.
        videoView.getLayoutParams().height = (int) (width * 9.0 / 16.0);
        // 预约btn的高度
        reserveButton.getLayoutParams().height = (width - CommonUtil.dpToPx(getContext(), 20.0F)) / 5;
        // 游戏icon的宽高
        iconView.getLayoutParams().height = (int) (width / 4.5);
        // The icon is a square of width / 4.5, e.g. 160 px for a 720 px width.
        iconView.getLayoutParams().width = (int) (width / 4.5);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void bind(final PanelReserve reserve, int position) {
        int statAdId = 0;
        // position must be valid for reserveGameList; statAdIds may be shorter, and then the stat
        // id stays 0.
        final Game game = reserve.reserveGameList.get(position);
        if (reserve.statAdIds.size() > position) {
            statAdId = reserve.statAdIds.get(position);
        }
        // Every branch sets the click listener and the tag visibility, so a reused view never
        // keeps those from an earlier game.
        if (game.videoImage != null) {
            GameImage image = game.videoImage;
            videoView.loadImage(null, imageOptions);
            videoView.loadImage(image.imgUrl, imageOptions);

            // 上报预约广告展现
            StatAggregator.getInstance().recordSixFields("ad_show", "tj_yuyue", "", "", "", statAdId + "");

            if (!TextUtils.isEmpty(image.videoUrl)) {
                videoView.setOnClickListener(new ReserveVideoClickListener(this, reserve, position, image, game, statAdId));
                videoView.setTagVisible(true);
            } else {
                videoView.setOnClickListener(new ReserveDetailClickListener(this, game, reserve, position, statAdId));
                videoView.setTagVisible(false);
            }

        } else {
            videoView.loadImage(null, imageOptions);
            videoView.setOnClickListener(null);
            videoView.setTagVisible(false);
        }

        // 游戏icon
        iconView.loadImage(game.getIconUrl(), R.drawable.default_pic_9patch);
        // 游戏名
        nameView.setText(game.getGameName());

        // Clears the text when there is no instruction, so an earlier game's recommendation is not
        // left showing.
        if (game.evaluation != null && !TextUtils.isEmpty(game.evaluation.instruction)) {
            recommendView.setText(game.evaluation.instruction.trim());
        } else {
            recommendView.setText("");
        }

        reserveButtonLayout.setOnClickListener(new ReserveDetailTapListener(this, game, reserve, position, statAdId));

        // 预约之后不允许修改
        if (game.reserve != null && game.reserve.status == 1) {
            reserveButton.setEnabled(false);
            reserveButton.setText(getResources().getString(R.string.reserve_already));
        } else {
            reserveButton.setEnabled(true);
            reserveButton.setText(getResources().getString(R.string.reserve));
        }

        reserveButton.setOnClickListener(new ReserveActionClickListener(this, reserve, position, game));

    }

}
