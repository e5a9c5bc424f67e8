/*
 * Listens for connectivity-change broadcasts, but only once the network-state permission is held.
 * On each broadcast it posts a NetworkChangeEvent. Then, if registration has finished, it
 * refreshes the stored connection type and IPv4/IPv6 addresses, reports them as an sdk_data event,
 * and tells NetworkMonitor of the change. startMonitoring must run first, because it creates the
 * receiver and sets the registered flag that the receiver checks.
 */
package briroro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class ConnectivityMonitor extends MonitorBase {

    BroadcastReceiver receiver;

    ConnectivityMonitor(Context context) {
        super(context, 1);
    }

    @Override
    final void startMonitoring() {

        // Without the permission no receiver is created and registered stays false.
        if (!PermissionUtil.getInstance().hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            return;
        }

        receiver = new ConnectivityReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registration happens in onSuccess with the context from contextRef, and onEmpty does
        // nothing. registered is set true below regardless of which callback ran.
        contextRef.dispatch(new ReferentCallback<Context>() {

            @Override
            public final void onSuccess(Context context) {
                context.registerReceiver(receiver, filter);
            }

            @Override
            public final void onEmpty() {
            }
        });
        registered = true;
    }

    @Override
    final void onTypeChange(int networkTypeFlag) {
    }

    final class ConnectivityReceiver extends BroadcastHandler {

        @Override
        public final void handleIntent(Context context, Intent intent) {
            Logger2.info("##MnetReceiver", "network state changed");

            // A broadcast that arrives before initialization is dropped without posting any event.
            if (!AppContext.isInitialized()) {
                Logger2.info("##MnetReceiver", "SDK not initialized yet, abort.");
                return;
            }

            EventBus.getInstance().post(new NetworkChangeEvent(this, context));
            if (!registered) {
                return;
            }

            String connectionType = NetworkUtils.getConnectionType(contextRef.get());
            DeviceInfoProvider.getInstance().put("connection_type", connectionType);
            Event event =
                    Event.Factory.createWithType("sdk_data", 4);
            event.addParam("connection_type", connectionType);
            String ipv4 = NetworkUtils.getIpAddress(true);
            DeviceInfoProvider.getInstance().put("ipv4", ipv4);
            event.addParam("ipv4", ipv4);
            String ipv6 = NetworkUtils.getIpAddress(false);
            DeviceInfoProvider.getInstance().put("ipv6", ipv6);
            event.addParam("ipv6", ipv6);
            Analytics.getInstance().track(event);
            // Passing 0 uses the value that MonitorBase.matchesType accepts for every monitor
            // type.
            NetworkMonitor.getInstance().onTypeChange(0);
        }
    }
}
