/*
 * Event labelled network_changed that is posted on each connectivity broadcast. getValue checks
 * connectivity when it is called, not when the event is created.
 */
package briroro;

import android.content.Context;

final class NetworkChangeEvent implements Labeled {

    final ConnectivityMonitor.ConnectivityReceiver receiver;
    final Context context;

    NetworkChangeEvent(ConnectivityMonitor.ConnectivityReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final Object getValue() {
        return NetworkUtils.isConnected(context);
    }

    @Override
    public final String getLabel() {
        return "network_changed";
    }
}
