/*
 * Turns text into an int, falling back to a default given by the caller instead of throwing.
 */
package cn.brivovia.library.util;

/**
 * Number parsing that does not throw.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /** The text as an int; the default for null or text that is not an int. */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Whitespace is trimmed first, so " 42 " gives 42, while "4.2" or the out-of-range
            // "3000000000" gives the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
