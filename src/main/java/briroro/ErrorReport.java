package briroro;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ErrorReport {
  @z(a = "tag")
  private String tag;

  @z(a = "message")
  private String message;

  @z(a = "device_info")
  private DeviceInfo deviceInfo;

  @z(a = "package_name")
  private String packageName;

  @z(a = "version_code")
  private int versionCode;

  @z(a = "version_name")
  private String versionName;

  @z(a = "release_stage")
  private String releaseStage;

  @z(a = "error")
  private String error;

  @z(a = "stacktrace")
  private String stackTrace;

  @z(a = "internal_version_code")
  private int internalVersionCode;

  @z(a = "internal_version_name")
  private String internalVersionName;

  public ErrorReport(String tag, String message) {
    this.tag = tag;
    this.message = message;
  }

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
    if (TextUtils.isEmpty(tag)) {
      this.tag = "unhandled_exception";
    } else {
      this.tag = tag;
    }
    this.message = message;
    this.deviceInfo =
        DeviceInfoProvider.getInstance().getDeviceInfo(ConfigProvider.getInstance().getConfig(), null);
    this.packageName = AppContext.getContext().getPackageName();
    this.versionCode = MnetUtils.getVersionCode(AppContext.getContext());
    this.releaseStage = "production";
    try {
      this.versionName = MnetUtils.getVersionName(AppContext.getContext());
    } catch (PackageManager.NameNotFoundException e) {
      // version name stays unset
    }

    this.internalVersionCode = 35;
    this.internalVersionName = "1.2.5";

    if (exception == null) {
      return;
    }

    if (TextUtils.isEmpty(this.message)) {
      this.message = exception.getMessage();
    }
    this.error = exception.getMessage();
    this.stackTrace = ErrorReport.stackTraceToString(exception);
  }
}
