/*
 * Stand-in for the networking SDK's dispatch sender (anet.channel.strategy.amdc). There is no
 * dispatch server to ask here, so a dispatch request is logged and dropped; no DispatchInfo ever
 * comes back.
 */
package anet.channel.strategy.amdc;

import anet.channel.util.ALog;

import java.util.Map;

final class AmdcSender {

    private AmdcSender() {
    }

    static void send(Map<String, Object> params) {
        ALog.b("amdc dispatch not sent: no dispatch server", null, "params", params);
    }
}
