/*
 * Paints a dark shade sized to the screen. First a translucent fill, then a vertical gradient: a
 * translucent tone at the top, fully clear from 20% to 44% of the height, a translucent tone again
 * at 60%, and solid black at the bottom.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * 顶部渐变阴影
 *
 */
public class HeadShadeView extends View{

    private Paint bgPaint, shadePaint;
    private float width, height;

    public HeadShadeView(Context context) {
        super(context);
        init();
    }

    public HeadShadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeadShadeView(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        init();
    }

    private void init(){
        bgPaint =new Paint();
        bgPaint.setColor(getResources().getColor(R.color.transparent_15));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        shadePaint = new Paint();
        shadePaint.setStyle(Paint.Style.FILL);
        shadePaint.setAntiAlias(true);

        // Sizes come from the screen, not the view's bounds, so a view shorter than the screen
        // shows only the upper part of the gradient. On a 2000 px tall screen, for example, the
        // clear band spans 400 to 880 px.
        width = CommonUtil.getScreenWidth(getContext());
        height = CommonUtil.getScreenHeight(getContext());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, bgPaint);

        Paint paint = shadePaint;
        int[] colors = new int[]{getResources().getColor(R.color.transparent_7f), 0,0 , getResources().getColor(R.color.transparent_70), Color.BLACK};
        float[] positions = new float[]{0f, .2f, .44f, .6f, 1f};
        // A new gradient is built on each draw. CLAMP repeats the edge colours beyond the first
        // and last stops.
        paint.setShader(new LinearGradient(0, 0, 0, height, colors, positions, Shader.TileMode.CLAMP));
        canvas.drawPaint(paint);
    }
}
