/*
 * Draws a downward arrow, a chevron plus a vertical shaft, as rounded strokes on a caller's Canvas
 * within the 24 by 24 box the constructor sets. It takes its Paint and Paths through the Looper
 * argument and calls recycle with that Looper last.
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
public final class DownArrowIcon extends SvgLoader {

	@Override
	public final void render(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Paint paint1 = obtainPaint(looper);
		paint1.setFlags(389);
		paint1.setStyle(android.graphics.Paint.Style.STROKE);

		Paint paint = copyPaint(looper, paint1);
		// A single paint serves both strokes: it holds colors[0] for the chevron and is switched
		// to colors[1] before the shaft is drawn.
		paint.setColor(colors[0]);
		setStrokeWidth(paint, 3F);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path = obtainPath(looper);
		moveTo(path, 4.8F, 13F);
		lineTo(path, 12F, 20.2F);
		lineTo(path, 19.2F, 13F);
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);

		paint.setColor(colors[1]);
		setStrokeWidth(paint, 3F);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path1 = obtainPath(looper);
		moveTo(path1, 12F, 3.8F);
		lineTo(path1, 12F, 20.2F);
		canvas.drawPath(path1, paint);

		recycle(looper);
	}

	public DownArrowIcon() {
		mode = 0;
		width = 24;
		height = 24;
		flags = 0;
		colors = new int[] { 0xff000000, 0xff000000 };
	}
}
