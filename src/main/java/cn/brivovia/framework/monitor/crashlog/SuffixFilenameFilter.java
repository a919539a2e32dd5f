/*
 * Accepts a directory entry when its name ends with any of the given suffixes; an empty list
 * accepts nothing, and matching is case-sensitive.
 */
package cn.brivovia.framework.monitor.crashlog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

final class SuffixFilenameFilter implements FilenameFilter {
    final List<String> suffixes;

    SuffixFilenameFilter(List<String> suffixes) {
        this.suffixes = suffixes;
    }

    @Override
    public final boolean accept(File dir, String name) {
        for (String suffix : this.suffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
