/*
 * Interpolates between two ARGB colours channel by channel, after clamping the fraction to 0..1.
 */
package cn.brivovia.library.uilib.generic.base;

/**
 * Colour arithmetic.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * The colour fraction of the way from startColor to endColor, blending each ARGB channel.
     */
    public static int evaluate(float fraction, int startColor, int endColor) {
        float f = Math.max(0f, Math.min(1f, fraction));
        // Each channel is shifted down and masked to 0..255, blended, then packed back in the same
        // order.
        int a = blend((startColor >>> 24) & 0xff, (endColor >>> 24) & 0xff, f);
        int r = blend((startColor >> 16) & 0xff, (endColor >> 16) & 0xff, f);
        int g = blend((startColor >> 8) & 0xff, (endColor >> 8) & 0xff, f);
        int b = blend(startColor & 0xff, endColor & 0xff, f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(int start, int end, float fraction) {
        // Rounds to the nearest integer; for example, 0 to 255 at 0.5 gives 128.
        return Math.round(start + (end - start) * fraction);
    }
}
