/*
 * Builds an error report as a Gson model. The two-argument constructor stores only the tag and
 * message. The three-argument one also gathers device details through DeviceInfoProvider and
 * package and version data from AppContext. When an exception is given, it adds that exception's
 * message and printed stack trace.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ErrorReport {
  @SerializedName("tag")
  private String tag;

  @SerializedName("message")
  private String message;

  @SerializedName("device_info")
  private DeviceInfo deviceInfo;

  @SerializedName("package_name")
  private String packageName;

  @SerializedName("version_code")
  private int versionCode;

  @SerializedName("version_name")
  private String versionName;

  @SerializedName("release_stage")
  private String releaseStage;

  @SerializedName("error")
  private String error;

  @SerializedName("stacktrace")
  private String stackTrace;

  @SerializedName("internal_version_code")
  private int internalVersionCode;

  @SerializedName("internal_version_name")
  private String internalVersionName;

  public ErrorReport(String tag, String message) {
    this.tag = tag;
    this.message = message;
  }

  /**
   * Prints the full trace into a string, causes included. A null throwable, a null trace or any
   * failure while printing yields an empty string.
   */
  private static String stackTraceToString(Throwable e) {
    if (e == null || e.getStackTrace() == null) return "";
    try {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      e.printStackTrace(pw);
      return sw.toString();
    } catch (Exception e2) {
      return "";
    }
  }

  public ErrorReport(String tag, String message, Throwable exception) {
    // An empty or null tag becomes unhandled_exception, so every report carries a tag.
    if (TextUtils.isEmpty(tag)) {
      this.tag = "unhandled_exception";
    } else {
      this.tag = tag;
    }
    this.message = message;
    // Device info is requested with the current GDPR-applies flag from PrivacySettings, and null
    // as the second argument.
    this.deviceInfo =
        DeviceInfoProvider.getInstance().getDeviceInfo(PrivacySettings.getInstance().isGdprApplies(), null);
    this.packageName = AppContext.getContext().getPackageName();
    this.versionCode = MnetUtils.getVersionCode(AppContext.getContext());
    this.releaseStage = "production";
    // If the package is not found, versionName stays null and the report is still built.
    try {
      this.versionName = MnetUtils.getVersionName(AppContext.getContext());
    } catch (PackageManager.NameNotFoundException e) {
      // version name stays unset
    }

    this.internalVersionCode = 35;
    this.internalVersionName = "1.2.5";

    // Without an exception the constructor stops here, leaving error and stackTrace null.
    if (exception == null) {
      return;
    }

    // A report with no message takes the exception's message, which can itself be null.
    if (TextUtils.isEmpty(this.message)) {
      this.message = exception.getMessage();
    }
    this.error = exception.getMessage();
    this.stackTrace = ErrorReport.stackTraceToString(exception);
  }
}
