/*
 * Builds the extra map that tags a forum statistic with its board.
 */
package cn.brivovia.modules.forum.helper;

import java.util.HashMap;

/**
 * Extra fields of the forum statistics.
 */
public final class ForumStatHelper {

    private ForumStatHelper() {
    }

    /** The board of a statistic: {"bkid": fid}. */
    public static HashMap<String, String> getForumExtra(String fid) {
        HashMap<String, String> extra = new HashMap<>();
        // A null fid is stored as a null value, which HashMap allows.
        extra.put("bkid", fid);
        return extra;
    }
}
