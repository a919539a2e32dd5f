/*
 * Draws one rounded stroke in colors[0] on a caller's Canvas in an 80 by 88 box: a ring round (40,
 * 44) of radius 20.8, from (48.1, 63.2) to (54.9, 58.5), open at the lower right. Paint and Path
 * come through the Looper argument and are recycled at the end.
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
public final class SearchIcon extends SvgLoader {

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
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		Path path = obtainPath(looper);
		moveTo(path, 48.1F, 63.2F);
		cubicTo(path, 45.6F, 64.3F, 42.9F, 64.8F, 40F, 64.8F);
		cubicTo(path, 28.5F, 64.8F, 19.2F, 55.5F, 19.2F, 44F);
		cubicTo(path, 19.2F, 32.5F, 28.5F, 23.2F, 40F, 23.2F);
		cubicTo(path, 51.5F, 23.2F, 60.8F, 32.5F, 60.8F, 44F);
		cubicTo(path, 60.8F, 49.6F, 58.6F, 54.7F, 54.9F, 58.5F);
		canvas.drawPath(path, paint);

		recycle(looper);
	}

	public SearchIcon() {
		mode = 0;
		width = 80;
		height = 88;
		flags = 0;
		// render reads only colors[0], so one entry suffices.
		colors = new int[] { 0xff000000 };
	}
}
