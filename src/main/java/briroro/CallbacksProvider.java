/*
 * Supplies the ActivityCallbacks that should receive activity lifecycle events.
 */
package briroro;

public interface CallbacksProvider {
  ActivityCallbacks getCallbacks();
}
