/*
 * Draws four rounded strokes on a caller's Canvas in an 80 by 88 box: a rounded-corner frame left
 * open along part of its top edge, a closed slanted four-sided shape reaching above it, a short
 * cross line on that shape and a small open tip at its lower end. One paint, taken with the Paths
 * through the Looper argument, is recoloured from colors[0] to colors[3] in turn, and recycle with
 * that Looper is the final call.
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
public final class SendIcon extends SvgLoader {

	@Override
	public final void render(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Paint paint1 = obtainPaint(looper);
		paint1.setFlags(389);
		paint1.setStyle(Paint.Style.STROKE);

		Paint paint = copyPaint(looper, paint1);
		paint.setColor(colors[0]);
		setStrokeWidth(paint, 3F);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path = obtainPath(looper);
		// The frame starts at (59.5, 32.1) and stops at (30.9, 29.5), so the top edge is left out
		// between x 30.9 and the right corner.
		moveTo(path, 59.5F, 32.1F);
		lineTo(path, 59.5F, 60.8F);
		cubicTo(path, 59.5F, 62.2F, 58.3F, 63.4F, 56.9F, 63.4F);
		lineTo(path, 23.1F, 63.4F);
		cubicTo(path, 21.7F, 63.4F, 20.5F, 62.2F, 20.5F, 60.8F);
		lineTo(path, 20.5F, 32.1F);
		cubicTo(path, 20.5F, 30.7F, 21.7F, 29.5F, 23.1F, 29.5F);
		lineTo(path, 30.9F, 29.5F);
		canvas.drawPath(path, paint);

		paint.setColor(colors[1]);
		setStrokeWidth(paint, 3F);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path1 = obtainPath(looper);
		moveTo(path1, 42.2F, 49.6F);
		lineTo(path1, 31.9F, 43.6F);
		lineTo(path1, 42.8F, 24.7F);
		cubicTo(path1, 43.3F, 23.7F, 44.6F, 23.4F, 45.5F, 24F);
		lineTo(path1, 52.3F, 28F);
		cubicTo(path1, 53.3F, 28.5F, 53.6F, 29.8F, 53F, 30.7F);
		lineTo(path1, 42.2F, 49.6F);
		path1.close();
		canvas.drawPath(path1, paint);

		paint.setColor(colors[2]);
		setStrokeWidth(paint, 3F);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path2 = obtainPath(looper);
		moveTo(path2, 40F, 29.6F);
		lineTo(path2, 50.3F, 35.5F);
		canvas.drawPath(path2, paint);

		paint.setColor(colors[3]);
		setStrokeWidth(paint, 3F);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path3 = obtainPath(looper);
		// The tip starts at (31.9, 43.6), a corner of the slanted shape, so the two strokes meet.
		moveTo(path3, 31.9F, 43.6F);
		lineTo(path3, 32.5F, 54.5F);
		lineTo(path3, 38F, 52F);
		path3.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path3, paint);

		recycle(looper);
	}

	public SendIcon() {
		mode = 0;
		width = 80;
		height = 88;
		flags = 0;
		colors = new int[] { 0xff000000, 0xff000000, 0xff000000, 0xff000000 };
	}
}
