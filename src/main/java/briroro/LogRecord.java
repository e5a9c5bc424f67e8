/*
 * A log entry with level, type, payload and timestamp; platform is android unless changed.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class LogRecord implements Serializable {
  @SerializedName("lvl")
  public String level;

  @SerializedName("tp")
  public String type;

  /**
   * Typed as Object so any payload can be serialized as the record body.
   */
  @SerializedName("lg")
  public Object log;

  @SerializedName("ts")
  public long timestamp;

  @SerializedName("plt")
  public String platform = "android";

  public LogRecord() {
  }

  private LogRecord(String type, Object log) {
    this.type = type;
    this.log = log;
    this.level = null;
    this.timestamp = System.currentTimeMillis();
  }

  // The extra parameter is unused; it only selects this constructor
  public LogRecord(String type, Object log, byte ignored) {
    // Delegates to the private constructor, which stamps the current time and leaves level null;
    // the public no-argument constructor instead leaves timestamp at 0.
    this(type, log);
  }
}
