package briroro;

public final class ConfigResponse {

  @z(a = "data") public ConfigValue data;

  @Override
  public String toString() {
    return "Config{"
        + "mConfigs="
        + data
        + '}';
  }
}
