/*
 * Holds the state shared by all monitors: a weak context reference, a numeric type, and the
 * registered flag that subclasses set once they register.
 */
package briroro;

import android.content.Context;

/**
 * Base class for monitors.
 */
abstract class MonitorBase {
    private int type;
    protected WeakCallbackRef<Context> contextRef;
    boolean registered;

    protected MonitorBase(Context context, int type) {
        contextRef = new WeakCallbackRef<>(context);
        this.type = type;
    }

    final boolean matchesType(int type) {
        // Type 0 matches every monitor. For example, matchesType(0) is true for
        // ConnectivityMonitor, whose type is 1.
        return type == this.type || type == 0;
    }

    final boolean isContextValid() {
        return !MnetUtils.isNullOrCleared(this.contextRef);
    }

    abstract void startMonitoring();
    abstract void onTypeChange(int type);
}
