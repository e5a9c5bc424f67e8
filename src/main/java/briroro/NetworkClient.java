/*
 * Routes HTTP calls through one shared HttpRequester, created when the class loads. postRequest
 * and getRequest forward to execute with a numeric method code. execute logs the call, then hands
 * the request to the requester's worker inside a ResponseConverter that carries the callback and
 * its response type.
 */
package briroro;

/**
 * Network Client supports three basic HTTP calls and hands them to HttpRequester.
 */
public final class NetworkClient {
  private static NetworkClient instance = new NetworkClient();
  private HttpRequester client;

  private NetworkClient() {
    HttpRequester.RequesterBuilder builder = new HttpRequester.RequesterBuilder();
    // The worker and converter holders are static instances created only when absent, so an
    // existing one is reused.
    if (WorkerHolder.instance == null) {
      WorkerHolder.instance = new WorkerHolder();
    }
    builder.requester.worker = WorkerHolder.instance.worker;
    if (ConverterHolder.instance == null) {
      ConverterHolder.instance = new ConverterHolder();
    }
    builder.requester.converterHolder = ConverterHolder.instance;
    client = builder.requester;
  }

  private <T> void execute(int method, HttpRequest request,
      final ResponseCallback<T> responseCallback) {
    HttpRequester requester = client;
    // This is for logging
    String methodName = null;
    // Codes 1, 2 and 3 map to GET, PUT and POST only for the log line; any other code logs null
    // but still reaches the worker unchanged.
    switch (method) {
      case 1:
        methodName = "GET";
        break;
      case 2:
        methodName = "PUT";
        break;
      case 3:
        methodName = "POST";
        break;
    }
    Logger2.debug("##HttpClient##", "http call method: " + methodName + " url " + request.getUrl());
    Logger2.debug("##HttpClient##", "params " + request.params);
    Logger2.debug("##HttpClient##", "Body => "  + request.body);

    Class<T> responseClass = responseCallback.getResponseType();
    HttpRequester.ResponseConverter<T> wrapper = new HttpRequester.ResponseConverter<>(requester, responseClass, responseCallback);

    requester.worker.execute(method, request, wrapper);
  }

  public static <T> void postRequest(HttpRequest request, final ResponseCallback<T> callback) {
    instance.execute(3, request, callback);
  }

  public static <T> void getRequest(HttpRequest request, final ResponseCallback<T> callback) {
    instance.execute(1, request, callback);
  }
}
