/*
 * Turns a byte count into short display text. Each method divides by 1024 while the value is above
 * 900, up to five times, and then picks the number of decimals by magnitude. formatSize returns
 * number and unit together, formatNumber returns only the number, and formatUnit returns only the
 * unit.
 */
package cn.brivovia.library.moneyshield.util;

import android.content.Context;

/**
 * 文件大小计算工具
 */
public final class FileSizeFormatter {

    /**
     * Byte单位
     */
    public static String formatSize(Context context, long size) {
        // The context is used only for this null check, which yields an empty string.
        if (context == null) {
            return "";
        }
        String format;
        double sizeD = (double) size;
        String unit = "B";
        // The step threshold is 900, not 1024, so 950 bytes becomes 0.93 KB rather than 950 B.
        if (sizeD > 900) {
            unit = "KB";
            sizeD /= 1024.0D;
        }
        if (sizeD > 900) {
            unit = "MB";
            sizeD /= 1024.0D;
        }
        if (sizeD > 900) {
            unit = "GB";
            sizeD /= 1024.0D;
        }
        if (sizeD > 900) {
            unit = "TB";
            sizeD /= 1024.0D;
        }
        if (sizeD > 900) {
            unit = "PB";
            sizeD /= 1024.0D;
        }
        // Values below 1 get two decimals, below 10 one, otherwise none: 1,500,000 bytes becomes
        // 1464.8 KB, then 1.43 MB, printed as "1.4MB". Negative input never steps up and prints in
        // B with two decimals.
        if (sizeD < 1) {
            format = String.format("%.2f", Double.valueOf(sizeD)) + unit;
        } else if (sizeD < 10) {
            format = String.format("%.1f", Double.valueOf(sizeD)) + unit;
        } else {
            format = String.format("%.0f", Double.valueOf(sizeD)) + unit;
        }
        return format;
    }

    public static String formatNumber(Context context, long size) {
        if (context == null) {
            return "";
        }
        String format;
        double sizeD = (double) size;
        if (sizeD > 900) {
            sizeD /= 1024.0D;
        }
        if (sizeD > 900) {
            sizeD /= 1024.0D;
        }
        if (sizeD > 900) {
            sizeD /= 1024.0D;
        }
        if (sizeD > 900) {
            sizeD /= 1024.0D;
        }
        if (sizeD > 900) {
            sizeD /= 1024.0D;
        }
        // Uses the same scaling and rounding as formatSize but leaves off the unit, giving the
        // number for the unit that formatUnit picks for the same size.
        if (sizeD < 1) {
            format = String.format("%.2f", Double.valueOf(sizeD));
        } else if (sizeD < 10) {
            format = String.format("%.1f", Double.valueOf(sizeD));
        } else {
            format = String.format("%.0f", Double.valueOf(sizeD));
        }
        return format;
    }

    /**
     * 获取单位
     */
    public static String formatUnit(Context context, long size) {
        if (context == null) {
            return "";
        }
        String unit;
        double sizeD = (double) size;
        unit = "B";
        // Walks the same thresholds as formatSize only to choose the unit; the number is never
        // formatted here.
        if (sizeD > 900) {
            unit = "KB";
            sizeD /= 1024.0D;
        }
        if (sizeD > 900) {
            unit = "MB";
            sizeD /= 1024.0D;
        }
        if (sizeD > 900) {
            unit = "GB";
            sizeD /= 1024.0D;
        }
        if (sizeD > 900) {
            unit = "TB";
            sizeD /= 1024.0D;
        }
        if (sizeD > 900) {
            unit = " PB";
        }
        return unit;
    }
}
