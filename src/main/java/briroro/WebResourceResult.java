package briroro;

import android.webkit.WebResourceResponse;

/**
 * Result of an {@link briroro.Interceptor} call: the response to use
 * and whether the request was intercepted
 */
public final class WebResourceResult {
    /**
     * Null when the request is not intercepted.
     */
    public WebResourceResponse response;
    public boolean intercepted;

    public WebResourceResult(){

    }

    public WebResourceResult(WebResourceResponse response,boolean intercepted){
        this.response=response;
        this.intercepted=intercepted;
    }
}
