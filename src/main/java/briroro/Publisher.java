package briroro;

public final class Publisher {
  @z(a = "id")
  private String publisherId;

  public Publisher(String publisherId) {
    this.publisherId = publisherId;
  }
}
