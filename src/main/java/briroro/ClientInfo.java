package briroro;

public final class ClientInfo {
  @z(a = "a")
  private String appId;

  @z(a = "d")
  private String deviceId;

  @z(a = "hw")
  private String hardware;

  @z(a = "m")
  private String model;

  @z(a = "i")
  private String installId;

  @z(a = "uid")
  public String userId;

  @z(a = "dp")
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
