/*
 * Draws three rounded-stroke or filled parts on a caller's Canvas in an 80 by 88 box: an almost
 * closed ring, a hooked curve inside it and a small filled dot under the hook. Each part has its
 * own paint derived from one fill or one stroke base paint, all taken through the Looper argument,
 * and recycle with that Looper is the final call.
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
public final class LocationIcon extends SvgLoader {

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

		Paint paint = copyPaint(looper, paint2);
		paint.setColor(colors[0]);
		setStrokeWidth(paint, 3F);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		Path path = obtainPath(looper);
		// The ring starts at (48.1, 63.2) and goes round centre (40, 44) via the left, top and
		// right, stopping at (54.9, 58.5) so a gap stays at the lower right.
		moveTo(path, 48.1F, 63.2F);
		cubicTo(path, 45.6F, 64.3F, 42.9F, 64.8F, 40F, 64.8F);
		cubicTo(path, 28.5F, 64.8F, 19.2F, 55.5F, 19.2F, 44F);
		cubicTo(path, 19.2F, 32.5F, 28.5F, 23.2F, 40F, 23.2F);
		cubicTo(path, 51.5F, 23.2F, 60.8F, 32.5F, 60.8F, 44F);
		cubicTo(path, 60.8F, 49.6F, 58.6F, 54.7F, 54.9F, 58.5F);
		canvas.drawPath(path, paint);

		Paint paint3 = copyPaint(looper, paint1);
		paint3.setColor(colors[1]);
		Paint paint4 = copyPaint(looper, paint3);
		Path path1 = obtainPath(looper);
		// The dot is a filled circle of radius 1.5 at (40, 54.8) in colors[1]; the hook that
		// follows uses colors[2] and sets no join.
		moveTo(path1, 40F, 53.3F);
		cubicTo(path1, 40.8F, 53.3F, 41.5F, 54F, 41.5F, 54.8F);
		cubicTo(path1, 41.5F, 55.6F, 40.8F, 56.3F, 40F, 56.3F);
		cubicTo(path1, 39.2F, 56.3F, 38.5F, 55.6F, 38.5F, 54.8F);
		cubicTo(path1, 38.5F, 54F, 39.2F, 53.3F, 40F, 53.3F);
		path1.close();
		canvas.drawPath(path1, paint4);

		Paint paint5 = copyPaint(looper, paint2);
		paint5.setColor(colors[2]);
		setStrokeWidth(paint5, 3F);
		paint5.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		Path path2 = obtainPath(looper);
		moveTo(path2, 33.6F, 39.6F);
		cubicTo(path2, 33.6F, 36.1F, 36.5F, 33.2F, 40F, 33.2F);
		cubicTo(path2, 43.5F, 33.2F, 46.4F, 36.1F, 46.4F, 39.6F);
		cubicTo(path2, 46.4F, 44.6F, 40F, 44.4F, 40F, 49.5F);
		canvas.drawPath(path2, paint5);

		recycle(looper);
	}

	public LocationIcon() {
		mode = 0;
		width = 80;
		height = 88;
		flags = 0;
		colors = new int[] { 0xff000000, 0xff000000, 0xff000000 };
	}
}
