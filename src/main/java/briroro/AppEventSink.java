package briroro;

import android.app.Application;

/**
 * Posts each log record as JSON to the ad server's log endpoint. A failed post is only noted in
 * Logcat: logging it through the queue would send again.
 */
final class AppEventSink implements EventSink {
    /**
     * The application is accepted but not kept.
     */
    AppEventSink(Application application) {
    }

    @Override
    public final void send(LogRecord record) {
        // One POST per record to "/logs" under the server URL, with the record as Gson JSON.
        HttpRequest request = new HttpRequest.RequestBuilder(AppContext.getServerUrl() + "/logs")
            .setBody(GsonHolder.getGson().toJson(record)).build();
        NetworkClient.postRequest(request, new ResponseCallback<SuccessResponse>() {
            @Override
            public Class<SuccessResponse> getResponseType() {
                return SuccessResponse.class;
            }

            @Override
            public void onSuccess(SuccessResponse response) {
            }

            @Override
            public void onFailure(Throwable error) {
                AdLogger.warn("log upload failed: " + error);
            }
        });
    }
}
