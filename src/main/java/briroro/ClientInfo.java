/*
 * Carries client identifiers under short JSON keys. The identifying fields are private and can be
 * set only through the static setters, which take the target instance as their first argument.
 * userId and dataProcessing are public and assigned directly, and the builder only creates an
 * empty instance for the caller to fill.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class ClientInfo {
  @SerializedName("a")
  private String appId;

  @SerializedName("d")
  private String deviceId;

  @SerializedName("hw")
  private String hardware;

  @SerializedName("m")
  private String model;

  @SerializedName("i")
  private String installId;

  @SerializedName("uid")
  public String userId;

  @SerializedName("dp")
  public int dataProcessing;

  /**
   * BUILDER: Construct a ClientInfo step by step
   */
  public final static class ClientInfoBuilder {
    public ClientInfo info;

    public ClientInfoBuilder() {
      info = new ClientInfo();
    }
  }

  private ClientInfo() {}

  public static void setAppId(ClientInfo info, String appId) {
    info.appId = appId;
  }

  public static void setDeviceId(ClientInfo info, String deviceId) {
    info.deviceId = deviceId;
  }

  public static void setHardware(ClientInfo info, String hardware) {
    info.hardware = hardware;
  }

  public static void setModel(ClientInfo info, String model) {
    info.model = model;
  }

  public static void setInstallId(ClientInfo info, String installId) {
    info.installId = installId;
  }
}
