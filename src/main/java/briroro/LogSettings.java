/*
 * Four logging switches serialized under short keys; the constructor takes them in the order aw,
 * app, perf, pr.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class LogSettings {
  @SerializedName("awlog")
  private boolean awLog;

  @SerializedName("aplog")
  private boolean appLog;

  @SerializedName("prflog")
  private boolean perfLog;

  @SerializedName("prlog")
  private boolean prLog;

  public LogSettings(boolean aw, boolean app, boolean perf, boolean pr) {
    appLog = app;
    awLog = aw;
    perfLog = perf;
    prLog = pr;
  }
}
