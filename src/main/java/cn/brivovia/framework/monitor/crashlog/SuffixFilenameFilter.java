package cn.brivovia.framework.monitor.crashlog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/**
 * Accepts a file name if it ends with any suffix in the list. An empty list accepts nothing.
 */
final class SuffixFilenameFilter implements FilenameFilter {
    final List suffixes;

    SuffixFilenameFilter(List list) {
        this.suffixes = list;
    }

    @Override
    public final boolean accept(File file, String str) {
        for (String suffix : (List<String>) this.suffixes) {
            if (str.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
