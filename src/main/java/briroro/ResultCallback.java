/*
 * Receives either a string response or a failure, plus a separate completion signal.
 */
package briroro;

public interface ResultCallback {
  void onResponse(String response);

  void onFailure(Throwable error);

  void onComplete();
}
