package briroro;

import android.content.Context;

/**
 * Base class for monitors.
 */
abstract class MonitorBase {
    private int type;
    protected WeakCallbackRef<Context> contextRef;
    boolean registered;

    protected MonitorBase(Context context, int i) {
        // Weak reference, so a monitor does not keep an Activity context alive; check
        // isContextValid before relying on it.
        contextRef = new WeakCallbackRef<>(context);
        this.type = i;
    }

    /**
     * Type 0 acts as a wildcard that matches any monitor.
     */
    final boolean matchesType(int i) {
        return i == this.type || i == 0;
    }

    final boolean isContextValid() {
        return !MnetUtils.isNullOrCleared(this.contextRef);
    }

    abstract void startMonitoring();
    abstract void onTypeChange(int type);
}
