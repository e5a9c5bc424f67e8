/*
 * RequestBuilder fixes the URL at construction, then sets params and body. getUrl assembles the
 * final address anew on each call, so it reflects the current useSsl and params.
 */
package briroro;

import android.net.Uri;

import java.util.Map;

/**
 * One HTTP call: a full URL, query parameters and, for POST and PUT, a JSON body. With useSsl
 * cleared, an https URL is called over http.
 */
public final class HttpRequest {
    private final String url;
    public boolean useSsl = true;
    public Map<String, String> params;
    public String body;

    private HttpRequest(String url) {
        this.url = url;
    }

    public final String getUrl() {
        String result = !useSsl && url.startsWith("https://") ? "http://" + url.substring(8) : url;
        if (params == null || params.isEmpty()) {
            return result;
        }
        // Uri.Builder encodes each parameter and appends it after any query already in the URL.
        // The map's iteration order decides the order of the parameters.
        Uri.Builder builder = Uri.parse(result).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    public static final class RequestBuilder {
        private final HttpRequest request;

        public RequestBuilder(String url) {
            request = new HttpRequest(url);
        }

        public final RequestBuilder setParams(Map<String, String> params) {
            request.params = params;
            return this;
        }

        public final RequestBuilder setBody(String body) {
            request.body = body;
            return this;
        }

        /**
         * Returns the same object each time, so setter calls made on the builder afterwards still
         * change a request that was already built.
         */
        public final HttpRequest build() {
            return request;
        }
    }
}
