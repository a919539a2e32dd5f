/*
 * Holds one entry the scan found, with a type code set by CleanPresenter; only the checked flag
 * changes after construction.
 */
package cn.brivovia.library.moneyshield.ui.state;

/**
 * One thing the clean page offers to remove: a package file, a cache file or an empty folder, its
 * size in bytes and whether the user keeps it checked for removal.
 */
public class CleanItem {
    /**
     * Codes set by the scan: package files, cache entries and empty folders.
     */
    public static final int TYPE_APK = 1;
    public static final int TYPE_CACHE = 2;
    public static final int TYPE_RESIDUAL = 3;

    public final int type;
    public final String name;
    public final String path;
    public final long size;
    /**
     * Items start checked, so a clean with no changes removes everything found.
     */
    private boolean checked = true;

    public CleanItem(int type, String name, String path, long size) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
