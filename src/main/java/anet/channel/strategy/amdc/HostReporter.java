package anet.channel.strategy.amdc;

import anet.channel.util.NetworkMonitor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Batches hosts into one dispatch request; any network change discards the batch.
 */
public final class HostReporter implements NetworkMonitor.NetworkStatusListener {
    final Set<String> pendingHosts = new HashSet();
    volatile String preIp;
    /**
     * Runs on a single thread, and tasks rejected by the executor are dropped without an error.
     */
    final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, new ThreadPoolExecutor.DiscardPolicy());
    volatile Future<?> scheduledTask;

    // Collects hosts and schedules one delayed dispatch request for all of them
    public final void addHosts(List<String> hostsToCheck, String preIp) {
        if (this.executor != null) {
            synchronized (this) {
                this.pendingHosts.addAll(hostsToCheck);
                this.preIp = preIp;
            }
            // Only one task is pending at a time. Hosts added before it runs join the same batch,
            // which is sent 4 seconds after the first add.
            if (this.scheduledTask == null) {
                this.scheduledTask = this.executor.schedule(new ReportTask(this), 4, TimeUnit.SECONDS);
            }
        }
    }

    @Override
    public final void onNetworkStatusChanged(NetworkMonitor.NetworkStatus networkInfo) {
        synchronized (this) {
            // Hosts gathered on the old network are dropped and any pending task is cancelled.
            this.pendingHosts.clear();
            this.preIp = null;
        }
        if (this.scheduledTask != null) {
            this.scheduledTask.cancel(true);
            this.scheduledTask = null;
        }
    }
}
