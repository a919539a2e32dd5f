/*
 * Writes a fragment's dump output into the debug log, one log line per text row.
 */
package cn.brivovia.library.util;

import android.support.v4.app.Fragment;

import cn.brivovia.library.stat.log.StatLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Debug help for pages.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Writes the fragment's full state (its arguments, views and child fragments), row by row, to
     * the debug log.
     */
    public static void buildFullRows(Fragment fragment) {
        StringWriter rows = new StringWriter();
        PrintWriter writer = new PrintWriter(rows);
        // The dump goes into a string buffer first, flushed so that the split below sees all of
        // it.
        fragment.dump("", null, writer, null);
        writer.flush();
        for (String row : rows.toString().split("\n")) {
            // The row is passed as an argument to %s, so a % inside it is not read as a format.
            StatLogger.debug("%s", row);
        }
    }
}
