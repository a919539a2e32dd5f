package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class TenToneDeviceIcon120 extends SvgLoader{
    public TenToneDeviceIcon120() {
        mode = 0;
        width = 120;
        height = 100;
        flags = 0;
        // Ten ARGB colours indexed by draw order. Entries 0 and 1 hold the same value, so the two
        // ribbon ends match, and entries 3 and 9 are -1, opaque white.
        colors = new int[] {
                -10255868, -10255868, -7295216, -1, -631789, -1092565, -626669, -4924354, -16777216, -1,
        };
    }

    @Override
    public final void render(Object... params) {
        // params[0] must be a Canvas and params[1] a Looper. Any other type fails its cast with
        // ClassCastException, and fewer than two arguments throws ArrayIndexOutOfBoundsException.
        Canvas canvas = (Canvas)params[0];
        Looper looper = (Looper)params[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        // Only paint2 is used for drawing. It keeps the FILL style set on paint, and only its
        // colour changes between paths.
        Paint paint2 = copyPaint(looper, paint);
        paint2.setColor(colors[0]);
        Path path = obtainPath(looper);
        // Left ribbon end: a rectangle spanning x 0.3..58.7 and y 67.5..86.9, with its left edge
        // pushed in to a notch point at 7.3,77.2.
        moveTo(path, 7.3f, 77.2f);
        lineTo(path, 0.3f, 86.9f);
        lineTo(path, 58.7f, 86.9f);
        lineTo(path, 58.7f, 67.5f);
        lineTo(path, 0.3f, 67.5f);
        path.close();
        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, paint2);
        paint2.setColor(colors[1]);
        Path path2 = obtainPath(looper);
        // The right ribbon end mirrors the left one: it spans x 61.7..120.0 with its notch at
        // 113.0,77.2, leaving a 3-unit gap between 58.7 and 61.7 at the centre.
        moveTo(path2, 120.0f, 67.5f);
        lineTo(path2, 61.7f, 67.5f);
        lineTo(path2, 61.7f, 86.9f);
        lineTo(path2, 120.0f, 86.9f);
        lineTo(path2, 113.0f, 77.2f);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2, paint2);
        paint2.setColor(colors[2]);
        Path path3 = obtainPath(looper);
        // Back band spanning x 18.5..102.7 and y 73.4 to about 95.4, with rounded top corners. It
        // is drawn before the hexagon so the hexagon covers its middle.
        moveTo(path3, 97.8f, 90.3f);
        lineTo(path3, 23.5f, 90.3f);
        cubicTo(path3, 20.9f, 90.3f, 18.7f, 92.3f, 18.5f, 94.9f);
        lineTo(path3, 18.5f, 78.5f);
        cubicTo(path3, 18.5f, 75.7f, 20.8f, 73.4f, 23.6f, 73.4f);
        lineTo(path3, 97.6f, 73.4f);
        cubicTo(path3, 100.4f, 73.4f, 102.7f, 75.7f, 102.7f, 78.5f);
        lineTo(path3, 102.7f, 95.4f);
        cubicTo(path3, 102.8f, 92.6f, 100.6f, 90.3f, 97.8f, 90.3f);
        path3.close();
        path3.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path3, paint2);
        paint2.setColor(colors[3]);
        Path path4 = obtainPath(looper);
        // Outer hexagon with its top point at 60.7,1.3, its bottom point at 60.7,96.2 and flat
        // sides at x 18.5 and 102.8. The short cubic segments round each corner.
        moveTo(path4, 60.7f, 96.2f);
        cubicTo(path4, 59.3f, 96.2f, 57.9f, 95.8f, 56.7f, 95.1f);
        lineTo(path4, 22.5f, 75.4f);
        cubicTo(path4, 20.0f, 74.0f, 18.5f, 71.3f, 18.5f, 68.5f);
        lineTo(path4, 18.5f, 29.1f);
        cubicTo(path4, 18.5f, 26.2f, 20.0f, 23.6f, 22.5f, 22.2f);
        lineTo(path4, 56.7f, 2.4f);
        cubicTo(path4, 57.9f, 1.7f, 59.3f, 1.3f, 60.7f, 1.3f);
        cubicTo(path4, 62.1f, 1.3f, 63.5f, 1.7f, 64.7f, 2.4f);
        lineTo(path4, 98.8f, 22.1f);
        cubicTo(path4, 101.3f, 23.5f, 102.8f, 26.2f, 102.8f, 29.0f);
        lineTo(path4, 102.8f, 68.4f);
        cubicTo(path4, 102.8f, 71.3f, 101.3f, 73.9f, 98.8f, 75.3f);
        lineTo(path4, 64.7f, 95.1f);
        cubicTo(path4, 63.4f, 95.8f, 62.1f, 96.2f, 60.7f, 96.2f);
        path4.close();
        path4.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path4, paint2);
        paint2.setColor(colors[4]);
        Path path5 = obtainPath(looper);
        // First inset hexagon, spanning x 25.5..95.9 and y about 8.4..89.1, so a 7-unit rim of the
        // colors[3] fill stays visible on each flat side.
        moveTo(path5, 59.4f, 88.7f);
        lineTo(path5, 26.8f, 69.8f);
        cubicTo(path5, 26.0f, 69.3f, 25.5f, 68.5f, 25.5f, 67.6f);
        lineTo(path5, 25.5f, 29.9f);
        cubicTo(path5, 25.5f, 29.0f, 26.0f, 28.1f, 26.8f, 27.7f);
        lineTo(path5, 59.4f, 8.9f);
        cubicTo(path5, 60.2f, 8.4f, 61.2f, 8.4f, 62.0f, 8.9f);
        lineTo(path5, 94.6f, 27.7f);
        cubicTo(path5, 95.4f, 28.2f, 95.9f, 29.0f, 95.9f, 29.9f);
        lineTo(path5, 95.9f, 67.6f);
        cubicTo(path5, 95.9f, 68.5f, 95.4f, 69.4f, 94.6f, 69.8f);
        lineTo(path5, 61.9f, 88.7f);
        cubicTo(path5, 61.1f, 89.1f, 60.2f, 89.1f, 59.4f, 88.7f);
        path5.close();
        path5.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path5, paint2);
        paint2.setColor(colors[5]);
        Path path6 = obtainPath(looper);
        // This path repeats path5's outline exactly and fills it again with colors[5]; this second
        // fill is the one left on top of that area.
        moveTo(path6, 59.4f, 88.7f);
        lineTo(path6, 26.8f, 69.8f);
        cubicTo(path6, 26.0f, 69.3f, 25.5f, 68.5f, 25.5f, 67.6f);
        lineTo(path6, 25.5f, 29.9f);
        cubicTo(path6, 25.5f, 29.0f, 26.0f, 28.1f, 26.8f, 27.7f);
        lineTo(path6, 59.4f, 8.9f);
        cubicTo(path6, 60.2f, 8.4f, 61.2f, 8.4f, 62.0f, 8.9f);
        lineTo(path6, 94.6f, 27.7f);
        cubicTo(path6, 95.4f, 28.2f, 95.9f, 29.0f, 95.9f, 29.9f);
        lineTo(path6, 95.9f, 67.6f);
        cubicTo(path6, 95.9f, 68.5f, 95.4f, 69.4f, 94.6f, 69.8f);
        lineTo(path6, 61.9f, 88.7f);
        cubicTo(path6, 61.1f, 89.1f, 60.2f, 89.1f, 59.4f, 88.7f);
        path6.close();
        path6.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path6, paint2);
        paint2.setColor(colors[6]);
        Path path7 = obtainPath(looper);
        // Innermost hexagon, inset 2 more units (x 27.5..93.9, y 10.5..87.0), so a 2-unit edge of
        // the colors[5] fill stays visible around it.
        moveTo(path7, 60.7f, 87.0f);
        cubicTo(path7, 60.6f, 87.0f, 60.5f, 87.0f, 60.4f, 86.9f);
        lineTo(path7, 27.8f, 68.1f);
        cubicTo(path7, 27.6f, 68.0f, 27.5f, 67.8f, 27.5f, 67.6f);
        lineTo(path7, 27.5f, 29.9f);
        cubicTo(path7, 27.5f, 29.7f, 27.6f, 29.5f, 27.8f, 29.4f);
        lineTo(path7, 60.4f, 10.6f);
        cubicTo(path7, 60.5f, 10.6f, 60.6f, 10.5f, 60.7f, 10.5f);
        cubicTo(path7, 60.8f, 10.5f, 60.9f, 10.5f, 61.0f, 10.6f);
        lineTo(path7, 93.6f, 29.4f);
        cubicTo(path7, 93.8f, 29.5f, 93.9f, 29.7f, 93.9f, 29.9f);
        lineTo(path7, 93.9f, 67.6f);
        cubicTo(path7, 93.9f, 67.8f, 93.8f, 68.0f, 93.6f, 68.1f);
        lineTo(path7, 60.9f, 86.9f);
        cubicTo(path7, 60.9f, 87.0f, 60.8f, 87.0f, 60.7f, 87.0f);
        path7.close();
        path7.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path7, paint2);
        paint2.setColor(colors[7]);
        Path path8 = obtainPath(looper);
        // Front band spanning x 18.5..102.7 and y 78.0..100.0, with its top edge mostly at y 83.
        // It is drawn after the hexagons, so it covers their lower points below that edge.
        moveTo(path8, 97.8f, 83.0f);
        lineTo(path8, 23.5f, 83.0f);
        cubicTo(path8, 20.9f, 83.0f, 18.7f, 81.0f, 18.5f, 78.4f);
        lineTo(path8, 18.5f, 94.9f);
        cubicTo(path8, 18.5f, 97.7f, 20.8f, 100.0f, 23.6f, (float) 100);
        lineTo(path8, 97.6f, (float) 100);
        cubicTo(path8, 100.4f, (float) 100, 102.7f, 97.7f, 102.7f, 94.9f);
        lineTo(path8, 102.7f, 78.0f);
        cubicTo(path8, 102.8f, 80.8f, 100.6f, 83.0f, 97.8f, 83.0f);
        path8.close();
        path8.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path8, paint2);
        // The emblem colour is a literal here rather than a colors entry, so editing colors does
        // not recolour it.
        paint2.setColor(-144319);
        Path path9 = obtainPath(looper);
        // Outer emblem outline: a cup from y 27.9 to 74.1 with side extensions reaching x 37.7 and
        // 83.6 from y 34.5. It narrows to a stem at x 58.9..62.2 and widens again to a base
        // spanning x 47.4..73.7.
        moveTo(path9, 83.6f, 35.3f);
        cubicTo(path9, 83.6f, 35.0f, 83.6f, 34.8f, 83.6f, 34.5f);
        lineTo(path9, 75.3f, 34.5f);
        cubicTo(path9, 75.5f, 31.0f, 75.4f, 28.2f, 75.4f, 28.2f);
        cubicTo(path9, 75.4f, 28.1f, 75.3f, 27.9f, 75.1f, 27.9f);
        lineTo(path9, 60.8f, 27.9f);
        cubicTo(path9, 60.8f, 27.9f, 60.7f, 27.9f, 60.7f, 27.9f);
        cubicTo(path9, 60.7f, 27.9f, 60.6f, 27.9f, 60.6f, 27.9f);
        lineTo(path9, 46.2f, 27.9f);
        cubicTo(path9, 46.1f, 27.9f, 45.9f, 28.0f, 45.9f, 28.2f);
        cubicTo(path9, 45.9f, 28.2f, 45.8f, 30.9f, 46.0f, 34.5f);
        lineTo(path9, 38.0f, 34.5f);
        cubicTo(path9, 37.9f, 34.5f, 37.7f, 34.5f, 37.7f, 34.5f);
        cubicTo(path9, 37.7f, 34.5f, 37.7f, 34.6f, 37.7f, 34.8f);
        lineTo(path9, 37.7f, 36.4f);
        cubicTo(path9, 37.7f, 36.5f, 37.7f, 36.7f, 37.7f, 36.7f);
        cubicTo(path9, 37.7f, 36.7f, 37.7f, 36.8f, 37.7f, 37.0f);
        lineTo(path9, 37.7f, 37.6f);
        cubicTo(path9, 37.7f, 37.7f, 37.7f, 37.9f, 37.7f, 37.9f);
        lineTo(path9, 37.7f, 37.9f);
        cubicTo(path9, 37.8f, 40.6f, 38.2f, 44.1f, 40.0f, 47.8f);
        cubicTo(path9, 41.5f, 50.9f, 43.7f, 53.5f, 46.4f, 55.5f);
        cubicTo(path9, 48.7f, 57.2f, 51.3f, 58.4f, 54.2f, 59.1f);
        cubicTo(path9, 55.9f, 60.9f, 57.5f, 61.9f, 58.9f, 62.3f);
        lineTo(path9, 58.9f, 65.9f);
        cubicTo(path9, 58.7f, 67.0f, 57.5f, 70.7f, 48.8f, 70.7f);
        lineTo(path9, 47.7f, 70.7f);
        cubicTo(path9, 47.6f, 70.7f, 47.4f, 70.8f, 47.4f, 71.0f);
        lineTo(path9, 47.4f, 73.8f);
        cubicTo(path9, 47.4f, 73.9f, 47.5f, 74.1f, 47.7f, 74.1f);
        lineTo(path9, 73.4f, 74.1f);
        cubicTo(path9, 73.5f, 74.1f, 73.7f, 74.0f, 73.7f, 73.8f);
        lineTo(path9, 73.7f, 71.0f);
        cubicTo(path9, 73.7f, 70.9f, 73.6f, 70.7f, 73.4f, 70.7f);
        lineTo(path9, 72.3f, 70.7f);
        cubicTo(path9, 62.1f, 70.7f, 62.2f, 65.9f, 62.2f, 65.9f);
        cubicTo(path9, 62.2f, 65.8f, 62.2f, 65.5f, 62.2f, 65.4f);
        lineTo(path9, 62.2f, 62.3f);
        cubicTo(path9, 63.6f, 61.9f, 65.2f, 60.9f, 66.9f, 59.2f);
        cubicTo(path9, 69.8f, 58.5f, 72.4f, 57.3f, 74.7f, 55.6f);
        cubicTo(path9, 77.5f, 53.6f, 79.6f, 51.0f, 81.1f, 47.9f);
        cubicTo(path9, 83.7f, 42.7f, 83.6f, 37.9f, 83.6f, 35.3f);
        // This subpath and the next one outline the openings inside the left and right side
        // extensions (x 41.0..50.8 and 70.3..80.1).
        moveTo(path9, 43.0f, 46.3f);
        cubicTo(path9, 41.5f, 43.3f, 41.1f, 40.2f, 41.0f, 37.8f);
        lineTo(path9, 46.2f, 37.8f);
        cubicTo(path9, 46.3f, 38.7f, 46.4f, 39.6f, 46.5f, 40.5f);
        cubicTo(path9, 47.4f, 45.7f, 48.6f, 50.3f, 50.8f, 54.3f);
        cubicTo(path9, 47.4f, 52.6f, 44.7f, 49.8f, 43.0f, 46.3f);
        moveTo(path9, 78.3f, 46.3f);
        cubicTo(path9, 76.6f, 49.8f, 73.8f, 52.6f, 70.3f, 54.3f);
        cubicTo(path9, 72.6f, 50.2f, 73.8f, 45.7f, 74.6f, 40.4f);
        cubicTo(path9, 74.7f, 39.6f, 74.9f, 38.7f, 74.9f, 37.7f);
        lineTo(path9, 80.1f, 37.7f);
        cubicTo(path9, 80.2f, 40.2f, 79.8f, 43.3f, 78.3f, 46.3f);
        moveTo(path9, 78.3f, 46.3f);
        lineTo(path9, 78.3f, 46.3f);
        path9.close();
        // EVEN_ODD makes the inner subpaths holes whichever way they are wound; under WINDING they
        // would be filled if wound the same way as the outer outline.
        path9.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path9, paint2);
        paint2.setColor(colors[9]);
        Path path10 = obtainPath(looper);
        // Five-pointed star over the emblem. Its top tip is near 60.6,35.1 and its lower points
        // are near 56.3,47.8 and 65.0,47.8.
        moveTo(path10, 61.1f, 35.5f);
        lineTo(path10, 63.1f, 39.0f);
        lineTo(path10, 67.0f, 39.9f);
        cubicTo(path10, 67.4f, 40.0f, 67.6f, 40.5f, 67.3f, 40.8f);
        lineTo(path10, 64.6f, 43.8f);
        lineTo(path10, 65.0f, 47.8f);
        cubicTo(path10, 65.0f, 48.2f, 64.6f, 48.5f, 64.3f, 48.3f);
        lineTo(path10, 60.6f, 46.7f);
        lineTo(path10, 57.0f, 48.3f);
        cubicTo(path10, 56.6f, 48.5f, 56.2f, 48.2f, 56.3f, 47.8f);
        lineTo(path10, 56.7f, 43.8f);
        lineTo(path10, 54.0f, 40.8f);
        cubicTo(path10, 53.7f, 40.5f, 53.9f, 40.0f, 54.3f, 39.9f);
        lineTo(path10, 58.2f, 39.0f);
        lineTo(path10, 60.2f, 35.5f);
        cubicTo(path10, 60.4f, 35.1f, 60.9f, 35.1f, 61.1f, 35.5f);
        path10.close();
        path10.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path10, paint2);
        // Called only after the last drawPath, once no paint or path obtained above is used again.
        recycle(looper);
    }
}
