package anet.channel.strategy.amdc;

import anet.channel.util.ALog;
import anet.channel.util.NetworkMonitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ReportTask implements Runnable {
    final HostReporter owner;

    ReportTask(HostReporter host) {
        this.owner = host;
    }

    @Override
    public final void run() {
        try {
            // Cleared first so that hosts added while this runs schedule a fresh task.
            owner.scheduledTask = null;
            if (NetworkMonitor.isConnected()) {
                List<String> hostsToSend;
                synchronized (owner) {
                    // Copying and clearing under the owner's lock sends hosts added concurrently
                    // in the next batch.
                    hostsToSend = new ArrayList(owner.pendingHosts);
                    owner.pendingHosts.clear();
                }
                Iterator<String> it = hostsToSend.listIterator();
                while (it.hasNext()) {
                    // Hosts rejected by HostFilter are removed. Nothing is sent when offline or
                    // when no hosts remain, and failures are only logged.
                    if (HostFilter.shouldSkip((String) it.next())) {
                        it.remove();
                    }
                }
                if (!hostsToSend.isEmpty()) {
                    AmdcSender.send(AmdcParams.buildParams(hostsToSend, owner.preIp));
                }
            }
        } catch (Exception e) {
            ALog.b("exec amdc task failed.", null, e, new Object[0]);
        }
    }
}
