/*
 * A named timing record: one constructor stamps createdAt and leaves duration 0, the other sets
 * duration and leaves createdAt 0.
 */
package briroro;

public final class TimedEvent {
    public String name;
    public long createdAt;
    public long duration;

  public TimedEvent(String name) {
    this.name = name;
    this.createdAt = System.currentTimeMillis();
  }

  public TimedEvent(String name, long duration) {
    this.name = name;
    this.duration = duration;
  }
}
