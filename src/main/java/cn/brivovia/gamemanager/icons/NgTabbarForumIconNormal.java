/*
 * Draws an outline speech bubble with three dots on a 56 by 56 grid. render takes the Canvas and
 * Looper from args and pushes two canvas states carrying equal and opposite offsets. It then
 * strokes the bubble and the dots with one shared width-3 paint, pops both states and recycles the
 * pooled objects through the same looper.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class NgTabbarForumIconNormal extends SvgLoader {

	/**
	 * colors[0] is the stroke colour for both the bubble and the dots.
	 */
	public NgTabbarForumIconNormal() {
		super();
		mode = 0;
		width = 56;
		height = 56;
		flags = 0;
		colors = new int[] { 
		-14540254
		};
	}

	@Override
	public final void render(Object... args) {
		Canvas canvas_0 = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Matrix matrix_0 = this.obtainMatrix(looper);
		this.translate(matrix_0, -20, -10);
		Matrix matrix_1 = this.obtainMatrix(looper);
		this.translate(matrix_1, 20, 10);
		Paint paint_0 = this.obtainPaint(looper);
		paint_0.setFlags(389);
		paint_0.setStyle(Paint.Style.STROKE );
		Paint paint_1 = this.copyPaint(looper, paint_0);
		this.setStrokeWidth(paint_1, 1);
		canvas_0.save();
		Paint paint_2 = this.copyPaint(looper, paint_1);
		paint_2.setColor(this.colors[0]);
		this.setStrokeWidth(paint_2, 3);
		canvas_0.concat(matrix_0);
		canvas_0.save();
		canvas_0.concat(matrix_1);
		Paint paint_3 = this.copyPaint(looper, paint_2);
		Path path_0 = this.obtainPath(looper);
		// The bubble is a rounded rectangle from 6.5 to 49.5 across and 7.5 to 42.6 down, with
		// corners of 8.5 units. Its bottom edge leaves at x 23.1, dips to a tip near 28,49.4 and
		// comes back at 32.9. The 28 is half of the 56-wide grid.
		this.moveTo(path_0, 29.2f, 48.8f);
		this.lineTo(path_0, 32.9f, 42.6f);
		this.lineTo(path_0, 33.8f, 42.6f);
		this.lineTo(path_0, 41, 42.6f);
		this.cubicTo(path_0, 45.7f, 42.6f, 49.5f, 38.8f, 49.5f, 34.1f);
		this.lineTo(path_0, 49.5f, 16);
		this.cubicTo(path_0, 49.5f, 11.3f, 45.7f, 7.5f, 41, 7.5f);
		this.lineTo(path_0, 15, 7.5f);
		this.cubicTo(path_0, 10.3f, 7.5f, 6.5f, 11.3f, 6.5f, 16);
		this.lineTo(path_0, 6.5f, 34.1f);
		this.cubicTo(path_0, 6.5f, 38.8f, 10.3f, 42.6f, 15, 42.6f);
		this.lineTo(path_0, 23.1f, 42.6f);
		this.lineTo(path_0, 26.8f, 48.8f);
		this.cubicTo(path_0, 27.2f, 49.4f, 28.1f, 49.6f, 28.7f, 49.2f);
		this.cubicTo(path_0, 28.9f, 49.1f, 29, 49, 29.2f, 48.8f);
		path_0.close();
		// The bubble and the dots are drawn with the same paint_3, so they share colour and stroke
		// width.
		canvas_0.drawPath(path_0, paint_3);
		Path path_1 = this.obtainPath(looper);
		// The dots are circles of radius 1.5 centred at y 25 and at x 17, 28 and 39, which puts
		// them 11 units apart.
		this.moveTo(path_1, 17, 26.5f);
		this.cubicTo(path_1, 17.8f, 26.5f, 18.5f, 25.8f, 18.5f, 25);
		this.cubicTo(path_1, 18.5f, 24.2f, 17.8f, 23.5f, 17, 23.5f);
		this.cubicTo(path_1, 16.2f, 23.5f, 15.5f, 24.2f, 15.5f, 25);
		this.cubicTo(path_1, 15.5f, 25.8f, 16.2f, 26.5f, 17, 26.5f);
		path_1.close();
		this.moveTo(path_1, 28, 26.5f);
		this.cubicTo(path_1, 28.8f, 26.5f, 29.5f, 25.8f, 29.5f, 25);
		this.cubicTo(path_1, 29.5f, 24.2f, 28.8f, 23.5f, 28, 23.5f);
		this.cubicTo(path_1, 27.2f, 23.5f, 26.5f, 24.2f, 26.5f, 25);
		this.cubicTo(path_1, 26.5f, 25.8f, 27.2f, 26.5f, 28, 26.5f);
		path_1.close();
		this.moveTo(path_1, 39, 26.5f);
		this.cubicTo(path_1, 39.8f, 26.5f, 40.5f, 25.8f, 40.5f, 25);
		this.cubicTo(path_1, 40.5f, 24.2f, 39.8f, 23.5f, 39, 23.5f);
		this.cubicTo(path_1, 38.2f, 23.5f, 37.5f, 24.2f, 37.5f, 25);
		this.cubicTo(path_1, 37.5f, 25.8f, 38.2f, 26.5f, 39, 26.5f);
		path_1.close();
		canvas_0.drawPath(path_1, paint_3);
		// The two restores match the two saves made before the bubble.
		canvas_0.restore();
		canvas_0.restore();
		this.recycle(looper);
	}
}
