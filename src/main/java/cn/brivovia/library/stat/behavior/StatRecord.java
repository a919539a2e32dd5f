/*
 * Carries one stored stat row between the database and its callers; only the two spare columns can
 * change after construction.
 */
package cn.brivovia.library.stat.behavior;

/**
 * One row of the stat tables (stat, behavior_stat, page_monitor_stat): the compressed data, its
 * priority and the time it was stored. extend1 and extend2 are spare columns.
 */
public final class StatRecord {
    /**
     * The fields follow the column order of the stat tables in DatabaseHelper: _id, data,
     * priority, insert_time, extend1, extend2.
     */
    public final int id;
    public final byte[] data;
    public final int priority;
    public final long insertTime;
    public int extend1;
    public String extend2;

    /**
     * Leaves extend1 at 0 and extend2 at null, the Java defaults.
     */
    public StatRecord(int id, byte[] data, int priority, long insertTime) {
        this.id = id;
        this.data = data;
        this.priority = priority;
        this.insertTime = insertTime;
    }

    public StatRecord(int id, byte[] data, int priority, long insertTime, int extend1, String extend2) {
        this(id, data, priority, insertTime);
        this.extend1 = extend1;
        this.extend2 = extend2;
    }
}
