/*
 * Holds the static setup of the SVG library and the shared machinery of every generated icon. init
 * and setProvider set process-wide state that load, create and displayMetrics read. SvgDrawable
 * fills the scale, viewport and density fields, then calls draw, which creates gradient shaders
 * once and passes the current Looper to render. render borrows Paints, Paths and Matrices from
 * that Looper's pool and must call recycle at its end, which rewinds the pool indices so the next
 * render reuses the same objects.
 */
package cn.elravo.svg;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.elravo.svg.element.SvgElement;

/**
 * Base class of the generated icons. An icon sets its size in SVG units, its colours, mode and
 * flags in its constructor, and draws itself in {@link #render(Object...)} from a Canvas (args[0]),
 * the Looper of the drawing thread (args[1]) and the drawable's bounds (args[2]). Paints, paths and
 * matrices come from a pool kept per Looper and are handed back by {@link #recycle(Looper)} at the
 * end of each render.
 * <p>
 * The static part is the entry of the SVG library: {@link #init(Context)} and
 * {@link #setProvider(SvgProvider)} at start, {@link #load(int)} to get the icon of a raw id. An
 * icon with flag 8 keeps state per user (an animated one) and is not shared by the provider.
 */
public abstract class SvgLoader {

    /**
     * Mode of an icon that follows the width of its bounds: it is scaled by height only and reads
     * the bounds width through {@link SvgIcon#computeBounds}.
     */
    static final int MODE_STRETCH = 1;

    /**
     * Null until init runs; displayMetrics then falls back to the system display metrics.
     */
    private static Context context;
    private static SvgProvider provider;
    /**
     * One pool per Looper, created on first use and kept; the map is reached from any thread and
     * guarded by its own monitor.
     */
    private static final Map<Looper, Pool> POOLS = new HashMap<>();

    protected int width;
    protected int height;
    /**
     * The colours the icon draws with; SvgDrawable.setColor writes into this array directly, so
     * every user of the instance sees the change. May be null.
     */
    protected int[] colors;
    protected int mode;
    protected int flags;
    /**
     * The drawable's bounds in SVG units, for icons that compute them.
     */
    protected Rect bounds;
    /**
     * Written by SvgDrawable before each render from the ratio of bounds to icon size; 1 until the
     * first draw.
     */
    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected Shader[] shaders;

    /**
     * Set by the drawable before drawing: its bounds in pixels and the screen density.
     */
    public Rect viewport;
    public float density;

    /**
     * Per instance and never reset, so initShaders runs at most once for each icon.
     */
    private boolean shadersReady;

    /*-------静态入口-------*/

    /**
     * Keeps the application context, used for the screen density.
     */
    public static void init(Context ctx) {
        // Keeping the application context, when there is one, avoids holding on to an activity
        // passed as ctx.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void setProvider(SvgProvider svgProvider) {
        provider = svgProvider;
    }

    /**
     * Returns the icon of a raw resource id through the installed provider, or null when no
     * provider is installed or the id is unknown.
     */
    public static SvgLoader load(int resId) {
        return provider == null ? null : provider.getIcon(resId);
    }

    /**
     * Creates a new, unshared icon of a raw resource id.
     */
    static SvgLoader create(int resId) {
        // Same null rule as load; SvgLoader2.newDrawable uses it for a drawable whose colours must
        // not affect others.
        return provider == null ? null : provider.createIcon(resId);
    }

