/*
 * Holds every monitor started through start and passes each network type change to the monitors
 * whose matchesType accepts it. Each start call adds another ConnectivityMonitor. The
 * copy-on-write list lets onTypeChange iterate while another thread adds.
 */
package briroro;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the running monitors and passes a network type change to those it matches.
 */
final class NetworkMonitor {
    private static final NetworkMonitor instance = new NetworkMonitor();
    private final List<MonitorBase> monitors = new CopyOnWriteArrayList<>();

    static NetworkMonitor getInstance() {
        return instance;
    }

    final void start(Context context) {
        MonitorBase monitor = new ConnectivityMonitor(context);
        monitors.add(monitor);
        monitor.startMonitoring();
    }

    final void onTypeChange(int type) {
        for (MonitorBase monitor : monitors) {
            if (monitor.matchesType(type)) {
                monitor.onTypeChange(type);
            }
        }
    }
}
