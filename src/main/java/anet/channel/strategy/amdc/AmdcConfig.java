package anet.channel.strategy.amdc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Singleton holding the default host list and the shared HostReporter.
 */
public final class AmdcConfig {
    private ArrayList<String> hosts = new ArrayList();
    public HostReporter reporter = new HostReporter();
    public volatile boolean enabled = true;

    public static final class InstanceHolder {
        public static AmdcConfig INSTANCE = new AmdcConfig();
    }

    private AmdcConfig() {
        this.hosts.add("h5.m.shop.example");
        this.hosts.add("gw.cdn.example");
        this.hosts.add("g.static.example");
        this.hosts.add("hws.m.shop.example");
        this.hosts.add("upload.m.shop.example");
    }

    /**
     * Returns a copy, so callers can modify it without touching the stored list.
     */
    public final synchronized Set<String> getHosts() {
        return new HashSet(this.hosts);
    }
}