    static DisplayMetrics displayMetrics() {
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        return android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    static Context context() {
        return context;
    }

    /*-------图标-------*/

    /**
     * Draws the icon in SVG units: args[0] Canvas, args[1] Looper, args[2] bounds Rect.
     */
    public abstract void render(Object... args);

    public final int getFlags() {
        return flags;
    }

    public final int width() {
        return width;
    }

    public final int height() {
        return height;
    }

    /**
     * The elements of an icon that is animated element by element; null for a plain icon.
     */
    public SvgElement[] getElements() {
        return null;
    }

    /**
     * Hook where an icon with gradients creates its {@link #shaders}; called once before the first
     * render.
     */
    protected void initShaders() {
    }

    /**
     * Renders the icon, creating its shaders first if this is the first time.
     */
    final void draw(android.graphics.Canvas canvas, Rect rect) {
        if (!shadersReady) {
            initShaders();
            shadersReady = true;
        }
        // Looper.myLooper() is null on a thread without a Looper; the obtain methods then allocate
        // fresh objects.
        render(canvas, Looper.myLooper(), rect);
    }

    /*-------绘制辅助函数-------*/

    protected final Paint obtainPaint(Looper looper) {
        Pool pool = pool(looper);
        if (pool == null) {
            return new Paint();
        }
        Paint paint;
        // Example: a render that obtains three paints uses indices 0 to 2; after recycle the next
        // render gets the same three back, reset, and the list only grows when a render needs
        // more.
        if (pool.paintIndex < pool.paints.size()) {
            paint = pool.paints.get(pool.paintIndex);
            // reset clears settings left by the previous render so they do not carry into this
            // one.
            paint.reset();
        } else {
            paint = new Paint();
            pool.paints.add(paint);
        }
        pool.paintIndex++;
        return paint;
    }

    /**
     * A pooled paint with the settings of source.
     */
    protected final Paint copyPaint(Looper looper, Paint source) {
        Paint paint = obtainPaint(looper);
        // The pooled paint is reset first, then takes every setting of source; source itself is
        // not changed.
        paint.set(source);
        return paint;
    }

    protected final Path obtainPath(Looper looper) {
        Pool pool = pool(looper);
        if (pool == null) {
            return new Path();
        }
        Path path;
        if (pool.pathIndex < pool.paths.size()) {
            path = pool.paths.get(pool.pathIndex);
            path.reset();
        } else {
            path = new Path();
            pool.paths.add(path);
        }
        pool.pathIndex++;
        return path;
    }

    protected final Matrix obtainMatrix(Looper looper) {
        Pool pool = pool(looper);
        if (pool == null) {
            return new Matrix();
        }
        Matrix matrix;
        if (pool.matrixIndex < pool.matrices.size()) {
            matrix = pool.matrices.get(pool.matrixIndex);
            matrix.reset();
        } else {
            matrix = new Matrix();
            pool.matrices.add(matrix);
        }
        pool.matrixIndex++;
        return matrix;
    }

    /**
     * Hands every object obtained on this Looper back to its pool.
     */
    protected final void recycle(Looper looper) {
        // Only the indices are rewound and the objects stay in the lists, so anything obtained in
        // a render must not be kept past it: the next obtain on the same Looper hands it out
        // again.
        Pool pool = pool(looper);
        if (pool != null) {
            pool.paintIndex = 0;
            pool.pathIndex = 0;
            pool.matrixIndex = 0;
        }
    }

    protected final void moveTo(Path path, float x, float y) {
        path.moveTo(x, y);
    }

    protected final void lineTo(Path path, float x, float y) {
        path.lineTo(x, y);
    }

    protected final void cubicTo(Path path, float x1, float y1, float x2, float y2, float x3, float y3) {
        path.cubicTo(x1, y1, x2, y2, x3, y3);
    }

    protected final void setStrokeWidth(Paint paint, float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    protected final void setTextSize(Paint paint, float textSize) {
        paint.setTextSize(textSize);
    }

    /**
     * Adds a translation applied to points before the matrix's current mapping.
     */
    protected final void translate(Matrix matrix, float dx, float dy) {
        // With preTranslate, a point is translated first and then mapped by what the matrix
        // already held.
        matrix.preTranslate(dx, dy);
    }

    protected final void setValues(Matrix matrix, float[] values) {
        matrix.setValues(values);
    }

    protected final Shader createLinearGradient(float x0, float y0, float x1, float y1, int[] gradientColors,
                                                float[] positions, Shader.TileMode tileMode) {
        return new LinearGradient(x0, y0, x1, y1, gradientColors, positions, tileMode);
    }

    /**
     * No pool for a thread without a Looper: such a render gets fresh objects.
     */
    private static Pool pool(Looper looper) {
        // A null Looper gets no pool, and recycle then has nothing to rewind.
        if (looper == null) {
            return null;
        }
        // Only the lookup is synchronized; through draw, a pool is only reached with the current
        // thread's Looper.
        synchronized (POOLS) {
            Pool pool = POOLS.get(looper);
            if (pool == null) {
                pool = new Pool();
                POOLS.put(looper, pool);
            }
            return pool;
        }
    }

    /**
     * The lists grow to the most objects one render has needed; each index counts how many have
     * been handed out since the last recycle.
     */
    private static final class Pool {
        final ArrayList<Paint> paints = new ArrayList<>();
        final ArrayList<Path> paths = new ArrayList<>();
        final ArrayList<Matrix> matrices = new ArrayList<>();
        int paintIndex;
        int pathIndex;
        int matrixIndex;
    }
}
