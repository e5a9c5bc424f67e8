package briroro;

/**
 * An ad event on the bus for one controller. The builder sets priority, controllerId, eventName
 * and error only. The clickUrl and extra fields stay null unless they are assigned directly.
 */
public final class AdContent {
    int priority;
    public String controllerId;
    public String clickUrl;
    public String eventName;
    public Object extra;
    public AdError error;
    /** Set on "event_should_use_custom_close": whether the creative draws its own close. */
    public boolean customClose;

    private AdContent() {
    }

    public static final class Builder {
        public AdContent content = new AdContent();

        public final Builder setPriority(int priority) {
            this.content.priority = priority;
            return this;
        }

        public final Builder setControllerId(String controllerId) {
            this.content.controllerId = controllerId;
            return this;
        }

        public final Builder setEventName(String eventName) {
            this.content.eventName = eventName;
            return this;
        }

        public final Builder setError(AdError error) {
            this.content.error = error;
            return this;
        }

    }
}
