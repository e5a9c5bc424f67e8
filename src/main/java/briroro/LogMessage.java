package briroro;

public final class LogMessage {

  @z(a = "tag")
  private String tag;

  @z(a = "message")
  private String message;

  public LogMessage(String tag, String message) {
    this.tag = tag;
    this.message = message;
  }
}
