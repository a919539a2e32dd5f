/*
 * Draws the highlighted bubble icon in three layers, in this order: a gradient-filled bubble, the
 * same stroked outline as the normal variant, and a small face. The face is two short strokes and
 * a filled shape, drawn in place of the three dots. It is drawn under a third canvas state that
 * adds matrix_2's offset, so its coordinates stay near 0. Three restores match the three saves.
 * The gradient comes from initShaders, and every pooled object depends on the Looper passed in
 * args[1].
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class NgTabbarForumIconPressed extends SvgLoader {

	/**
	 * The slots are used by index: 0 for the outline, 1 for the left stroke, 2 for the right
	 * stroke and 3 for the filled shape. The values are equal, but each draw reads only its own
	 * slot.
	 */
	public NgTabbarForumIconPressed() {
		super();
		mode = 0;
		width = 56;
		height = 56;
		flags = 0;
		colors = new int[] { 
		-14540254, -14540254, -14540254, -14540254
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
		// The offset of 21,18 places the face inside the bubble: a local point at 0,0 is drawn 21
		// and 18 units along in the bubble's coordinates.
		Matrix matrix_2 = this.obtainMatrix(looper);
		this.translate(matrix_2, 21, 18);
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
		// The fill bubble spans 5 to 51 across and 6 to 44.1 down. That is 1.5 larger on each side
		// than the outline's 6.5 to 49.5 and 7.5 to 42.6, which matches the outer edge of the
		// width-3 stroke.
		this.moveTo(path_0, 33.8f, 44.1f);
		this.lineTo(path_0, 30.4f, 49.6f);
		this.cubicTo(path_0, 30.2f, 49.9f, 29.9f, 50.3f, 29.5f, 50.5f);
		this.cubicTo(path_0, 28.1f, 51.3f, 26.4f, 50.9f, 25.6f, 49.6f);
		this.lineTo(path_0, 22.3f, 44.1f);
		this.lineTo(path_0, 15, 44.1f);
		this.cubicTo(path_0, 9.5f, 44.1f, 5, 39.6f, 5, 34.1f);
		this.lineTo(path_0, 5, 16);
		this.cubicTo(path_0, 5, 10.5f, 9.5f, 6, 15, 6);
		this.lineTo(path_0, 41, 6);
		this.cubicTo(path_0, 46.5f, 6, 51, 10.5f, 51, 16);
		this.lineTo(path_0, 51, 34.1f);
		this.cubicTo(path_0, 51, 39.6f, 46.5f, 44.1f, 41, 44.1f);
		this.lineTo(path_0, 33.8f, 44.1f);
		path_0.close();
		Matrix matrix_3 = this.obtainMatrix(looper);
		// preScale of 46 stretches the unit gradient to 46 units before the offset of 5,6. This
		// matches the fill's 46-unit width starting at x 5.
		this.translate(matrix_3, 5, 6);
		matrix_3.preScale(46, 46);
		this.shaders[0].setLocalMatrix(matrix_3);
		paint_3.setShader(this.shaders[0]);
		path_0.setFillType(Path.FillType.EVEN_ODD);
		canvas_0.drawPath(path_0, paint_3);
		Paint paint_4 = this.copyPaint(looper, paint_2);
		paint_4.setColor(this.colors[0]);
		this.setStrokeWidth(paint_4, 3);
		Path path_3 = this.obtainPath(looper);
		this.moveTo(path_3, 29.2f, 48.8f);
		this.lineTo(path_3, 32.9f, 42.6f);
		this.lineTo(path_3, 33.8f, 42.6f);
		this.lineTo(path_3, 41, 42.6f);
		this.cubicTo(path_3, 45.7f, 42.6f, 49.5f, 38.8f, 49.5f, 34.1f);
		this.lineTo(path_3, 49.5f, 16);
		this.cubicTo(path_3, 49.5f, 11.3f, 45.7f, 7.5f, 41, 7.5f);
		this.lineTo(path_3, 15, 7.5f);
		this.cubicTo(path_3, 10.3f, 7.5f, 6.5f, 11.3f, 6.5f, 16);
		this.lineTo(path_3, 6.5f, 34.1f);
		this.cubicTo(path_3, 6.5f, 38.8f, 10.3f, 42.6f, 15, 42.6f);
		this.lineTo(path_3, 23.1f, 42.6f);
		this.lineTo(path_3, 26.8f, 48.8f);
		this.cubicTo(path_3, 27.2f, 49.4f, 28.1f, 49.6f, 28.7f, 49.2f);
		this.cubicTo(path_3, 28.9f, 49.1f, 29, 49, 29.2f, 48.8f);
		path_3.close();
		canvas_0.drawPath(path_3, paint_4);
		canvas_0.save();
		canvas_0.concat(matrix_2);
		// One paint draws both strokes. Colour, width, cap and join are set again before the
		// second stroke, so it takes slot 2. The strokes run from 0,0 to 3,2 and from 11,2 to
		// 14,0, mirrored about x 7.
		Paint paint_6 = this.copyPaint(looper, paint_2);
		paint_6.setColor(this.colors[1]);
		this.setStrokeWidth(paint_6, 2);
		paint_6.setStrokeCap(Paint.Cap.ROUND);
		paint_6.setStrokeJoin(Paint.Join.ROUND);
		Path path_9 = this.obtainPath(looper);
		this.moveTo(path_9, 0, 0);
		this.lineTo(path_9, 3, 2);
		canvas_0.drawPath(path_9, paint_6);
		paint_6.setColor(this.colors[2]);
		this.setStrokeWidth(paint_6, 2);
		paint_6.setStrokeCap(Paint.Cap.ROUND);
		paint_6.setStrokeJoin(Paint.Join.ROUND);
		Path path_10 = this.obtainPath(looper);
		this.moveTo(path_10, 11, 2);
		this.lineTo(path_10, 14, 0);
		canvas_0.drawPath(path_10, paint_6);
		// This paint is copied from paint_0, which never received the gradient, so the shape fills
		// with colors[3]. The shape spans x 3 to 11 with a flat top at y 5 and rounded lower
		// corners, centred on x 7 between the two strokes.
		Paint paint_12 = this.copyPaint(looper, paint_0);
		paint_12.setColor(this.colors[3]);
		Path path_13 = this.obtainPath(looper);
		this.moveTo(path_13, 3, 5);
		this.lineTo(path_13, 11, 5);
		this.lineTo(path_13, 11, 7);
		this.cubicTo(path_13, 11, 9.2f, 9.2f, 11, 7, 11);
		this.lineTo(path_13, 7, 11);
		this.cubicTo(path_13, 4.8f, 11, 3, 9.2f, 3, 7);
		this.lineTo(path_13, 3, 5);
		path_13.close();
		path_13.setFillType(Path.FillType.EVEN_ODD);
		canvas_0.drawPath(path_13, paint_12);
		// The three restores undo matrix_2, matrix_1 and matrix_0 in that order.
		canvas_0.restore();
		canvas_0.restore();
		canvas_0.restore();
		this.recycle(looper);
	}


	/**
	 * Builds the same horizontal two-stop CLAMP gradient as the highlighted tile icon. render
	 * sizes it through its local matrix and needs it in shaders[0] before drawing.
	 */
	@Override
	protected final void initShaders() {
		this.shaders = new Shader[] { this.createLinearGradient(0, 0.5f, 1, 0.5f, new int[] { -9920, -13274 }, new float[] { 0, 1 }, Shader.TileMode.CLAMP) };
	}
}
