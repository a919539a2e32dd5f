/*
 * Draws the highlighted variant of the four-tile icon. The tiles are first filled with a
 * horizontal two-stop linear gradient, then stroked with the same width-3 outline the normal
 * variant uses. initShaders builds the gradient into shaders[0]. render reads that gradient, fits
 * it to the fill's bounds through a local matrix and attaches it to a fill paint. The fill is
 * drawn before the outline so the stroke lies on top of the gradient's edges. Every pooled object
 * comes from the Looper in args[1] and is released by recycle at the end.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class NgTabbarClassifyIconPressed extends SvgLoader {

	/**
	 * colors[0] is only the outline colour; the gradient colours are set in initShaders, not in
	 * this array.
	 */
	public NgTabbarClassifyIconPressed() {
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
		Matrix matrix_0 = this.obtainMatrix(looper);
		this.translate(matrix_0, -20, -10);
		Matrix matrix_1 = this.obtainMatrix(looper);
		this.translate(matrix_1, 20, 10);
		// Two independent base paints are set up here. paint_0 is the fill base, copied into
		// paint_3 for the gradient. paint_1 is the stroke base, reaching the outline paint_4
		// through paint_2.
		Paint paint_0 = this.obtainPaint(looper);
		paint_0.setFlags(389);
		paint_0.setStyle(Paint.Style.FILL );
		Paint paint_1 = this.obtainPaint(looper);
		paint_1.setFlags(389);
		paint_1.setStyle(Paint.Style.STROKE );
		Paint paint_2 = this.copyPaint(looper, paint_1);
		this.setStrokeWidth(paint_2, 1);
		canvas_0.save();
		canvas_0.concat(matrix_0);
		canvas_0.save();
		canvas_0.concat(matrix_1);
		Paint paint_3 = this.copyPaint(looper, paint_0);
		Path path_0 = this.obtainPath(looper);
		// The fill tiles are larger than the outline tiles: they span 5 to 27 or 29 to 51, against
		// 6.5 to 25.5 or 30.5 to 49.5. A width-3 stroke centred on 6.5 covers 5 to 8, so the
		// fill's outer edge meets the stroke's outer edge.
		this.moveTo(path_0, 47.6f, 47.8f);
		this.lineTo(path_0, 47.7f, 47.7f);
		this.cubicTo(path_0, 49.6f, 45.7f, 50.9f, 43, 50.9f, 40);
		this.cubicTo(path_0, 50.9f, 36.9f, 49.6f, 34.2f, 47.7f, 32.2f);
		this.cubicTo(path_0, 45.7f, 30.3f, 42.9f, 29, 39.9f, 29);
		this.lineTo(path_0, 29.8f, 29);
		this.cubicTo(path_0, 29.4f, 29, 29, 29.4f, 29, 29.8f);
		this.lineTo(path_0, 29, 40);
		this.cubicTo(path_0, 29, 42.9f, 30.1f, 45.6f, 32.2f, 47.7f);
		this.cubicTo(path_0, 34.2f, 49.7f, 37, 50.9f, 39.9f, 50.9f);
		this.cubicTo(path_0, 42.9f, 50.9f, 45.6f, 49.7f, 47.6f, 47.8f);
		path_0.close();
		this.moveTo(path_0, 40, 5);
		this.cubicTo(path_0, 37, 5, 34.2f, 6.2f, 32.2f, 8.2f);
		this.cubicTo(path_0, 30.2f, 10.2f, 29, 13, 29, 16);
		this.lineTo(path_0, 29, 26.2f);
		this.cubicTo(path_0, 29, 26.6f, 29.4f, 27, 29.8f, 27);
		this.lineTo(path_0, 40, 27);
		this.cubicTo(path_0, 42.9f, 27, 45.7f, 25.8f, 47.8f, 23.8f);
		this.cubicTo(path_0, 49.8f, 21.7f, 51, 18.9f, 51, 16);
		this.cubicTo(path_0, 51, 13, 49.8f, 10.2f, 47.8f, 8.2f);
		this.lineTo(path_0, 47.8f, 8.2f);
		this.cubicTo(path_0, 45.8f, 6.2f, 43, 5, 40, 5);
		path_0.close();
		this.moveTo(path_0, 16, 51);
		this.cubicTo(path_0, 18.9f, 51, 21.7f, 49.8f, 23.8f, 47.8f);
		this.cubicTo(path_0, 25.8f, 45.7f, 27, 42.9f, 27, 40);
		this.lineTo(path_0, 27, 29.8f);
		this.cubicTo(path_0, 27, 29.4f, 26.6f, 29, 26.2f, 29);
		this.lineTo(path_0, 16, 29);
		this.cubicTo(path_0, 13, 29, 10.2f, 30.2f, 8.2f, 32.2f);
		this.cubicTo(path_0, 6.2f, 34.2f, 5, 37, 5, 40);
		this.cubicTo(path_0, 5, 43, 6.2f, 45.8f, 8.2f, 47.8f);
		this.lineTo(path_0, 8.3f, 47.9f);
		this.cubicTo(path_0, 10.3f, 49.8f, 13, 51, 16, 51);
		path_0.close();
		this.moveTo(path_0, 23.8f, 8.2f);
		this.cubicTo(path_0, 21.8f, 6.2f, 19, 5, 16, 5);
		this.cubicTo(path_0, 13, 5, 10.2f, 6.2f, 8.2f, 8.2f);
		this.cubicTo(path_0, 6.2f, 10.2f, 5, 13, 5, 16);
		this.cubicTo(path_0, 5, 19, 6.2f, 21.8f, 8.2f, 23.8f);
		this.lineTo(path_0, 8.2f, 23.8f);
		this.cubicTo(path_0, 10.3f, 25.8f, 13.1f, 27, 16, 27);
		this.lineTo(path_0, 26.2f, 27);
		this.cubicTo(path_0, 26.6f, 27, 27, 26.6f, 27, 26.2f);
		this.lineTo(path_0, 27, 16);
		this.cubicTo(path_0, 27, 13, 25.8f, 10.3f, 23.9f, 8.3f);
		this.lineTo(path_0, 23.8f, 8.2f);
		path_0.close();
		// The gradient runs from x 0 to x 1 in unit space. Android's preScale applies the scale of
		// 47 before the offset already placed in matrix_2, so the gradient's end at x 1 lands 47
		// units past the left edge at 5. That covers the fill, which is 46 units wide.
		Matrix matrix_2 = this.obtainMatrix(looper);
		this.translate(matrix_2, 5, 5);
		matrix_2.preScale(47, 47);
		// setLocalMatrix changes the shader object held in shaders[0] itself, so this mapping
		// stays on it after render returns and is set again on every call.
		this.shaders[0].setLocalMatrix(matrix_2);
		paint_3.setShader(this.shaders[0]);
		// Under even-odd filling, a point is filled when it lies inside an odd number of subpaths.
		// These four fill tiles do not overlap, so each one is filled whole.
		path_0.setFillType(Path.FillType.EVEN_ODD);
		canvas_0.drawPath(path_0, paint_3);
		// The outline paint starts from the width-1 stroke paint, then takes a width of 3 and
		// colors[0]. That matches the normal variant's stroke.
		Paint paint_4 = this.copyPaint(looper, paint_2);
		paint_4.setColor(this.colors[0]);
		this.setStrokeWidth(paint_4, 3);
		// This outline path uses the same coordinates as the normal variant's path.
		Path path_3 = this.obtainPath(looper);
		this.moveTo(path_3, 46.5f, 46.7f);
		this.lineTo(path_3, 46.6f, 46.6f);
		this.cubicTo(path_3, 48.4f, 44.9f, 49.4f, 42.5f, 49.4f, 40);
		this.cubicTo(path_3, 49.4f, 37.4f, 48.4f, 35, 46.6f, 33.3f);
		this.cubicTo(path_3, 44.8f, 31.5f, 42.5f, 30.5f, 39.9f, 30.5f);
		this.lineTo(path_3, 30.5f, 30.5f);
		this.lineTo(path_3, 30.5f, 40);
		this.cubicTo(path_3, 30.5f, 42.5f, 31.5f, 44.9f, 33.3f, 46.6f);
		this.cubicTo(path_3, 35, 48.4f, 37.4f, 49.4f, 39.9f, 49.4f);
		this.cubicTo(path_3, 42.4f, 49.4f, 44.8f, 48.4f, 46.5f, 46.7f);
		path_3.close();
		this.moveTo(path_3, 30.5f, 25.5f);
		this.lineTo(path_3, 40, 25.5f);
		this.cubicTo(path_3, 42.5f, 25.5f, 44.9f, 24.5f, 46.7f, 22.7f);
		this.cubicTo(path_3, 48.5f, 20.9f, 49.5f, 18.5f, 49.5f, 16);
		this.cubicTo(path_3, 49.5f, 13.5f, 48.5f, 11.2f, 46.9f, 9.4f);
		this.lineTo(path_3, 46.7f, 9.3f);
		this.cubicTo(path_3, 44.9f, 7.5f, 42.6f, 6.5f, 40, 6.5f);
		this.cubicTo(path_3, 37.4f, 6.5f, 35, 7.5f, 33.3f, 9.3f);
		this.cubicTo(path_3, 31.5f, 11.1f, 30.5f, 13.4f, 30.5f, 16);
		this.lineTo(path_3, 30.5f, 25.5f);
		path_3.close();
		this.moveTo(path_3, 25.5f, 30.5f);
		this.lineTo(path_3, 16, 30.5f);
		this.cubicTo(path_3, 13.4f, 30.5f, 11.1f, 31.5f, 9.3f, 33.3f);
		this.cubicTo(path_3, 7.5f, 35.1f, 6.5f, 37.4f, 6.5f, 40);
		this.cubicTo(path_3, 6.5f, 42.6f, 7.5f, 45, 9.3f, 46.7f);
		this.lineTo(path_3, 9.3f, 46.8f);
		this.cubicTo(path_3, 11.1f, 48.5f, 13.5f, 49.5f, 16, 49.5f);
		this.lineTo(path_3, 16, 49.5f);
		this.cubicTo(path_3, 18.5f, 49.5f, 20.9f, 48.5f, 22.7f, 46.7f);
		this.cubicTo(path_3, 24.5f, 44.9f, 25.5f, 42.5f, 25.5f, 40);
		this.lineTo(path_3, 25.5f, 30.5f);
		path_3.close();
		this.moveTo(path_3, 9.5f, 22.9f);
		this.cubicTo(path_3, 11.2f, 24.6f, 13.6f, 25.5f, 16, 25.5f);
		this.lineTo(path_3, 25.5f, 25.5f);
		this.lineTo(path_3, 25.5f, 16);
		this.cubicTo(path_3, 25.5f, 13.5f, 24.5f, 11.1f, 22.8f, 9.4f);
		this.lineTo(path_3, 22.8f, 9.3f);
		this.lineTo(path_3, 22.7f, 9.3f);
		this.cubicTo(path_3, 21, 7.5f, 18.6f, 6.5f, 16, 6.5f);
		this.cubicTo(path_3, 13.4f, 6.5f, 11.1f, 7.5f, 9.3f, 9.3f);
		this.cubicTo(path_3, 7.5f, 11.1f, 6.5f, 13.4f, 6.5f, 16);
		this.cubicTo(path_3, 6.5f, 18.6f, 7.5f, 20.9f, 9.3f, 22.7f);
		this.lineTo(path_3, 9.5f, 22.9f);
		path_3.close();
		canvas_0.drawPath(path_3, paint_4);
		// The two restores match the two saves made before the fill.
		canvas_0.restore();
		canvas_0.restore();
		this.recycle(looper);
	}


	/**
	 * Builds the one shader that render dereferences as shaders[0], so it has to run before
	 * render. The endpoints (0,0.5) and (1,0.5) are in unit space and only reach the icon's size
	 * through the local matrix set in render. CLAMP repeats the end colours beyond 0 and 1.
	 */
	@Override
	protected final void initShaders() {
		this.shaders = new Shader[] { this.createLinearGradient(0, 0.5f, 1, 0.5f, new int[] { -9920, -13274 }, new float[] { 0, 1 }, Shader.TileMode.CLAMP) };
	}
}
