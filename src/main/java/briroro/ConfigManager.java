/*
 * Holds the parsed remote app configuration and the ad unit entries taken from it. getInstance
 * creates the singleton once under double-checked locking, then on every call re-reads hb_config,
 * replacing config and, when the config lists ad units, the entries. lookupEntry answers per-unit
 * auto-refresh settings from those entries under the list's lock.
 */
package briroro;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigManager {
  static final class ConfigMarker {
    ConfigMarker() {
    }
  }

  static final class AdMarker {
    AdMarker() {
    }
  }

  static final class Placeholder {
    private int index;

    private int offset;

    Placeholder() {
      index = offset = -1;
    }
  }

  /**
   * Volatile so that the double-checked creation hands other threads a fully built instance.
   */
  private static volatile ConfigManager instance;

  private AppConfig config;

  public List<AdUnitConfig> entries;

  private List<Object> markers;

  private ConfigManager() {
    entries = Collections.synchronizedList(new ArrayList<AdUnitConfig>());
    markers = new ArrayList<>();
  }

  public static ConfigManager getInstance() {
    if (null == instance) {
      synchronized (ConfigManager.class) {
        if (null == instance) {
          instance = new ConfigManager();
        }
      }
    }

    ConfigManager configManager = instance;

    // The three markers are added on the first call that finds the list empty; later calls skip
    // this.
    if (configManager.markers.isEmpty()) {
      configManager.markers.add(new ConfigMarker());
      configManager.markers.add(new Placeholder());
      configManager.markers.add(new AdMarker());
    }

    // Runs on every getInstance call, so config is parsed again each time. A null value leaves the
    // previous config and entries in place.
    JsonObject configValue = RemoteConfig.getInstance().get("hb_config");

    if ((null != configValue)) {
      configManager.config = GsonHolder.getGson().fromJson(configValue, AppConfig.class);
      if (null != configManager.config.adUnits) {
        // Entries are cleared and refilled only when adUnits is non-null; a config without adUnits
        // keeps the earlier entries. Null units are skipped. The list's lock keeps lookupEntry from
        // seeing it half filled.
        synchronized (configManager.entries) {
          configManager.entries.clear();
          for (AdUnitConfig unitConfig : configManager.config.adUnits) {
            if (null != unitConfig) {
              configManager.entries.add(unitConfig);
            }
          }
        }
      }
    }
    return configManager;
  }

  /**
   * Never returns null. Before any config is parsed, each call returns a new default AppConfig, so
   * changes made to it are not kept.
   */
  public final AppConfig getConfig() {
    if (null == this.config) {
      return new AppConfig();
    }
    return this.config;
  }

  @NonNull
  public final Pair<Boolean, Long> lookupEntry(String adUnitId) {
    if (null == this.config) {
      return new Pair<>(false, 0L);
    }
    synchronized (entries) {
      for (AdUnitConfig unitConfig : entries) {
        if (unitConfig.creativeId.equalsIgnoreCase(adUnitId)) {
          if (unitConfig.autoRefreshInterval == 0) {
            return new Pair<>(false, 0L);
          }
          return new Pair<>(unitConfig.autoRefreshEnabled, unitConfig.autoRefreshInterval);
        }
      }
    }
    return new Pair<>(false, 0L);
  }
}
