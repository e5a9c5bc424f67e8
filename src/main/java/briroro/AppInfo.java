package briroro;

import java.util.HashMap;
import java.util.Map;

final class AppInfo {
  @z(a = "bundle")
  String bundle;

  @z(a = "ver")
  String version;

  @z(a = "foreground")
  boolean foreground;

  @z(a = "ext")
  Map<String, Object> extras = new HashMap<String, Object>();

  @z(a = "publisher")
  Publisher publisher;

  @z(a = "content")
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
