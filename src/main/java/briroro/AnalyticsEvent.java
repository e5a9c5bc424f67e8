package briroro;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Gson payload for one analytics event. The SerializedName values fix the JSON keys, so renaming a
 * Java field keeps the wire format, but editing an annotation changes it.
 */
public final class AnalyticsEvent implements Serializable{
  @SerializedName("ifa")
  public String advertisingId;

  @SerializedName("event_type")
  public String eventType;

  @SerializedName("params")
  public Map<String, Object> params;

  @SerializedName("event_timestamp")
  public long eventTimestamp;

  public Map<String, Object> extras;

  private AnalyticsEvent() {
    // Stamped at construction in epoch milliseconds. Use setEventTimestamp when the event happened
    // earlier than the builder was created.
    this.eventTimestamp = System.currentTimeMillis();
  }

  /**
   * Overrides the timestamp of the event.
   *
   * @param event
   * @param timestamp
   */
  public static void setEventTimestamp(AnalyticsEvent event, long timestamp) {
    // Static rather than a builder step, so it can also be applied to an event that has already
    // been built.
    event.eventTimestamp = timestamp;
  }

  /**
   * BUILDER: Construct an AnalyticsEvent step by step
   */
  public final static class AnalyticsEventBuilder {
    public AnalyticsEvent event;

    /**
     * Each builder owns one event, and every with- call mutates that same instance. Keeping the
     * builder after handing out the event changes that event too.
     */
    public AnalyticsEventBuilder() {
      event = new AnalyticsEvent();
    }

    /**
     * @param value Current value of Advertising Id
     * @return this builder
     */
    public AnalyticsEventBuilder withAdvertisingId(String value) {
      event.advertisingId = value;
      return this;
    }

    /**
     * @param value Event type to set to
     * @return this builder
     */
    public AnalyticsEventBuilder withEventType(String value) {
      event.eventType = value;
      return this;
    }

    public AnalyticsEventBuilder withExtras(Map<String, Object> value){
      event.extras = value;
      return this;
    }

    /**
     * @param value HashMap containing arbitrary objects
     * @return this builder
     */
    public AnalyticsEventBuilder withParams(Map<String, Object> value) {
      // The map is stored by reference, not copied, so later edits by the caller show up in the
      // event.
      event.params = value;
      return this;
    }
  }
}
