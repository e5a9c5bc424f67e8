/*
 * Holds an object weakly and hands it to a ReferentCallback while it is still reachable.
 */
package briroro;

import java.lang.ref.WeakReference;

public final class WeakCallbackRef<T> extends WeakReference<T> {
    public WeakCallbackRef(T referent) {
        super(referent);
    }

    public final void dispatch(ReferentCallback<T> callback) {
        // Reading the referent once keeps the object alive through onSuccess.
        T ref = get();
        if (ref == null) {
            callback.onEmpty();
            return;
        }

        callback.onSuccess(ref);
    }
}
