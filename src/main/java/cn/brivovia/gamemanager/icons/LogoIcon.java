/*
 * Draws a 412 by 412 logo. A full-size filled square comes first, then 24 smaller outlined or
 * filled marks: lines, circles, triangles, squares, a hexagon and a jagged polygon. The
 * constructor sets the size and a 26-entry palette, and render takes one colour per shape in draw
 * order. Two matrices are built up front from explicit values and are applied only inside
 * save/restore pairs, each around a single square. Paints are reused across shapes, so each
 * setColor and setStrokeWidth must come before the drawPath it is meant for.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class LogoIcon extends SvgLoader {
    public LogoIcon() {
        this.mode = 0;
        // Matches the extent of the background square, which runs from (0, 0) to (412, 412).
        this.width = 412;
        this.height = 412;
        this.flags = 0;
        // render reads indexes 0 through 25 once each, with colors[i] colouring the (i+1)-th shape
        // drawn. The array must therefore keep at least 26 entries, and reordering it recolours
        // shapes.
        this.colors = new int[]{-14477291, -19373, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260};
    }

    @Override // cn.elravo.svg.SvgLoader
    public final void render(Object... args) {
        // args[0] is the target canvas, args[1] the looper
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // matrix and matrix3 each get one preConcat here. They are used only later, each for one
        // square between save and restore.
        Matrix matrix = obtainMatrix(looper);
        Matrix matrix2 = obtainMatrix(looper);
        // Read in Android's row-major 3x3 layout, these values map (x, y) to (0.5x - 0.9y + 80.1,
        // 0.9x + 0.5y + 13.5). Under matrix2 alone, the outlined square's corner (22.4, 70.1) goes
        // to about (28.2, 68.7).
        setValues(matrix2, new float[]{0.5f, -0.9f, 80.1f, 0.9f, 0.5f, 13.5f, 0.0f, 0.0f, 1.0f});
        // preConcat places matrix2 on the right of matrix, so matrix2 acts on path coordinates
        // before anything already in matrix.
        matrix.preConcat(matrix2);
        Matrix matrix3 = obtainMatrix(looper);
        Matrix matrix4 = obtainMatrix(looper);
        // Read the same way, matrix4 maps (x, y) to (x - 0.2y + 51.2, 0.2x + y - 36.4). The filled
        // square's corner (172.9, 190.6) goes to about (186.0, 188.8), and the determinant 1.04
        // means a slight enlargement.
        setValues(matrix4, new float[]{1.0f, -0.2f, 51.2f, 0.2f, 1.0f, -36.4f, 0.0f, 0.0f, 1.0f});
        matrix3.preConcat(matrix4);
        Paint fillPaint = obtainPaint(looper);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);
        Paint strokePaint = obtainPaint(looper);
        strokePaint.setFlags(389);
        strokePaint.setStyle(Paint.Style.STROKE);
        Paint paint4 = copyPaint(looper, strokePaint);
        paint4.setColor(this.colors[0]);
        Path path = obtainPath(looper);
        moveTo(path, 68.5f, 8.0f);
        lineTo(path, 68.5f, 20.5f);
        // This short line is drawn before the full-size fill that follows. Where colors[1] is
        // opaque, that fill covers it.
        canvas.drawPath(path, paint4);
        Paint paint5 = copyPaint(looper, fillPaint);
        paint5.setColor(this.colors[1]);
        Path path2 = obtainPath(looper);
        // The background spans the whole 0 to 412 range, and every later shape lands on top of it.
        moveTo(path2, 0.0f, 0.0f);
        lineTo(path2, 412.0f, 0.0f);
        lineTo(path2, 412.0f, 412.0f);
        lineTo(path2, 0.0f, 412.0f);
        lineTo(path2, 0.0f, 0.0f);
        path2.close();
        canvas.drawPath(path2, paint5);
        Paint paint6 = copyPaint(looper, strokePaint);
        paint6.setColor(this.colors[2]);
        setStrokeWidth(paint6, 2.0f);
        Path path3 = obtainPath(looper);
        moveTo(path3, 68.5f, 9.0f);
        lineTo(path3, 68.5f, 18.0f);
        canvas.drawPath(path3, paint6);
        // paint6 is reused. Recolouring it after the first line is drawn changes nothing already
        // on the canvas.
        paint6.setColor(this.colors[3]);
        setStrokeWidth(paint6, 2.0f);
        Path path4 = obtainPath(looper);
        // Outlined circle of radius 9 centred on (135.9, 29.1), built from four cubics with
        // control points 5 units along the tangents.
        moveTo(path4, 135.9f, 20.1f);
        cubicTo(path4, 140.9f, 20.1f, 144.9f, 24.1f, 144.9f, 29.1f);
        cubicTo(path4, 144.9f, 34.1f, 140.9f, 38.1f, 135.9f, 38.1f);
        cubicTo(path4, 130.9f, 38.1f, 126.9f, 34.1f, 126.9f, 29.1f);
        cubicTo(path4, 126.9f, 24.1f, 130.9f, 20.1f, 135.9f, 20.1f);
        path4.close();
        canvas.drawPath(path4, paint6);
        Paint paint7 = copyPaint(looper, strokePaint);
        paint7.setColor(this.colors[4]);
        setStrokeWidth(paint7, 2.0f);
        // Round caps and joins are set on paint7 only, so only this open arc from (375.1, 183.1)
        // to (393.8, 176.0) gets rounded ends.
        paint7.setStrokeCap(Paint.Cap.ROUND);
        paint7.setStrokeJoin(Paint.Join.ROUND);
        Path path5 = obtainPath(looper);
        moveTo(path5, 375.1f, 183.1f);
        cubicTo(path5, 373.1f, 177.9f, 375.8f, 172.1f, 380.9f, 170.2f);
        cubicTo(path5, 386.0f, 168.3f, 391.9f, 170.9f, 393.8f, 176.0f);
        canvas.drawPath(path5, paint7);
        // save, concat and restore bracket only the square outline. matrix therefore transforms
        // just path6, and later shapes draw untransformed.
        canvas.save();
        Paint paint8 = copyPaint(looper, strokePaint);
        paint8.setColor(this.colors[5]);
        setStrokeWidth(paint8, 2.0f);
        canvas.concat(matrix);
        Path path6 = obtainPath(looper);
        moveTo(path6, 22.4f, 70.1f);
        lineTo(path6, 34.4f, 70.1f);
        lineTo(path6, 34.4f, 82.1f);
        lineTo(path6, 22.4f, 82.1f);
        lineTo(path6, 22.4f, 70.1f);
        path6.close();
        canvas.drawPath(path6, paint8);
        canvas.restore();
        // paint8 is recoloured before each of the next ten shapes, colors[6] through colors[15].
        // Each setColor must precede its drawPath, or that shape takes the previous colour.
        paint8.setColor(this.colors[6]);
        setStrokeWidth(paint8, 2.0f);
        Path path7 = obtainPath(looper);
        moveTo(path7, 219.8f, 50.3f);
        lineTo(path7, 234.8f, 60.3f);
        canvas.drawPath(path7, paint8);
        paint8.setColor(this.colors[7]);
        setStrokeWidth(paint8, 2.0f);
        Path path8 = obtainPath(looper);
        moveTo(path8, 8.8f, 138.3f);
        lineTo(path8, 18.8f, 138.3f);
        canvas.drawPath(path8, paint8);
        paint8.setColor(this.colors[8]);
        setStrokeWidth(paint8, 2.0f);
        Path path9 = obtainPath(looper);
        moveTo(path9, 351.3f, 27.7f);
        lineTo(path9, 351.3f, 48.7f);
        lineTo(path9, 339.0f, 48.7f);
        // Closing adds the edge from (339.0, 48.7) back to (351.3, 27.7), so the stroke draws a
        // full triangle rather than two segments.
        path9.close();
        path9.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path9, paint8);
        paint8.setColor(this.colors[9]);
        setStrokeWidth(paint8, 2.0f);
        Path path10 = obtainPath(looper);
        moveTo(path10, 328.7f, 109.3f);
        lineTo(path10, 331.7f, 127.3f);
        canvas.drawPath(path10, paint8);
        paint8.setColor(this.colors[10]);
        setStrokeWidth(paint8, 2.0f);
        Path path11 = obtainPath(looper);
        moveTo(path11, 237.3f, 149.0f);
        lineTo(path11, 227.5f, 137.3f);
        lineTo(path11, 234.4f, 123.4f);
        lineTo(path11, 245.1f, 136.1f);
        path11.close();
        path11.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path11, paint8);
        paint8.setColor(this.colors[11]);
        setStrokeWidth(paint8, 2.0f);
        Path path12 = obtainPath(looper);
        moveTo(path12, 91.3f, 163.8f);
        lineTo(path12, 76.3f, 178.0f);
        lineTo(path12, 77.0f, 156.9f);
        path12.close();
        path12.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path12, paint8);
        paint8.setColor(this.colors[12]);
        setStrokeWidth(paint8, 2.0f);
        Path path13 = obtainPath(looper);
        moveTo(path13, 327.7f, 324.3f);
        lineTo(path13, 341.7f, 337.3f);
        canvas.drawPath(path13, paint8);
        paint8.setColor(this.colors[13]);
        setStrokeWidth(paint8, 2.0f);
        Path path14 = obtainPath(looper);
        moveTo(path14, 111.7f, 236.3f);
        lineTo(path14, 97.7f, 248.3f);
        canvas.drawPath(path14, paint8);
        paint8.setColor(this.colors[14]);
        setStrokeWidth(paint8, 2.0f);
        Path path15 = obtainPath(looper);
        moveTo(path15, 56.0f, 302.5f);
        lineTo(path15, 48.0f, 302.5f);
        lineTo(path15, 45.0f, 280.3f);
        lineTo(path15, 53.0f, 280.3f);
        path15.close();
        path15.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path15, paint8);
        paint8.setColor(this.colors[15]);
        setStrokeWidth(paint8, 2.0f);
        Path path16 = obtainPath(looper);
        moveTo(path16, 361.9f, 360.6f);
        cubicTo(path16, 365.5f, 360.6f, 368.4f, 363.5f, 368.4f, 367.1f);
        cubicTo(path16, 368.4f, 370.7f, 365.5f, 373.6f, 361.9f, 373.6f);
        cubicTo(path16, 358.3f, 373.6f, 355.4f, 370.7f, 355.4f, 367.1f);
        cubicTo(path16, 355.4f, 363.5f, 358.3f, 360.6f, 361.9f, 360.6f);
        path16.close();
        canvas.drawPath(path16, paint8);
        // paint9 serves three shapes: a dot of radius 4 centred on (149.9, 103.1), a small
        // triangle, and the square drawn under matrix3.
        Paint paint9 = copyPaint(looper, fillPaint);
        paint9.setColor(this.colors[16]);
        Path path17 = obtainPath(looper);
        moveTo(path17, 149.9f, 99.1f);
        cubicTo(path17, 152.1f, 99.1f, 153.9f, 100.9f, 153.9f, 103.1f);
        cubicTo(path17, 153.9f, 105.3f, 152.1f, 107.1f, 149.9f, 107.1f);
        cubicTo(path17, 147.7f, 107.1f, 145.9f, 105.3f, 145.9f, 103.1f);
        cubicTo(path17, 145.9f, 100.9f, 147.7f, 99.1f, 149.9f, 99.1f);
        path17.close();
        canvas.drawPath(path17, paint9);
        paint9.setColor(this.colors[17]);
        Path path18 = obtainPath(looper);
        moveTo(path18, 300.6f, 185.1f);
        lineTo(path18, 297.8f, 191.9f);
        lineTo(path18, 292.5f, 186.7f);
        path18.close();
        path18.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path18, paint9);
        // Second save/concat/restore pair. matrix3 applies to the 7 by 7 square alone, and the
        // canvas returns to its earlier state before the next shape.
        canvas.save();
        paint9.setColor(this.colors[18]);
        canvas.concat(matrix3);
        Path path19 = obtainPath(looper);
        moveTo(path19, 172.9f, 190.6f);
        lineTo(path19, 179.9f, 190.6f);
        lineTo(path19, 179.9f, 197.6f);
        lineTo(path19, 172.9f, 197.6f);
        lineTo(path19, 172.9f, 190.6f);
        path19.close();
        canvas.drawPath(path19, paint9);
        canvas.restore();
        Paint paint10 = copyPaint(looper, strokePaint);
        paint10.setColor(this.colors[19]);
        setStrokeWidth(paint10, 2.0f);
        // The bevel join matters here because path20 is left open: the stroke draws two segments
        // meeting at (191.0, 271.3), and only that corner is bevelled.
        paint10.setStrokeJoin(Paint.Join.BEVEL);
        Path path20 = obtainPath(looper);
        moveTo(path20, 191.0f, 253.7f);
        lineTo(path20, 191.0f, 271.3f);
        lineTo(path20, 172.7f, 271.3f);
        path20.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path20, paint10);
        Paint paint11 = copyPaint(looper, fillPaint);
        paint11.setColor(this.colors[20]);
        Path path21 = obtainPath(looper);
        moveTo(path21, 248.2f, 299.8f);
        lineTo(path21, 244.3f, 294.8f);
        lineTo(path21, 243.2f, 300.5f);
        path21.close();
        path21.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path21, paint11);
        Paint paint12 = copyPaint(looper, strokePaint);
        paint12.setColor(this.colors[21]);
        setStrokeWidth(paint12, 2.0f);
        Path path22 = obtainPath(looper);
        moveTo(path22, 242.3f, 361.8f);
        lineTo(path22, 236.3f, 372.0f);
        // Unlike the filled triangles around it, this one is stroked at width 2 with paint12.
        lineTo(path22, 228.0f, 362.9f);
        path22.close();
        path22.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path22, paint12);
        Paint paint13 = copyPaint(looper, fillPaint);
        paint13.setColor(this.colors[22]);
        Path path23 = obtainPath(looper);
        moveTo(path23, 20.9f, 374.1f);
        cubicTo(path23, 22.6f, 374.1f, 23.9f, 375.4f, 23.9f, 377.1f);
        cubicTo(path23, 23.9f, 378.8f, 22.6f, 380.1f, 20.9f, 380.1f);
        cubicTo(path23, 19.2f, 380.1f, 17.9f, 378.8f, 17.9f, 377.1f);
        cubicTo(path23, 17.9f, 375.4f, 19.2f, 374.1f, 20.9f, 374.1f);
        path23.close();
        canvas.drawPath(path23, paint13);
        paint13.setColor(this.colors[23]);
        Path path24 = obtainPath(looper);
        moveTo(path24, 139.0f, 345.5f);
        lineTo(path24, 131.0f, 345.5f);
        lineTo(path24, 128.0f, 338.3f);
        lineTo(path24, 136.0f, 338.3f);
        path24.close();
        path24.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path24, paint13);
        Paint paint14 = copyPaint(looper, strokePaint);
        paint14.setColor(this.colors[24]);
        setStrokeWidth(paint14, 2.0f);
        Path path25 = obtainPath(looper);
        moveTo(path25, 302.4f, 247.1f);
        lineTo(path25, 310.0f, 254.2f);
        lineTo(path25, 307.6f, 264.4f);
        lineTo(path25, 297.6f, 267.4f);
        lineTo(path25, 290.0f, 260.3f);
        lineTo(path25, 292.4f, 250.1f);
        path25.close();
        path25.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path25, paint14);
        Paint paint15 = copyPaint(looper, fillPaint);
        paint15.setColor(this.colors[25]);
        Path path26 = obtainPath(looper);
        // Seven-point closed outline filled with colors[25], the last entry the array must
        // provide.
        moveTo(path26, 379.5f, 258.0f);
        lineTo(path26, 385.3f, 255.3f);
        lineTo(path26, 384.0f, 264.0f);
        lineTo(path26, 387.0f, 263.0f);
        lineTo(path26, 382.3f, 278.5f);
        lineTo(path26, 382.8f, 267.0f);
        lineTo(path26, 379.3f, 267.0f);
        path26.close();
        path26.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path26, paint15);
        // Runs after the final drawPath, so no path, paint or matrix obtained above is used after
        // it.
        recycle(looper);
    }
}
