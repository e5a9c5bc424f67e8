package briroro;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * State codes: 1 initial, 2 loading, 3 bids received, 4 suspended, 5 closed, 6 failed; 3 or above
 * counts as active.
 */
public final class LoadState {
    private AtomicInteger state;

    public LoadState() {
        state = new AtomicInteger(1);
    }

    public final void setState(int state) {
        this.state.set(state);
    }

    public final boolean isActive() {
        // Active includes suspended and closed, as both exceed 3.
        return state.get() >= 3;
    }

    public final boolean isClosed() {
        return state.get() == 5;
    }

    public final boolean isSuspended() {
        return state.get() == 4;
    }

    public final boolean isLoading() {
        return state.get() == 2;
    }

    /**
     * Loaded: its ad is on screen (closed) or waits off screen (suspended).
     */
    public final boolean isLoaded() {
        return state.get() == 4 || state.get() == 5;
    }

    public final boolean isFailed() {
        return state.get() == 6;
    }
}
