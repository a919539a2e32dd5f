/*
 * Draws five rounded strokes on a caller's Canvas in an 80 by 88 box: a horizontal bar, an
 * open-topped body below it, two vertical lines inside the body and a handle above the bar. One
 * paint, taken with the Paths through the Looper argument, is recoloured from colors[0] to
 * colors[4] between draws, and recycle with that Looper is the final call.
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
public final class TrashIcon extends SvgLoader {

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
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path = obtainPath(looper);
		// The bar at y = 30.4 spans x 20.5 to 59.5, wider than the body's 26 to 52.3.
		moveTo(path, 20.5F, 30.4F);
		lineTo(path, 59.5F, 30.4F);
		canvas.drawPath(path, paint);

		paint.setColor(colors[1]);
		setStrokeWidth(paint, 3F);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path1 = obtainPath(looper);
		// The body stops at y = 37.2, 6.8 below the bar, leaving a gap between them.
		moveTo(path1, 52.3F, 37.2F);
		lineTo(path1, 52.3F, 59.9F);
		cubicTo(path1, 52.3F, 61.9F, 51.4F, 63.1F, 49.5F, 63.1F);
		lineTo(path1, 28.5F, 63.1F);
		cubicTo(path1, 26.7F, 63.1F, 26F, 61.9F, 26F, 59.9F);
		lineTo(path1, 26F, 37.2F);
		canvas.drawPath(path1, paint);

		paint.setColor(colors[2]);
		setStrokeWidth(paint, 3F);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path2 = obtainPath(looper);
		moveTo(path2, 34.6F, 37.4F);
		lineTo(path2, 34.6F, 55.4F);
		canvas.drawPath(path2, paint);

		paint.setColor(colors[3]);
		setStrokeWidth(paint, 3F);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path3 = obtainPath(looper);
		moveTo(path3, 44.3F, 37.4F);
		lineTo(path3, 44.3F, 55.4F);
		canvas.drawPath(path3, paint);

		paint.setColor(colors[4]);
		setStrokeWidth(paint, 3F);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path4 = obtainPath(looper);
		// The handle's ends sit on the bar at y = 30.4, at x 31.3 and 47.6, and its top runs along
		// y = 25.
		moveTo(path4, 31.3F, 30.4F);
		lineTo(path4, 31.3F, 27.7F);
		cubicTo(path4, 31.3F, 27.7F, 31.3F, 25F, 34.1F, 25F);
		cubicTo(path4, 36.7F, 25F, 42F, 25F, 44.8F, 25F);
		cubicTo(path4, 47.6F, 25F, 47.6F, 27.7F, 47.6F, 27.7F);
		lineTo(path4, 47.6F, 30.4F);
		canvas.drawPath(path4, paint);

		recycle(looper);
	}

	public TrashIcon() {
		mode = 0;
		width = 80;
		height = 88;
		flags = 0;
		// render reads colors[0] to colors[4], so the array needs five entries.
		colors = new int[] { 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xff000000 };
	}
}
