package briroro;

import java.io.Serializable;

public final class LogRecord2 implements Serializable {
  @z(a = "lvl")
  public String level;

  @z(a = "tp")
  public String type;

  @z(a = "lg")
  public Object log;

  @z(a = "ts")
  public long timestamp;

  @z(a = "plt")
  public String platform = "android";

  public LogRecord2() {
  }

  private LogRecord2(String type, Object log) {
    this.type = type;
    this.log = log;
    this.level = null;
    this.timestamp = System.currentTimeMillis();
  }

  // The extra parameter is unused; it only selects this constructor
  public LogRecord2(String type, Object log, byte ignored) {
    this(type, log);
  }
}
