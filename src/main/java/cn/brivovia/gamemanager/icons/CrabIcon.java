/*
 * Draws a fixed vector picture onto a Canvas. The instance initializer sets the drawing size and a
 * colour palette, and render builds each shape from hard-coded coordinates and paints it at once.
 * render takes a Canvas and a Looper from its varargs and gets its paints and paths through
 * helpers inherited from SvgLoader, passing the same looper to every call, then ends with
 * recycle(looper). Shapes are painted in order, so a later path covers earlier ones where they
 * overlap. Most colours are read from the colors array by index, but a few are set from int
 * literals.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class CrabIcon extends SvgLoader {
    {
        // These values are set on every construction. Width 120 and height 100 describe a box, and
        // every coordinate in render stays inside it: x runs from 0.2 to 119.8 and y from 0.6 to
        // 100.0. mode and flags are both 0.
        mode=0;
        width=120;
        height=100;
        flags=0;
        // render reads this palette by index. Entries 6 and 8 through 19 all hold the same value,
        // and each of them colours exactly one shape, so editing one entry recolours only that
        // shape.
        colors=new int[]{-16777216, -1748457, -623831, -1, -13845260, -15491378, -10969, -16777216, -10969, -10969, -10969, -10969, -10969, -10969, -10969, -10969, -10969, -10969, -10969, -10969, -16777216};
    }
    @Override
    public final void render(Object... params) {
        // params must hold at least two elements, a Canvas at index 0 and a Looper at index 1. A
        // shorter array throws ArrayIndexOutOfBoundsException, and a wrong type throws
        // ClassCastException, before anything is drawn.
        Canvas canvas=(Canvas)params[0];
        Looper looper=(Looper)params[1];
        // The two base paints share flags 389 and differ only in style: POSTFIX1 fills and
        // POSTFIX0 strokes. Every later paint is made from one of them through copyPaint.
        Paint POSTFIX1=obtainPaint(looper);
        POSTFIX1.setFlags(389);
        POSTFIX1.setStyle(Paint.Style.FILL);
        Paint POSTFIX0=obtainPaint(looper);
        POSTFIX0.setFlags(389);
        POSTFIX0.setStyle(Paint.Style.STROKE);
        // paint1 fills the first five shapes (path8, path7, path6, path5 and path4), and its
        // colour is reset before each one.
        Paint paint1=copyPaint(looper,POSTFIX1);
        // This literal equals colors[1], so path8 and path7 come out the same colour. Editing
        // colors[1] alone would recolour only path7, because only the setColor before path7 reads
        // the array.
        paint1.setColor(-1748457);
        Path path8=obtainPath(looper);
        // path8 and path7 are mirror images about x = 60: 7.2 pairs with 112.8, 0.2 with 119.8,
        // and 58.5 with 61.5. Each spans y 67.5 to 86.9, with a notch at y 77.2 that reaches
        // inward from the outer edge. A 3-unit gap, from x 58.5 to 61.5, separates the two shapes.
        moveTo(path8,7.2F,77.2F);
        lineTo(path8,0.2F,86.9F);
        lineTo(path8,58.5F,86.9F);
        lineTo(path8,58.5F,67.5F);
        lineTo(path8,0.2F,67.5F);
        path8.close();
        // The fill type is read when the path is drawn, so it only has to be set before drawPath,
        // not before close.
        path8.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path8,paint1);
        paint1.setColor(colors[1]);
        Path path7=obtainPath(looper);
        moveTo(path7,119.8F,67.5F);
        lineTo(path7,61.5F,67.5F);
        lineTo(path7,61.5F,86.9F);
        lineTo(path7,119.8F,86.9F);
        lineTo(path7,112.8F,77.2F);
        path7.close();
        path7.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path7,paint1);
        paint1.setColor(colors[2]);
        // path6 is a band from y 73.4 down to about 95. Its upper corners are rounded with a
        // radius of about 5 (18.3 to 23.4 on the left, 97.4 to 102.5 on the right), and its lower
        // edge runs along y 90.3 and curves down at both ends. It is drawn before the body path5,
        // so the body covers it wherever the two overlap.
        Path path6=obtainPath(looper);
        moveTo(path6,97.6F,90.3F);
        lineTo(path6,23.3F,90.3F);
        cubicTo(path6,20.7F,90.3F,18.5F,92.3F,18.3F,94.9F);
        lineTo(path6,18.3F,78.5F);
        cubicTo(path6,18.3F,75.7F,20.6F,73.4F,23.4F,73.4F);
        lineTo(path6,97.4F,73.4F);
        cubicTo(path6,100.2F,73.4F,102.5F,75.7F,102.5F,78.5F);
        lineTo(path6,102.5F,95.4F);
        cubicTo(path6,102.6F,92.6F,100.4F,90.3F,97.6F,90.3F);
        path6.close();
        path6.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path6,paint1);
        paint1.setColor(colors[3]);
        Path path5=obtainPath(looper);
        // path5 is the outer body, a wavy closed outline of 16 cubic segments. It is symmetric
        // about x = 60.5: its side extremes are 12.9 and 108.1, and 12.9 + 108.1 = 121. It runs
        // from y 0.6 at the top to y 95.9 at the bottom.
        moveTo(path5,108.1F,48.3F);
        cubicTo(path5,108.1F,54.4F,101.7F,59.2F,99.5F,64.5F);
        cubicTo(path5,97.2F,70.0F,98.3F,77.9F,94.2F,82.0F);
        cubicTo(path5,90.1F,86.1F,82.2F,85.1F,76.7F,87.3F);
        cubicTo(path5,71.4F,89.5F,66.6F,95.9F,60.5F,95.9F);
        cubicTo(path5,54.4F,95.9F,49.6F,89.5F,44.3F,87.3F);
        cubicTo(path5,38.8F,85.0F,31.0F,86.1F,26.8F,81.9F);
        cubicTo(path5,22.7F,77.8F,23.7F,69.9F,21.5F,64.4F);
        cubicTo(path5,19.3F,59.1F,12.9F,54.3F,12.9F,48.2F);
        cubicTo(path5,12.9F,42.1F,19.3F,37.3F,21.5F,32.0F);
        cubicTo(path5,23.8F,26.5F,22.7F,18.6F,26.8F,14.5F);
        cubicTo(path5,30.9F,10.4F,38.8F,11.4F,44.3F,9.2F);
        cubicTo(path5,49.6F,7.0F,54.4F,0.6F,60.5F,0.6F);
        cubicTo(path5,66.6F,0.6F,71.4F,7.0F,76.7F,9.2F);
        cubicTo(path5,82.2F,11.5F,90.1F,10.4F,94.2F,14.5F);
        cubicTo(path5,98.3F,18.6F,97.3F,26.5F,99.5F,32.0F);
        cubicTo(path5,101.7F,37.4F,108.1F,42.2F,108.1F,48.3F);
        path5.close();
        path5.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path5,paint1);
        // POSTFIX2 is the only stroke paint in render. It takes colors[5] and width 2, while
        // paint1 switches to colors[4] so that the same path gets a fill and an outline in
        // different colours.
        Paint POSTFIX2=copyPaint(looper,POSTFIX0);
        paint1.setColor(colors[4]);
        POSTFIX2.setColor(colors[5]);
        setStrokeWidth(POSTFIX2,2F);
        Path path4=obtainPath(looper);
        // path4 is an inner outline lying inside path5, with the same symmetry about x = 60.5
        // (19.3 + 101.7 = 121). It starts and ends at the bottom point 60.5,89.5 and passes the
        // top point 60.5,7.0 along 32 cubic segments.
        moveTo(path4,60.5F,89.5F);
        cubicTo(path4,58.9F,89.5F,56.4F,87.7F,54.1F,86.0F);
        cubicTo(path4,51.9F,84.3F,49.5F,82.6F,46.8F,81.4F);
        cubicTo(path4,43.9F,80.2F,40.9F,79.7F,38.2F,79.3F);
        cubicTo(path4,35.5F,78.9F,32.4F,78.4F,31.4F,77.4F);
        cubicTo(path4,30.4F,76.4F,29.9F,73.3F,29.5F,70.6F);
        cubicTo(path4,29.1F,67.9F,28.6F,64.8F,27.4F,62.0F);
        cubicTo(path4,26.3F,59.2F,24.5F,56.9F,22.8F,54.7F);
        cubicTo(path4,21.1F,52.4F,19.3F,49.9F,19.3F,48.3F);
        cubicTo(path4,19.3F,46.7F,21.1F,44.2F,22.8F,41.9F);
        cubicTo(path4,24.5F,39.7F,26.2F,37.3F,27.4F,34.6F);
        cubicTo(path4,28.6F,31.7F,29.1F,28.7F,29.5F,26.0F);
        cubicTo(path4,29.9F,23.3F,30.4F,20.2F,31.4F,19.2F);
        cubicTo(path4,32.4F,18.2F,35.5F,17.7F,38.2F,17.3F);
        cubicTo(path4,40.9F,16.9F,44.0F,16.4F,46.8F,15.2F);
        cubicTo(path4,49.6F,14.1F,51.9F,12.3F,54.1F,10.6F);
        cubicTo(path4,56.4F,8.8F,58.8F,7.0F,60.5F,7.0F);
        cubicTo(path4,62.2F,7.0F,64.6F,8.8F,66.9F,10.5F);
        cubicTo(path4,69.1F,12.2F,71.5F,13.9F,74.2F,15.1F);
        cubicTo(path4,77.1F,16.3F,80.1F,16.8F,82.8F,17.2F);
        cubicTo(path4,85.5F,17.6F,88.6F,18.1F,89.6F,19.1F);
        cubicTo(path4,90.6F,20.1F,91.1F,23.2F,91.5F,25.9F);
        cubicTo(path4,91.9F,28.6F,92.4F,31.7F,93.6F,34.5F);
        cubicTo(path4,94.7F,37.3F,96.5F,39.6F,98.2F,41.8F);
        cubicTo(path4,99.9F,44.1F,101.7F,46.5F,101.7F,48.2F);
        cubicTo(path4,101.7F,49.9F,99.9F,52.3F,98.2F,54.6F);
        cubicTo(path4,96.5F,56.8F,94.8F,59.2F,93.6F,61.9F);
        cubicTo(path4,92.4F,64.8F,91.9F,67.8F,91.5F,70.5F);
        cubicTo(path4,91.1F,73.2F,90.6F,76.3F,89.6F,77.3F);
        cubicTo(path4,88.6F,78.3F,85.5F,78.8F,82.8F,79.2F);
        cubicTo(path4,80.1F,79.6F,77.0F,80.1F,74.2F,81.3F);
        cubicTo(path4,71.4F,82.4F,69.1F,84.2F,66.9F,85.9F);
        cubicTo(path4,64.5F,87.7F,62.1F,89.5F,60.5F,89.5F);
        path4.close();
        path4.setFillType(Path.FillType.WINDING);
        // The fill is drawn first and the stroke second. The stroke straddles the outline, so
        // drawing the fill afterwards would hide the stroke's inner half and leave a thinner
        // border.
        canvas.drawPath(path4,paint1);
        canvas.drawPath(path4,POSTFIX2);
        // paint5 is a second fill paint, also made from POSTFIX1, and it fills every remaining
        // shape. Because of this, paint1 keeps colors[4] from here on.
        Paint paint5=copyPaint(looper,POSTFIX1);
        paint5.setColor(colors[6]);
        Path path3=obtainPath(looper);
        // path3 is a bottom band from y 83 to 100 with rounded lower corners, shaped like path6
        // flipped vertically. It is drawn after the body, so it covers the body's lower tip, which
        // reaches y 95.9.
        moveTo(path3,97.6F,83.0F);
        lineTo(path3,23.3F,83.0F);
        cubicTo(path3,20.7F,83.0F,18.5F,81.0F,18.3F,78.4F);
        lineTo(path3,18.3F,94.9F);
        cubicTo(path3,18.3F,97.7F,20.6F,100.0F,23.4F,100.0F);
        lineTo(path3,97.4F,100.0F);
        cubicTo(path3,100.2F,100.0F,102.5F,97.7F,102.5F,94.9F);
        lineTo(path3,102.5F,78.0F);
        cubicTo(path3,102.6F,80.8F,100.4F,83.0F,97.6F,83.0F);
        path3.close();
        path3.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path3,paint5);
        // From here the small shapes come in left–right pairs mirrored about x = 61.5. For
        // example, path2 starts at 50.8,69.7 and path14 at 72.2,69.7, and 61.5 − 50.8 = 10.7 =
        // 72.2 − 61.5. This literal equals the value in the palette entries used by the other
        // small shapes.
        paint5.setColor(-10969);
        Path path2=obtainPath(looper);
        moveTo(path2,50.8F,69.7F);
        cubicTo(path2,51.2F,70.7F,51.9F,71.7F,52.9F,72.5F);
        cubicTo(path2,51.6F,72.6F,50.4F,72.8F,49.3F,73.2F);
        cubicTo(path2,47.5F,73.8F,46.2F,74.8F,45.8F,76.3F);
        cubicTo(path2,48.3F,77.2F,50.9F,77.1F,52.7F,76.2F);
        cubicTo(path2,54.0F,75.6F,54.8F,74.7F,55.1F,73.7F);
        cubicTo(path2,55.1F,73.7F,55.1F,73.7F,55.1F,73.7F);
        cubicTo(path2,55.2F,73.5F,55.2F,73.3F,55.3F,73.0F);
        cubicTo(path2,55.3F,72.8F,55.4F,72.6F,55.4F,72.3F);
        cubicTo(path2,55.4F,72.3F,55.4F,72.3F,55.4F,72.3F);
        cubicTo(path2,55.4F,71.3F,55.1F,70.2F,54.5F,69.1F);
        cubicTo(path2,53.7F,67.5F,52.6F,66.2F,51.4F,65.2F);
        cubicTo(path2,50.5F,66.5F,50.1F,68.0F,50.8F,69.7F);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2,paint5);
        paint5.setColor(colors[8]);
        Path path11=obtainPath(looper);
        // The left-side shapes step upward and outward. Their top points sit at y 65.2 for path2,
        // 62.2 for path11, 58.6 for path22, 54.3 for path13 and 50.3 for path1, and path15 reaches
        // y 44.4. Each shape is a closed lobe whose last cubic returns to its start point.
        moveTo(path11,44.2F,65.7F);
        cubicTo(path11,44.2F,66.7F,44.5F,67.7F,45.1F,68.6F);
        cubicTo(path11,44.0F,68.3F,43.0F,68.1F,42.0F,68.1F);
        cubicTo(path11,40.3F,68.1F,39.0F,68.6F,38.2F,69.7F);
        cubicTo(path11,40.0F,71.1F,42.0F,71.7F,43.8F,71.6F);
        cubicTo(path11,45.0F,71.5F,45.9F,71.0F,46.5F,70.3F);
        cubicTo(path11,46.5F,70.3F,46.5F,70.3F,46.5F,70.3F);
        cubicTo(path11,46.6F,70.1F,46.7F,70.0F,46.8F,69.8F);
        cubicTo(path11,46.9F,69.6F,47.0F,69.5F,47.1F,69.3F);
        cubicTo(path11,47.1F,69.3F,47.1F,69.3F,47.1F,69.3F);
        cubicTo(path11,47.5F,68.5F,47.6F,67.5F,47.5F,66.4F);
        cubicTo(path11,47.3F,64.9F,46.8F,63.4F,46.1F,62.2F);
        cubicTo(path11,45.0F,62.9F,44.2F,64.1F,44.2F,65.7F);
        path11.close();
        path11.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path11,paint5);
        paint5.setColor(colors[9]);
        Path path22=obtainPath(looper);
        moveTo(path22,40.2F,61.1F);
        cubicTo(path22,40.0F,61.9F,40.0F,62.8F,40.2F,63.8F);
        cubicTo(path22,39.4F,63.3F,38.5F,62.9F,37.7F,62.7F);
        cubicTo(path22,36.3F,62.3F,35.1F,62.5F,34.2F,63.2F);
        cubicTo(path22,35.4F,64.7F,36.9F,65.7F,38.4F,66.0F);
        cubicTo(path22,39.4F,66.2F,40.3F,66.0F,41.0F,65.5F);
        cubicTo(path22,41.0F,65.5F,41.0F,65.5F,41.0F,65.5F);
        cubicTo(path22,41.1F,65.4F,41.3F,65.3F,41.4F,65.2F);
        cubicTo(path22,41.5F,65.1F,41.7F,65.0F,41.8F,64.8F);
        cubicTo(path22,41.8F,64.8F,41.8F,64.8F,41.8F,64.8F);
        cubicTo(path22,42.3F,64.2F,42.6F,63.4F,42.8F,62.5F);
        cubicTo(path22,43.0F,61.2F,42.9F,59.8F,42.6F,58.6F);
        cubicTo(path22,41.5F,58.9F,40.6F,59.8F,40.2F,61.1F);
        path22.close();
        path22.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path22,paint5);
        paint5.setColor(colors[10]);
        Path path13=obtainPath(looper);
        moveTo(path13,37.7F,56.1F);
        cubicTo(path13,37.4F,56.7F,37.2F,57.5F,37.2F,58.3F);
        cubicTo(path13,36.6F,57.7F,36.0F,57.2F,35.3F,56.8F);
        cubicTo(path13,34.2F,56.2F,33.2F,56.1F,32.3F,56.5F);
        cubicTo(path13,33.0F,58.0F,34.0F,59.1F,35.2F,59.6F);
        cubicTo(path13,36.0F,60.0F,36.8F,60.0F,37.4F,59.8F);
        cubicTo(path13,37.4F,59.8F,37.4F,59.8F,37.4F,59.8F);
        cubicTo(path13,37.5F,59.8F,37.7F,59.7F,37.8F,59.6F);
        cubicTo(path13,37.9F,59.5F,38.1F,59.5F,38.2F,59.4F);
        cubicTo(path13,38.2F,59.4F,38.2F,59.4F,38.2F,59.4F);
        cubicTo(path13,38.8F,59.0F,39.2F,58.4F,39.5F,57.7F);
        cubicTo(path13,40.0F,56.6F,40.1F,55.5F,40.1F,54.3F);
        cubicTo(path13,39.2F,54.5F,38.3F,55.0F,37.7F,56.1F);
        path13.close();
        path13.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path13,paint5);
        paint5.setColor(colors[11]);
        Path path1=obtainPath(looper);
        moveTo(path1,36.5F,51.5F);
        cubicTo(path1,36.1F,52.0F,35.8F,52.6F,35.7F,53.3F);
        cubicTo(path1,35.3F,52.7F,34.9F,52.2F,34.4F,51.7F);
        cubicTo(path1,33.6F,51.0F,32.7F,50.7F,31.9F,50.9F);
        cubicTo(path1,32.2F,52.3F,32.9F,53.4F,33.8F,54.0F);
        cubicTo(path1,34.4F,54.5F,35.0F,54.6F,35.6F,54.6F);
        cubicTo(path1,35.6F,54.6F,35.6F,54.6F,35.6F,54.6F);
        cubicTo(path1,35.7F,54.6F,35.8F,54.6F,36.0F,54.5F);
        cubicTo(path1,36.1F,54.5F,36.2F,54.4F,36.4F,54.4F);
        cubicTo(path1,36.4F,54.4F,36.4F,54.4F,36.4F,54.4F);
        cubicTo(path1,36.9F,54.2F,37.4F,53.8F,37.8F,53.2F);
        cubicTo(path1,38.4F,52.4F,38.7F,51.4F,38.9F,50.3F);
        cubicTo(path1,38.0F,50.4F,37.2F,50.7F,36.5F,51.5F);
        path1.close();
        path1.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path1,paint5);
        paint5.setColor(colors[12]);
        Path path15=obtainPath(looper);
        // path15 is the smallest shape: four cubics forming an oval from y 44.4 to 50.7 at the top
        // of the left column.
        moveTo(path15,34.5F,47.6F);
        cubicTo(path15,34.4F,48.9F,34.8F,50.0F,35.4F,50.7F);
        cubicTo(path15,35.8F,49.9F,36.1F,48.8F,36.2F,47.6F);
        cubicTo(path15,36.3F,46.4F,36.1F,45.3F,35.7F,44.4F);
        cubicTo(path15,35.0F,45.3F,34.6F,46.4F,34.5F,47.6F);
        path15.close();
        path15.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path15,paint5);
        paint5.setColor(colors[13]);
        Path path14=obtainPath(looper);
        // path14 mirrors path2: each x value is 123 minus the matching x in path2, so 70.1 pairs
        // with 52.9 and 77.2 with 45.8, while the y values stay the same.
        moveTo(path14,72.2F,69.7F);
        cubicTo(path14,71.8F,70.7F,71.1F,71.7F,70.1F,72.5F);
        cubicTo(path14,71.4F,72.6F,72.6F,72.8F,73.7F,73.2F);
        cubicTo(path14,75.5F,73.8F,76.8F,74.8F,77.2F,76.3F);
        cubicTo(path14,74.7F,77.2F,72.1F,77.1F,70.3F,76.2F);
        cubicTo(path14,69.0F,75.6F,68.2F,74.7F,67.9F,73.7F);
        cubicTo(path14,67.9F,73.7F,67.9F,73.7F,67.9F,73.7F);
        cubicTo(path14,67.8F,73.5F,67.8F,73.3F,67.7F,73.0F);
        cubicTo(path14,67.7F,72.8F,67.6F,72.6F,67.6F,72.3F);
        cubicTo(path14,67.6F,72.3F,67.6F,72.3F,67.6F,72.3F);
        cubicTo(path14,67.6F,71.3F,67.9F,70.2F,68.5F,69.1F);
        cubicTo(path14,69.3F,67.5F,70.4F,66.2F,71.6F,65.2F);
        cubicTo(path14,72.4F,66.5F,72.8F,68.0F,72.2F,69.7F);
        path14.close();
        path14.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path14,paint5);
        paint5.setColor(colors[14]);
        Path path12=obtainPath(looper);
        // path12 mirrors path11 in the same way: 44.2 + 78.8 = 123.
        moveTo(path12,78.8F,65.7F);
        cubicTo(path12,78.8F,66.7F,78.5F,67.7F,77.9F,68.6F);
        cubicTo(path12,79.0F,68.3F,80.0F,68.1F,81.0F,68.1F);
        cubicTo(path12,82.7F,68.1F,84.0F,68.6F,84.8F,69.7F);
        cubicTo(path12,83.0F,71.1F,81.0F,71.7F,79.2F,71.6F);
        cubicTo(path12,78.0F,71.5F,77.1F,71.0F,76.5F,70.3F);
        cubicTo(path12,76.5F,70.3F,76.5F,70.3F,76.5F,70.3F);
        cubicTo(path12,76.4F,70.1F,76.3F,70.0F,76.2F,69.8F);
        cubicTo(path12,76.1F,69.6F,76.0F,69.5F,75.9F,69.3F);
        cubicTo(path12,75.9F,69.3F,75.9F,69.3F,75.9F,69.3F);
        cubicTo(path12,75.5F,68.5F,75.4F,67.5F,75.5F,66.4F);
        cubicTo(path12,75.7F,64.9F,76.2F,63.4F,76.9F,62.2F);
        cubicTo(path12,78.0F,62.9F,78.8F,64.1F,78.8F,65.7F);
        path12.close();
        path12.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path12,paint5);
        paint5.setColor(colors[15]);
        Path path21=obtainPath(looper);
        // path21 mirrors path22, with 40.2 and 82.7 summing to about 123. Several rounded points
        // here differ by 0.1 from an exact mirror.
        moveTo(path21,82.7F,61.1F);
        cubicTo(path21,82.9F,61.9F,82.9F,62.8F,82.7F,63.8F);
        cubicTo(path21,83.5F,63.3F,84.4F,62.9F,85.2F,62.7F);
        cubicTo(path21,86.6F,62.3F,87.8F,62.5F,88.7F,63.2F);
        cubicTo(path21,87.5F,64.7F,86.0F,65.7F,84.5F,66.0F);
        cubicTo(path21,83.5F,66.2F,82.6F,66.0F,81.9F,65.5F);
        cubicTo(path21,81.9F,65.5F,81.9F,65.5F,81.9F,65.5F);
        cubicTo(path21,81.8F,65.4F,81.6F,65.3F,81.5F,65.2F);
        cubicTo(path21,81.4F,65.1F,81.2F,65.0F,81.1F,64.8F);
        cubicTo(path21,81.1F,64.8F,81.1F,64.8F,81.1F,64.8F);
        cubicTo(path21,80.6F,64.2F,80.3F,63.4F,80.1F,62.5F);
        cubicTo(path21,79.9F,61.2F,80.0F,59.8F,80.3F,58.6F);
        cubicTo(path21,81.5F,58.9F,82.4F,59.8F,82.7F,61.1F);
        path21.close();
        path21.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path21,paint5);
        paint5.setColor(colors[16]);
        Path path20=obtainPath(looper);
        moveTo(path20,85.3F,56.1F);
        cubicTo(path20,85.6F,56.7F,85.8F,57.5F,85.8F,58.3F);
        cubicTo(path20,86.4F,57.7F,87.0F,57.2F,87.7F,56.8F);
        cubicTo(path20,88.8F,56.2F,89.8F,56.1F,90.7F,56.5F);
        cubicTo(path20,90.0F,58.0F,89.0F,59.2F,87.8F,59.7F);
        cubicTo(path20,87.0F,60.1F,86.2F,60.1F,85.6F,59.9F);
        cubicTo(path20,85.6F,59.9F,85.6F,59.9F,85.6F,59.9F);
        cubicTo(path20,85.5F,59.9F,85.3F,59.8F,85.2F,59.7F);
        cubicTo(path20,85.1F,59.6F,84.9F,59.6F,84.8F,59.5F);
        cubicTo(path20,84.8F,59.5F,84.8F,59.5F,84.8F,59.5F);
        cubicTo(path20,84.2F,59.1F,83.8F,58.5F,83.5F,57.8F);
        cubicTo(path20,83.0F,56.7F,82.9F,55.6F,82.9F,54.4F);
        cubicTo(path20,83.8F,54.5F,84.7F,55.0F,85.3F,56.1F);
        path20.close();
        path20.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path20,paint5);
        paint5.setColor(colors[17]);
        Path path19=obtainPath(looper);
        moveTo(path19,86.4F,51.5F);
        cubicTo(path19,86.8F,52.0F,87.1F,52.6F,87.2F,53.3F);
        cubicTo(path19,87.6F,52.7F,88.0F,52.2F,88.5F,51.7F);
        cubicTo(path19,89.3F,51.0F,90.2F,50.7F,91.0F,50.9F);
        cubicTo(path19,90.7F,52.3F,90.0F,53.4F,89.1F,54.0F);
        cubicTo(path19,88.5F,54.5F,87.9F,54.6F,87.3F,54.6F);
        cubicTo(path19,87.3F,54.6F,87.3F,54.6F,87.3F,54.6F);
        cubicTo(path19,87.2F,54.6F,87.1F,54.6F,86.9F,54.5F);
        cubicTo(path19,86.8F,54.5F,86.7F,54.4F,86.5F,54.4F);
        cubicTo(path19,86.5F,54.4F,86.5F,54.4F,86.5F,54.4F);
        cubicTo(path19,86.0F,54.2F,85.5F,53.8F,85.1F,53.2F);
        cubicTo(path19,84.5F,52.4F,84.2F,51.4F,84.0F,50.3F);
        cubicTo(path19,85.0F,50.4F,85.8F,50.7F,86.4F,51.5F);
        path19.close();
        path19.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path19,paint5);
        paint5.setColor(colors[18]);
        Path path18=obtainPath(looper);
        // path18 mirrors path15: 34.5 + 88.5 = 123. It closes the right-hand column at the same
        // height as the left.
        moveTo(path18,88.5F,47.6F);
        cubicTo(path18,88.6F,48.9F,88.2F,50.0F,87.6F,50.7F);
        cubicTo(path18,87.2F,49.9F,86.9F,48.8F,86.8F,47.6F);
        cubicTo(path18,86.7F,46.4F,86.9F,45.3F,87.3F,44.4F);
        cubicTo(path18,87.9F,45.3F,88.4F,46.4F,88.5F,47.6F);
        path18.close();
        path18.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path18,paint5);
        paint5.setColor(colors[19]);
        Path path23=obtainPath(looper);
        // path23 is a closed shape spanning about x 44.6 to 77.7 and y 18.9 to 61.1, coloured with
        // colors[19]. It uses EVEN_ODD, which fills the same area as WINDING for a contour that
        // does not cross itself. The two rules differ only where edges cross.
        moveTo(path23,66.3F,29.5F);
        cubicTo(path23,66.7F,22.2F,59.2F,18.9F,59.2F,18.9F);
        cubicTo(path23,60.6F,20.5F,59.3F,23.1F,56.9F,26.3F);
        cubicTo(path23,55.3F,28.1F,49.6F,33.0F,49.6F,33.0F);
        cubicTo(path23,49.6F,33.0F,49.6F,33.0F,49.7F,33.0F);
        cubicTo(path23,46.9F,35.6F,45.0F,39.1F,44.6F,43.1F);
        cubicTo(path23,43.6F,52.0F,50.2F,60.1F,59.4F,61.1F);
        cubicTo(path23,68.5F,62.1F,76.8F,55.7F,77.7F,46.7F);
        cubicTo(path23,78.5F,39.0F,73.6F,31.9F,66.3F,29.5F);
        path23.close();
        path23.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path23,paint5);
        // This literal equals colors[2], the colour of path6 and path3, so path17 matches the two
        // bands but does not follow edits to colors[2]. path17 lies inside path23 (about x 51.3 to
        // 69.8, y 36.5 to 58.8) and is drawn after it, so it sits on top.
        paint5.setColor(-623831);
        Path path17=obtainPath(looper);
        moveTo(path17,59.5F,58.8F);
        cubicTo(path17,54.4F,58.2F,50.8F,53.6F,51.3F,48.4F);
        cubicTo(path17,51.4F,47.4F,51.7F,46.5F,52.1F,45.6F);
        cubicTo(path17,53.4F,49.2F,57.1F,49.1F,57.1F,49.1F);
        cubicTo(path17,56.0F,48.1F,55.5F,46.5F,55.3F,44.8F);
        cubicTo(path17,55.3F,44.8F,55.3F,44.8F,55.3F,44.8F);
        cubicTo(path17,53.6F,40.6F,59.2F,36.5F,59.2F,36.5F);
        cubicTo(path17,58.7F,38.4F,59.0F,40.2F,59.6F,41.8F);
        cubicTo(path17,60.1F,43.2F,62.6F,47.1F,65.8F,48.1F);
        cubicTo(path17,67.2F,48.6F,68.9F,48.4F,69.7F,48.2F);
        cubicTo(path17,69.8F,48.9F,69.8F,49.6F,69.7F,50.4F);
        cubicTo(path17,69.1F,55.7F,64.6F,59.4F,59.5F,58.8F);
        path17.close();
        path17.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path17,paint5);
        // recycle receives the same looper as every obtain and copy call above and runs after the
        // last drawPath, so any new shape must be drawn before this line.
        recycle(looper);
    }
}
