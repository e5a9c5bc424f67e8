package briroro;

/**
 * Network Client supports three basic HTTP calls and hands them to HttpRequester.
 */
public final class NetworkClient {
  private static NetworkClient instance = new NetworkClient();
  private HttpRequester client;

  private NetworkClient() {
    HttpRequester.RequesterBuilder builder = new HttpRequester.RequesterBuilder();
    if (WorkerHolder.instance == null) {
      WorkerHolder.instance = new WorkerHolder();
    }
    builder.requester.worker = WorkerHolder.instance.worker;
    if (ClientHolder.instance == null) {
      ClientHolder.instance = new ClientHolder();
    }
    builder.requester.clientHolder = ClientHolder.instance;
    client = builder.requester;
  }

  private <T> void execute(int method, HttpRequest request,
      final ResponseCallback<T> responseCallback) {
    HttpRequester requester = client;
    if  (FeatureFlags.getInstance().isEnabled("ssl_handshake_failed")) {
      request.useSsl = false;
    }
    // This is for logging
    String methodS = null;
    switch (method) {
      case 1:
        methodS = "GET";
        break;
      case 2:
        methodS = "PUT";
        break;
      case 3:
        methodS = "POST";
        break;
    }
    AdLog.debug("##HttpClient##", "http call method: " + methodS + " url " + request.getUrl());
    AdLog.debug("##HttpClient##", "params " + request.params);
    AdLog.debug("##HttpClient##", "Body => "  + request.body);

    Class<T> responseClass = responseCallback.getResponseClass();
    HttpRequester$1 wrapper = new HttpRequester$1(requester, responseClass, responseCallback);

    requester.worker.execute(method, request, wrapper);
  }

  public static <T> void postRequest(HttpRequest request, final ResponseCallback<T> callback) {
    instance.execute(3, request, callback);
  }

  public static <T> void getRequest(HttpRequest request, final ResponseCallback<T> callback) {
    instance.execute(1, request, callback);
  }
}
