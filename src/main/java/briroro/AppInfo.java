/*
 * Describes the app for a JSON request, one field per serialized key. extras starts as an empty
 * HashMap so entries can be added without a null check, and the builder only creates the instance
 * for callers in the package to fill.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

final class AppInfo {
  @SerializedName("bundle")
  String bundle;

  @SerializedName("ver")
  String version;

  @SerializedName("foreground")
  boolean foreground;

  @SerializedName("ext")
  Map<String, Object> extras = new HashMap<String, Object>();

  @SerializedName("publisher")
  Publisher publisher;

  @SerializedName("content")
  AdImpression content;

  public static final class AppInfoBuilder {
    AppInfo info;

    public AppInfoBuilder() {
      info = new AppInfo();
    }
  }

  private AppInfo() {
  }
}
