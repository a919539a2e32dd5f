package cn.brivovia.library.stat;

/**
 * A page (fragment) whose display and tab switches BehaviorStat records.
 */
public interface StatPage {
    /**
     * The page's name in the behaviour lines; null or empty falls back to its @StatName.
     */
    String getPageName();
}
