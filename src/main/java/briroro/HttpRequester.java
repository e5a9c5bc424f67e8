package briroro;

import java.io.InputStream;

/**
 * The worker that makes HTTP calls and the converter for their answers.
 */
public final class HttpRequester {
    public HttpWorker worker;
    public ConverterHolder converterHolder;

    public static final class RequesterBuilder {
        /**
         * A fresh, empty requester; worker and converterHolder are set by the caller.
         */
        public HttpRequester requester = new HttpRequester();
    }

    /**
     * Hands the raw answer on as the type the callback asks for: a String or an InputStream as it
     * is, any other type parsed from the JSON body. A body that does not parse is a failure.
     */
    public static final class ResponseConverter<T> implements ResponseCallback<Object> {
        private final HttpRequester requester;
        private final Class<T> type;
        private final ResponseCallback<T> callback;

        public ResponseConverter(HttpRequester requester, Class<T> type, ResponseCallback<T> callback) {
            this.requester = requester;
            this.type = type;
            this.callback = callback;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final Class<Object> getResponseType() {
            // The worker reads this type to decide between an InputStream and a String.
            return (Class<Object>) (Class<?>) type;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void onSuccess(Object raw) {
            T result;
            try {
                // Any other type must arrive as a String; a wrong type or bad JSON throws and
                // becomes onFailure.
                result = raw instanceof InputStream || type == String.class
                    ? (T) raw : requester.converterHolder.gson.fromJson((String) raw, type);
            } catch (RuntimeException e) {
                callback.onFailure(e);
                return;
            }
            // Called outside the try, so an exception thrown by the callback is not turned into
            // onFailure.
            callback.onSuccess(result);
        }

        @Override
        public final void onFailure(Throwable error) {
            callback.onFailure(error);
        }
    }
}
