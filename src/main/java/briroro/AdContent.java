package briroro;

/**
 * Creative content for an ad. The builder sets priority, markup, creativeId and mediation only.
 * The adomain and extra fields stay null unless they are assigned directly.
 */
public final class AdContent {
    int priority;
    public String markup;
    public String adomain;
    public String creativeId;
    public Object extra;
    public AdError mediation;
    /** Set on "event_should_use_custom_close": whether the creative draws its own close. */
    public boolean customClose;

    AdContent(byte b) {
        this();
    }

    private AdContent() {
    }

    public static final class Builder {
        public AdContent content = new AdContent((byte) 0);

        public final Builder setPriority(int priority) {
            this.content.priority = priority;
            return this;
        }

        public final Builder setMarkup(String markup) {
            this.content.markup = markup;
            return this;
        }

        public final Builder setCreativeId(String creativeId) {
            this.content.creativeId = creativeId;
            return this;
        }

        public final Builder setMediation(AdError mediation) {
            this.content.mediation = mediation;
            return this;
        }

    }
}
