package briroro;

public final class CoppaConfig {
  @z(a = "coppa")
  private int coppa;

  public CoppaConfig(boolean isCoppa) {
    if (isCoppa) {
      coppa = 1;
    } else {
      coppa = 0;
    }
  }
}
