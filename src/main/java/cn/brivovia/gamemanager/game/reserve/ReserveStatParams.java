/*
 * Builds the JSON extra string that is attached to reservation statistics records.
 */
package cn.brivovia.gamemanager.game.reserve;

import cn.brivovia.library.stat.behavior.StatAggregator;

import java.util.HashMap;
import java.util.Map;

/**
 * The extra data of the reservation statistics.
 */
final class ReserveStatParams {

    private ReserveStatParams() {
    }

    /**
     * The data naming how the reservation was made: "phone" (a mobile number) or "ucid" (the
     * account), as {"reserve_type": type}.
     */
    static String of(String reserveType) {
        // A one-entry map serialized by StatAggregator.toJson, so "phone" yields the reserve_type
        // entry with the value phone.
        Map<String, String> params = new HashMap<>();
        params.put("reserve_type", reserveType);
        return StatAggregator.toJson(params);
    }
}
