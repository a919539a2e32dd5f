/*
 * Stand-in for the networking SDK's dispatch host filter (anet.channel.strategy.amdc): only host
 * names are dispatched; empty names and literal addresses are skipped.
 */
package anet.channel.strategy.amdc;

final class HostFilter {

    private HostFilter() {
    }

    static boolean shouldSkip(String host) {
        if (host == null || host.trim().isEmpty()) {
            return true;
        }
        String h = host.trim();
        return h.matches("\\d{1,3}(\\.\\d{1,3}){3}") || h.indexOf(':') >= 0;
    }
}
