package briroro;

public final class LogSettings {
  @z(a = "awlog")
  private boolean awLog;

  @z(a = "aplog")
  private boolean appLog;

  @z(a = "prflog")
  private boolean perfLog;

  @z(a = "prlog")
  private boolean prLog;

  public LogSettings(boolean aw, boolean app, boolean perf, boolean pr) {
    appLog = app;
    awLog = aw;
    perfLog = perf;
    prLog = pr;
  }
}
