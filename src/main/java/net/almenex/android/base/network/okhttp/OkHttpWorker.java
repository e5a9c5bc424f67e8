/*
 * Adapts the SDK's HttpWorker to OkHttp. execute builds an OkHttp request from the HttpRequest's
 * URL, adds a JSON body for methods 2 (PUT) and 3 (POST), and enqueues it. It then routes the
 * outcome to the ResponseCallback. A success is delivered as a stream or a string, chosen by the
 * callback's declared response type.
 */
package net.almenex.android.base.network.okhttp;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import briroro.HttpRequest;
import briroro.HttpWorker;
import briroro.ResponseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HttpWorker on OkHttp: every call is asynchronous and answers on one of OkHttp's threads. An
 * InputStream answer is handed on open; its receiver closes it.
 */
public final class OkHttpWorker implements HttpWorker {
  private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
  private final OkHttpClient client = new OkHttpClient();

  public OkHttpWorker(Context context) {
  }

  @Override
  public void execute(int method, HttpRequest request, final ResponseCallback<Object> callback) {
    Request.Builder builder;
    try {
      // Request.Builder.url rejects a malformed or non-HTTP URL with IllegalArgumentException,
      // which goes to the callback instead of being thrown to the caller.
      builder = new Request.Builder().url(request.getUrl());
    } catch (IllegalArgumentException e) {
      callback.onFailure(e);
      return;
    }
    // Any other method value keeps the builder's default GET, with no body.
    if (method == 2 || method == 3) {
      // A null body becomes an empty JSON-typed body, because OkHttp refuses PUT and POST without
      // one.
      RequestBody body = RequestBody.create(JSON, request.body == null ? "" : request.body);
      if (method == 2) {
        builder.put(body);
      } else {
        builder.post(body);
      }
    }
    client.newCall(builder.build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        callback.onFailure(e);
      }

      @Override
      public void onResponse(Call call, Response response) {
        try {
          // No body will be read from a non-2xx response, so it is closed here; the failure names
          // the status and URL, e.g. HTTP 404 for the requested URL.
          if (!response.isSuccessful()) {
            response.close();
            callback.onFailure(new IOException("HTTP " + response.code() + " for " + call.request().url()));
          } else if (InputStream.class.equals(callback.getResponseType())) {
            callback.onSuccess(response.body().byteStream());
          } else {
            // string() reads the whole body and closes the response; an IOException while reading
            // lands in the catch below.
            callback.onSuccess(response.body().string());
          }
        } catch (IOException e) {
          callback.onFailure(e);
        }
      }
    });
  }
}
