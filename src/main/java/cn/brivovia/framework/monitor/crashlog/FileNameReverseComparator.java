/*
 * Sorts File objects by negating String.compareTo on their names, so "b.log" comes before "a.log";
 * any non-File argument fails the cast.
 */
package cn.brivovia.framework.monitor.crashlog;

import java.io.File;
import java.util.Comparator;

// Orders files by name, descending.
final class FileNameReverseComparator implements Comparator {
    final CrashLogManager manager;

    FileNameReverseComparator(CrashLogManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        return -((File) lhs).getName().compareTo(((File) rhs).getName());
    }
}
