/*
 * Draws three stroked circles stacked on x = 40, centred at y 28, 44.4 and 59.9 with radius about
 * 4.5, on a caller's Canvas in an 80 by 88 box. Paint and Paths come through the Looper argument,
 * and recycle with that Looper is called last.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

/**
 * @Description 图标
 */
public final class MoreVerticalIcon extends SvgLoader {

	@Override
	public final void render(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Paint paint1 = obtainPaint(looper);
		paint1.setFlags(389);
		paint1.setStyle(android.graphics.Paint.Style.STROKE);

		Paint paint = copyPaint(looper, paint1);
		paint.setColor(colors[0]);
		setStrokeWidth(paint, 3F);
		// The top two circles share one path, each begun by moveTo and closed, so they are drawn
		// in one call with colors[0] and the default cap and join.
		Path path = obtainPath(looper);
		moveTo(path, 40F, 32.5F);
		cubicTo(path, 42.4F, 32.5F, 44.4F, 30.5F, 44.4F, 28F);
		cubicTo(path, 44.4F, 25.5F, 42.4F, 23.5F, 40F, 23.5F);
		cubicTo(path, 37.6F, 23.5F, 35.6F, 25.5F, 35.6F, 28F);
		cubicTo(path, 35.5F, 30.5F, 37.5F, 32.5F, 40F, 32.5F);
		path.close();
		moveTo(path, 40F, 39.9F);
		cubicTo(path, 37.6F, 39.9F, 35.6F, 41.9F, 35.6F, 44.4F);
		cubicTo(path, 35.6F, 46.9F, 37.6F, 48.9F, 40F, 48.9F);
		cubicTo(path, 42.4F, 48.9F, 44.4F, 46.9F, 44.4F, 44.4F);
		cubicTo(path, 44.4F, 41.9F, 42.4F, 39.9F, 40F, 39.9F);
		path.close();
		canvas.drawPath(path, paint);

		// The bottom circle gets its own paint so it can take colors[1] with round cap and join.
		Paint paint2 = copyPaint(looper, paint1);
		paint2.setColor(colors[1]);
		setStrokeWidth(paint2, 3F);
		paint2.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint2.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path1 = obtainPath(looper);
		moveTo(path1, 40F, 64.4F);
		cubicTo(path1, 37.5F, 64.4F, 35.5F, 62.4F, 35.5F, 59.9F);
		cubicTo(path1, 35.5F, 57.4F, 37.5F, 55.4F, 40F, 55.4F);
		cubicTo(path1, 42.5F, 55.4F, 44.5F, 57.4F, 44.5F, 59.9F);
		cubicTo(path1, 44.5F, 62.4F, 42.5F, 64.4F, 40F, 64.4F);
		path1.close();
		canvas.drawPath(path1, paint2);

		recycle(looper);
	}

	public MoreVerticalIcon() {
		mode = 0;
		width = 80;
		height = 88;
		flags = 0;
		colors = new int[] { 0xff000000, 0xff000000 };
	}
}
