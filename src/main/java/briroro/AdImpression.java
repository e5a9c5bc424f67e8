package briroro;

import com.google.gson.annotations.SerializedName;

/**
 * The content the ads go with, sent as the bid request's app.content: its link (which is also its
 * id), the placement keywords of the latest request, and the session key that the bids for it
 * carry.
 */
public final class AdImpression {
    @SerializedName("id")
    public String id;
    @SerializedName("url")
    private String url;
    @SerializedName("details")
    public Details details;
    /**
     * Sent under the JSON name "keywords".
     */
    @SerializedName("keywords")
    public String placement;
    /**
     * Transient, so Gson leaves the session key out of the request JSON.
     */
    private transient String sessionKey;

    public AdImpression(String url, String sessionKey) {
        // The link serves as both id and url.
        this.id = url;
        this.url = url;
        this.sessionKey = sessionKey;
    }

    public final String getUrl() {
        return url;
    }

    public final String getSessionKey() {
        return sessionKey;
    }

    public static final class Details {
        @SerializedName("id")
        public String id;
    }
}
