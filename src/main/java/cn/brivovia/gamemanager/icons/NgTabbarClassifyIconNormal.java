/*
 * Draws a stroked outline icon of four rounded tiles arranged two by two on a 56 by 56 grid. The
 * drawing objects come from the SvgLoader base and are keyed by the Looper passed in. render takes
 * the Canvas from args[0] and the Looper from args[1], then builds two matrices and a chain of
 * paints, each paint copied from the one before. It pushes two canvas states, strokes one combined
 * path, pops both states and hands the objects back through recycle. Every obtain and copy call
 * takes that same looper, so they all belong to one render pass.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class NgTabbarClassifyIconNormal extends SvgLoader {

	/**
	 * Fixes the viewport at 56 by 56 and supplies the single colour that render reads as colors[0]
	 * for the stroke.
	 */
	public NgTabbarClassifyIconNormal() {
		super();
		mode = 0;
		width = 56;
		height = 56;
		flags = 0;
		colors = new int[] { 
		-16777216
		};
	}

	@Override
	public final void render(Object... args) {
		Canvas canvas_0 = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		// The two matrices get equal and opposite offsets, -20,-10 and 20,10, and each is
		// concatenated under its own save.
		Matrix matrix_0 = this.obtainMatrix(looper);
		this.translate(matrix_0, -20, -10);
		Matrix matrix_1 = this.obtainMatrix(looper);
		this.translate(matrix_1, 20, 10);
		Paint paint_0 = this.obtainPaint(looper);
		paint_0.setFlags(389);
		paint_0.setStyle(Paint.Style.STROKE );
		Paint paint_1 = this.copyPaint(looper, paint_0);
		// This width of 1 is overwritten with 3 on the copy below, and only copies of that width-3
		// paint draw.
		this.setStrokeWidth(paint_1, 1);
		canvas_0.save();
		Paint paint_2 = this.copyPaint(looper, paint_1);
		paint_2.setColor(this.colors[0]);
		this.setStrokeWidth(paint_2, 3);
		canvas_0.concat(matrix_0);
		canvas_0.save();
		canvas_0.concat(matrix_1);
		// paint_3 inherits the stroke style from paint_0, the colour from colors[0] and the width
		// of 3 through the chain of copies.
		Paint paint_3 = this.copyPaint(looper, paint_2);
		Path path_0 = this.obtainPath(looper);
		// Each of the four closed subpaths spans 19 units, from 6.5 to 25.5 or from 30.5 to 49.5
		// on each axis. Each tile keeps one square corner toward the centre, at 25.5 or 30.5, and
		// is rounded elsewhere.
		this.moveTo(path_0, 46.5f, 46.7f);
		this.lineTo(path_0, 46.6f, 46.6f);
		this.cubicTo(path_0, 48.4f, 44.9f, 49.4f, 42.5f, 49.4f, 40);
		this.cubicTo(path_0, 49.4f, 37.4f, 48.4f, 35, 46.6f, 33.3f);
		this.cubicTo(path_0, 44.8f, 31.5f, 42.5f, 30.5f, 39.9f, 30.5f);
		this.lineTo(path_0, 30.5f, 30.5f);
		this.lineTo(path_0, 30.5f, 40);
		this.cubicTo(path_0, 30.5f, 42.5f, 31.5f, 44.9f, 33.3f, 46.6f);
		this.cubicTo(path_0, 35, 48.4f, 37.4f, 49.4f, 39.9f, 49.4f);
		this.cubicTo(path_0, 42.4f, 49.4f, 44.8f, 48.4f, 46.5f, 46.7f);
		path_0.close();
		this.moveTo(path_0, 30.5f, 25.5f);
		this.lineTo(path_0, 40, 25.5f);
		this.cubicTo(path_0, 42.5f, 25.5f, 44.9f, 24.5f, 46.7f, 22.7f);
		this.cubicTo(path_0, 48.5f, 20.9f, 49.5f, 18.5f, 49.5f, 16);
		this.cubicTo(path_0, 49.5f, 13.5f, 48.5f, 11.2f, 46.9f, 9.4f);
		this.lineTo(path_0, 46.7f, 9.3f);
		this.cubicTo(path_0, 44.9f, 7.5f, 42.6f, 6.5f, 40, 6.5f);
		this.cubicTo(path_0, 37.4f, 6.5f, 35, 7.5f, 33.3f, 9.3f);
		this.cubicTo(path_0, 31.5f, 11.1f, 30.5f, 13.4f, 30.5f, 16);
		this.lineTo(path_0, 30.5f, 25.5f);
		path_0.close();
		this.moveTo(path_0, 25.5f, 30.5f);
		this.lineTo(path_0, 16, 30.5f);
		this.cubicTo(path_0, 13.4f, 30.5f, 11.1f, 31.5f, 9.3f, 33.3f);
		this.cubicTo(path_0, 7.5f, 35.1f, 6.5f, 37.4f, 6.5f, 40);
		this.cubicTo(path_0, 6.5f, 42.6f, 7.5f, 45, 9.3f, 46.7f);
		this.lineTo(path_0, 9.3f, 46.8f);
		this.cubicTo(path_0, 11.1f, 48.5f, 13.5f, 49.5f, 16, 49.5f);
		this.lineTo(path_0, 16, 49.5f);
		this.cubicTo(path_0, 18.5f, 49.5f, 20.9f, 48.5f, 22.7f, 46.7f);
		this.cubicTo(path_0, 24.5f, 44.9f, 25.5f, 42.5f, 25.5f, 40);
		this.lineTo(path_0, 25.5f, 30.5f);
		path_0.close();
		this.moveTo(path_0, 9.5f, 22.9f);
		this.cubicTo(path_0, 11.2f, 24.6f, 13.6f, 25.5f, 16, 25.5f);
		this.lineTo(path_0, 25.5f, 25.5f);
		this.lineTo(path_0, 25.5f, 16);
		this.cubicTo(path_0, 25.5f, 13.5f, 24.5f, 11.1f, 22.8f, 9.4f);
		this.lineTo(path_0, 22.8f, 9.3f);
		this.lineTo(path_0, 22.7f, 9.3f);
		this.cubicTo(path_0, 21, 7.5f, 18.6f, 6.5f, 16, 6.5f);
		this.cubicTo(path_0, 13.4f, 6.5f, 11.1f, 7.5f, 9.3f, 9.3f);
		this.cubicTo(path_0, 7.5f, 11.1f, 6.5f, 13.4f, 6.5f, 16);
		this.cubicTo(path_0, 6.5f, 18.6f, 7.5f, 20.9f, 9.3f, 22.7f);
		this.lineTo(path_0, 9.5f, 22.9f);
		path_0.close();
		// All four tiles go out in one drawPath call with the same paint.
		canvas_0.drawPath(path_0, paint_3);
		// The two restores undo the two saves in reverse order, so the caller's canvas matrix is
		// back as it was before render.
		canvas_0.restore();
		canvas_0.restore();
		// Runs after the last drawPath. looper is the same object passed to every obtain
		// and copy call above.
		this.recycle(looper);
	}
}
