package briroro;

public final class SuccessResponse {
  @z(a = "success")
  public boolean success;
}
