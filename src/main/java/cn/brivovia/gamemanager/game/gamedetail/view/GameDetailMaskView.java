/*
 * Draws the loading placeholder for the game detail page. The inflated loading layout sits on a
 * background split by a slanted line into an upper band in the color_e3 resource and a white lower
 * area. The constructor works out the header height and mask bottom from the status bar height
 * plus fixed dp offsets. onSizeChanged rebuilds both paths from those heights and the new size,
 * and dispatchDraw fills them before the children draw.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

/**
 * 游戏详情加载进度view
 */
public final class GameDetailMaskView extends RelativeLayout {
    
    /**
     * 加载中图片的遮罩split
     */
    private View logoMask;
    /**
     * 路经：斜线下面的部分
     */
    private Path topPath;
    /**
     * 路经：斜线上面的部分
     */
    private Path bottomPath;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * The status bar height is added into headerHeight and also sizes the spacer view.
     */
    private int statusBarHeight;
    /**
     * 遮罩的上下头部高度，即斜线上面的内容
     */
    private int headerHeight;
    /**
     * 遮罩下边的高度，看斜线下面的到列表之前的部分
     */
    private int maskBottom;
    /**
     * The loading indicator; the constructor places it vertically within the header band.
     */
    public View loadingView;

    public GameDetailMaskView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.game_detail_mask_loadingview, this);
        statusBarHeight = ViewUtils.getStatusBarHeight(getContext().getResources());
        // Example: with a 48px status bar at 2x density, headerHeight is 188 + 48 = 236px and
        // maskBottom is 236 + 100 = 336px.
        headerHeight = CommonUtil.dpToPx(context, 94F) + statusBarHeight;
        maskBottom = headerHeight + CommonUtil.dpToPx(context, 50F);
        // A full-width empty spacer as tall as the status bar, added after inflation at the
        // default top-left position.
        addView(new View(context), new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        // The logo mask starts 5dp below headerHeight. With the example numbers its top margin is
        // 236 + 10 = 246px.
        logoMask = findViewById(R.id.game_detail_image_logo_mask);
        ((android.widget.RelativeLayout.LayoutParams)logoMask.getLayoutParams()).topMargin = headerHeight + CommonUtil.dpToPx(context, 5F);
        // The top margin centers a 20dp band inside the header: (236 - 40) / 2 = 98px in the
        // example.
        loadingView = findViewById(R.id.iv_mask_loading);
        ((android.widget.RelativeLayout.LayoutParams)loadingView.getLayoutParams()).topMargin = (headerHeight - CommonUtil.dpToPx(context, 20F)) / 2;
        topPath = new Path();
        bottomPath = new Path();
        // Anti-aliasing smooths the slanted edge.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        paint.setColor(getContext().getResources().getColor(R.color.color_e3));
        canvas.drawPath(bottomPath, paint);
        // -1 is the ARGB int for opaque white.
        paint.setColor(-1);
        canvas.drawPath(topPath, paint);
        // Calling super last makes the loading children paint over the filled paths.
        super.dispatchDraw(canvas);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The paths depend on w and h, so they are rebuilt on each size change. The slant runs
        // from maskBottom at the left edge up to headerHeight at the right edge, which puts the
        // left end 50dp lower. topPath fills everything under the slant and bottomPath everything
        // above it, and the two share that edge.
        topPath.reset();
        topPath.moveTo(0.0F, maskBottom);
        topPath.lineTo(w, headerHeight);
        topPath.lineTo(w, h);
        topPath.lineTo(0.0F, h);
        topPath.close();
        bottomPath.reset();
        bottomPath.moveTo(0.0F, 0.0F);
        bottomPath.lineTo(w, 0.0F);
        bottomPath.lineTo(w, headerHeight);
        bottomPath.lineTo(0.0F, maskBottom);
        bottomPath.close();
    }
}
