/*
 * Immutable code and name pair for one location-table entry, used for both provinces and cities.
 */
package cn.brivovia.sns.user.homepage.widget;

/**
 * A province or a city of the location table: its six-digit code (a city's starts with the two
 * digits of its province) and its name.
 */
final class AreaItem {

    final String code;
    final String name;

    AreaItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
