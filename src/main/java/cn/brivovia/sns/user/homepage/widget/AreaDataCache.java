/*
 * Process-wide holder for the province list, with names kept parallel to it by index. The location
 * page's back handling copies areas from it to show the provinces again.
 */
package cn.brivovia.sns.user.homepage.widget;

import java.util.ArrayList;

/**
 * The provinces read from the location table, kept for every location page: areas[i] is the
 * province named names[i].
 */
final class AreaDataCache {

    private static final AreaDataCache INSTANCE = new AreaDataCache();

    /**
     * The references are final but the lists are mutable; whoever fills them must keep areas and
     * names the same length and order.
     */
    final ArrayList<AreaItem> areas = new ArrayList<>();
    final ArrayList<String> names = new ArrayList<>();

    private AreaDataCache() {
    }

    static AreaDataCache getInstance() {
        return INSTANCE;
    }
}
