/*
 * Draws two open rounded strokes on a caller's Canvas in an 80 by 88 box: a narrow outline at x
 * 49.2 to 60.7 and a larger one at x 18.7 to 44.3, y 26.3 to 61.9, to its left. Both use one paint
 * taken, like the Paths, through the Looper argument; recycle with that Looper is the final call.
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
public final class PeopleIcon extends SvgLoader {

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
		moveTo(path, 49.2F, 30.5F);
		cubicTo(path, 49.3F, 30.5F, 49.5F, 30.5F, 49.6F, 30.6F);
		cubicTo(path, 53F, 31.3F, 54.2F, 34F, 54.2F, 36.8F);
		cubicTo(path, 54.2F, 37.6F, 53.7F, 38.5F, 53.7F, 38.9F);
		cubicTo(path, 53.7F, 39.3F, 54.2F, 39.7F, 54.2F, 40.8F);
		cubicTo(path, 54.2F, 42.7F, 51.5F, 44.6F, 51.5F, 47.2F);
		cubicTo(path, 51.5F, 51.8F, 60.7F, 51.7F, 60.7F, 55F);
		cubicTo(path, 60.7F, 55.6F, 60.6F, 57.5F, 60.6F, 57.5F);
		canvas.drawPath(path, paint);

		// Only the colour changes between the two draws, colors[0] for the right outline and
		// colors[1] for the left; width, cap and join are set again to the same values.
		paint.setColor(colors[1]);
		setStrokeWidth(paint, 3F);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path1 = obtainPath(looper);
		moveTo(path1, 51.7F, 61.7F);
		cubicTo(path1, 51.7F, 61.7F, 51.8F, 59.2F, 51.8F, 58.4F);
		cubicTo(path1, 51.8F, 54.1F, 40.7F, 54.2F, 40.7F, 48.2F);
		cubicTo(path1, 40.7F, 44.7F, 44.3F, 42.3F, 44.3F, 39.8F);
		cubicTo(path1, 44.3F, 38.3F, 43.7F, 37.8F, 43.7F, 37.3F);
		cubicTo(path1, 43.7F, 36.8F, 44.3F, 35.6F, 44.3F, 34.6F);
		cubicTo(path1, 44.3F, 30.4F, 42.1F, 26.3F, 35.8F, 26.3F);
		cubicTo(path1, 29.4F, 26.3F, 27.3F, 30.5F, 27.3F, 34.6F);
		cubicTo(path1, 27.3F, 35.6F, 27.9F, 36.8F, 27.9F, 37.3F);
		cubicTo(path1, 27.9F, 37.8F, 27.3F, 38.5F, 27.3F, 39.8F);
		cubicTo(path1, 27.3F, 42.4F, 30.9F, 44.8F, 30.9F, 48.3F);
		cubicTo(path1, 30.9F, 54.4F, 18.7F, 54.1F, 18.7F, 58.5F);
		// The larger outline ends at (44.1, 61.9) on its bottom edge without returning to its
		// start at (51.7, 61.7), leaving a short gap.
		cubicTo(path1, 18.7F, 59.5F, 18.5F, 61.9F, 20.6F, 61.9F);
		cubicTo(path1, 22.7F, 61.9F, 44.1F, 61.9F, 44.1F, 61.9F);
		canvas.drawPath(path1, paint);

		recycle(looper);
	}

	public PeopleIcon() {
		mode = 0;
		width = 80;
		height = 88;
		flags = 0;
		colors = new int[] { 0xff000000, 0xff000000 };
	}
}
