/*
 * Keeps the config payload as a raw Gson JsonObject under the data key, and toString prints that
 * object.
 */
package briroro;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class ConfigResponse {

  @SerializedName("data") public JsonObject data;

  @Override
  public String toString() {
    return "Config{"
        + "mConfigs="
        + data
        + '}';
  }
}
