/*
 * Draws an outlined speech bubble with three filled dots inside onto a caller's Canvas, in the 80
 * by 88 box the constructor sets. render takes every Paint and Path from the base class through
 * the Looper argument, draws the outline before the dots, and ends by calling recycle with that
 * Looper.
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
public final class CommentIcon extends SvgLoader {

	/**
	 * args[0] must be a Canvas and args[1] a Looper; otherwise the casts throw ClassCastException,
	 * or ArrayIndexOutOfBoundsException if fewer arguments are passed.
	 */
	@Override
	public final void render(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Paint paint1 = obtainPaint(looper);
		paint1.setFlags(389);
		paint1.setStyle(android.graphics.Paint.Style.FILL);

		Paint paint2 = obtainPaint(looper);
		paint2.setFlags(389);
		paint2.setStyle(android.graphics.Paint.Style.STROKE);

		// colors[0] tints the fill paint used for the dots, while colors[1] tints the stroked
		// outline.
		Paint paint = copyPaint(looper, paint1);
		paint.setColor(colors[0]);
		Paint paint3 = copyPaint(looper, paint2);
		paint3.setColor(colors[1]);
		setStrokeWidth(paint3, 3F);
		paint3.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint3.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path = obtainPath(looper);
		// The bubble spans x 19.6 to 60.4, centred on x = 40, with its tail corner at (23, 63.1).
		moveTo(path, 60.4F, 43.5F);
		cubicTo(path, 60.4F, 53.8F, 51.3F, 62.2F, 40F, 62.2F);
		cubicTo(path, 36.9F, 62.2F, 33.9F, 61.6F, 31.3F, 60.4F);
		cubicTo(path, 28.9F, 61.2F, 23F, 63.1F, 23F, 63.1F);
		cubicTo(path, 23F, 63.1F, 23.9F, 56.5F, 24.1F, 55.2F);
		cubicTo(path, 21.3F, 52F, 19.6F, 47.9F, 19.6F, 43.5F);
		cubicTo(path, 19.6F, 33.2F, 28.7F, 24.8F, 40F, 24.8F);
		cubicTo(path, 51.3F, 24.8F, 60.4F, 33.2F, 60.4F, 43.5F);
		path.close();
		canvas.drawPath(path, paint3);

		// Each dot is a circle of four cubic arcs with radius 2.5, centred on y = 43.6 at x 30.6,
		// 40 and 49.3.
		Paint paint4 = copyPaint(looper, paint);
		Path path1 = obtainPath(looper);
		moveTo(path1, 30.6F, 41.1F);
		cubicTo(path1, 32F, 41.1F, 33.1F, 42.2F, 33.1F, 43.6F);
		cubicTo(path1, 33.1F, 45F, 32F, 46.1F, 30.6F, 46.1F);
		cubicTo(path1, 29.2F, 46.1F, 28.1F, 45F, 28.1F, 43.6F);
		cubicTo(path1, 28.1F, 42.2F, 29.2F, 41.1F, 30.6F, 41.1F);
		path1.close();
		canvas.drawPath(path1, paint4);

		Path path2 = obtainPath(looper);
		moveTo(path2, 40F, 41.1F);
		cubicTo(path2, 41.4F, 41.1F, 42.5F, 42.2F, 42.5F, 43.6F);
		cubicTo(path2, 42.5F, 45F, 41.4F, 46.1F, 40F, 46.1F);
		cubicTo(path2, 38.6F, 46.1F, 37.5F, 45F, 37.5F, 43.6F);
		cubicTo(path2, 37.5F, 42.2F, 38.6F, 41.1F, 40F, 41.1F);
		path2.close();
		canvas.drawPath(path2, paint4);

		Path path3 = obtainPath(looper);
		moveTo(path3, 49.3F, 41.1F);
		cubicTo(path3, 50.7F, 41.1F, 51.8F, 42.2F, 51.8F, 43.6F);
		cubicTo(path3, 51.8F, 45F, 50.7F, 46.1F, 49.3F, 46.1F);
		cubicTo(path3, 47.9F, 46.1F, 46.8F, 45F, 46.8F, 43.6F);
		cubicTo(path3, 46.8F, 42.2F, 47.9F, 41.1F, 49.3F, 41.1F);
		path3.close();
		canvas.drawPath(path3, paint4);

		recycle(looper);
	}

	public CommentIcon() {
		mode = 0;
		width = 80;
		height = 88;
		flags = 0;
		colors = new int[] { 0xff000000, 0xff000000 };
	}
}
