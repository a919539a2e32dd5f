/*
 * Draws a yellow banner of 125 by 42 with a curved notch on its right, with label text over it, in
 * a 126 by 48 box. initShaders builds two unit-space gradients; render fills the banner twice,
 * first flipped vertically with gradient 0 and then upright with gradient 1 on top, then draws the
 * text and ends with recycle(lp).
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import android.text.TextUtils;

import cn.elravo.svg.SvgLoader;

public final class RecommendReasonIcon extends SvgLoader {

    public RecommendReasonIcon() {
        mode = 0;
        width = 126;
        height = 48;
        flags = 0;
        colors = new int[]{0xff222222};
    }

    /*--------着色器初始化函数--------*/
    @Override
    protected void initShaders() {
        // Gradient coordinates run over 0 to 1 and are mapped onto the banner by a local matrix in
        // render; gradient 1 runs left to right at mid-height.
        shaders=new Shader[]{createLinearGradient(1.0f,0.0f,0.8f,0.3f,new int[]{0xffffd83f,0xffeba417},new float[] {0.0f,1.0f},Shader.TileMode.CLAMP),createLinearGradient(0.0f,0.5f,1.0f,0.5f,new int[]{0xffffd940,0xffffcc26},new float[] {0.0f,1.0f},Shader.TileMode.CLAMP)};
    }

    /*-------图形绘制函数-------*/
    @Override
    public void render(Object... objects) {
        Canvas cv = (Canvas)objects[0];
        Looper lp = (Looper)objects[1];
        Matrix m = obtainMatrix(lp);
        translate(m,62.5f,21.0f);
        // Scaling y by -1 about (62.5, 21), the centre of the 125 by 42 shape, flips the banner
        // upside down in place.
        m.preScale(1.0f,-1.0f);
        translate(m,-62.5f,-21.0f);
        Matrix m1 = obtainMatrix(lp);
        translate(m1,11.0f,29.0f);
        Paint p = obtainPaint(lp);
        p.setFlags(389);
        p.setStyle(Paint.Style.FILL);
        cv.save();
        Paint p1 = copyPaint(lp,p);
        cv.concat(m);
        Path path = obtainPath(lp);
        moveTo(path,6.0f,0.0f);
        lineTo(path,123.0f,0.0f);
        cubicTo(path,124.1f,0.0f,125.0f,0.9f,125.0f,2.0f);
        cubicTo(path,125.0f,2.5f,124.8f,3.0f,124.4f,3.4f);
        cubicTo(path,105.5f,22.1f,101.4f,35.0f,112.1f,42.0f);
        cubicTo(path,87.0f,41.8f,51.7f,41.8f,6.0f,42.0f);
        lineTo(path,6.0f,42.0f);
        cubicTo(path,2.7f,42.0f,0.0f,39.3f,0.0f,36.0f);
        cubicTo(path,0.0f,36.0f,0.0f,36.0f,0.0f,36.0f);
        lineTo(path,0.0f,6.0f);
        cubicTo(path,0.0f,2.7f,2.7f,0.0f,6.0f,0.0f);
        cubicTo(path,6.0f,0.0f,6.0f,0.0f,6.0f,0.0f);
        path.close();
        Matrix m2 = obtainMatrix(lp);
        translate(m2,-1.0f,-1.0f);
        m2.preScale(127.0f,44.0f);
        // This maps a unit point (u,v) to (127u-1, 44v-1), so gradient 0 runs from (126,-1) to
        // (100.6,12.2); because it is drawn under the flip, the gradient is flipped too.
        shaders[0].setLocalMatrix(m2);
        p1.setShader(shaders[0]);
        path.setFillType(Path.FillType.EVEN_ODD);
        cv.drawPath(path, p1 );
        // Restoring here keeps the flip off the second fill; the flipped copy then shows only at
        // the lower right, where its notch edge lies further right.
        cv.restore();
        Path path1 = obtainPath(lp);
        moveTo(path1,6.0f,0.0f);
        lineTo(path1,123.0f,0.0f);
        cubicTo(path1,124.1f,0.0f,125.0f,0.9f,125.0f,2.0f);
        cubicTo(path1,125.0f,2.5f,124.8f,3.0f,124.4f,3.4f);
        cubicTo(path1,105.5f,22.1f,101.4f,35.0f,112.1f,42.0f);
        cubicTo(path1,87.0f,41.8f,51.7f,41.8f,6.0f,42.0f);
        lineTo(path1,6.0f,42.0f);
        cubicTo(path1,2.7f,42.0f,0.0f,39.3f,0.0f,36.0f);
        cubicTo(path1,0.0f,36.0f,0.0f,36.0f,0.0f,36.0f);
        lineTo(path1,0.0f,6.0f);
        cubicTo(path1,0.0f,2.7f,2.7f,0.0f,6.0f,0.0f);
        cubicTo(path1,6.0f,0.0f,6.0f,0.0f,6.0f,0.0f);
        path1.close();
        Matrix m3 = obtainMatrix(lp);
        translate(m3,-1.0f,-1.0f);
        m3.preScale(127.0f,44.0f);
        shaders[1].setLocalMatrix(m3);
        // Reusing p1 replaces the first shader, which the first fill has already used.
        p1.setShader(shaders[1]);
        path1.setFillType(Path.FillType.EVEN_ODD);
        cv.drawPath(path1, p1 );
        cv.save();
        Paint p2 = copyPaint(lp,p);
        p2.setColor(colors[0]);
        setTextSize(p2,22.0f);
        // m1 moves the text origin to (11, 29), which drawText takes as the left end of the
        // baseline.
        cv.concat(m1);
        if(!TextUtils.isEmpty("推荐理由")) cv.drawText("推荐理由",0.0f,0.0f,p2);
        cv.restore();
        recycle(lp);
    }

}
