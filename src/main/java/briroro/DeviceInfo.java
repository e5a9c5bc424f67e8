/*
 * Collects device, network and screen details for a JSON request through DeviceInfoBuilder. The
 * builder's hashIdentifiers flag decides which personal data enters the object. When the flag is
 * set, the IPv4 address passes through MnetUtils.maskLastOctet, and the setters for IPv6 address,
 * advertising id, carrier and language do nothing, so those fields stay null. Every other setter
 * stores its value as given, and each returns the builder so calls can be chained.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class DeviceInfo {
  @SerializedName("ua")
  String userAgent;

  @SerializedName("ip")
  String ip;

  @SerializedName("ipv6")
  String ipv6;

  @SerializedName("uid")
  public String uid;

  @SerializedName("connectiontype")
  public int connectionType;

  @SerializedName("ifa")
  String advertisingId;

  @SerializedName("carrier")
  String carrier;

  @SerializedName("mccmnc")
  public String carrierCode;

  @SerializedName("language")
  String language;

  @SerializedName("make")
  String make;

  @SerializedName("model")
  String model;

  @SerializedName("os")
  String os;

  @SerializedName("osv")
  String osVersion;

  @SerializedName("os_build")
  String osBuild;

  @SerializedName("os_api_level")
  int osApiLevel;

  @SerializedName("h")
  int height;

  @SerializedName("ppi")
  int ppi;

  @SerializedName("pxratio")
  float pixelRatio;

  @SerializedName("w")
  int width;

  /**
   * Nothing shown sets js, so it stays 1; deviceType and limitAdTracking are public and start at 1
   * and 0.
   */
  @SerializedName("js")
  private int jsEnabled = 1;

  @SerializedName("geofetch")
  int geoFetch;

  @SerializedName("devicetype")
  public int deviceType = 1;

  @SerializedName("emu")
  boolean emulator;

  @SerializedName("rooted")
  boolean rooted;

  @SerializedName("program_memory")
  long programMemory;

  /**
   * geo, uid, connectionType and carrierCode have no builder method and are assigned through their
   * public fields.
   */
  @SerializedName("geo")
  public GeoInfo geo;

  @SerializedName("lmt")
  public int limitAdTracking = 0;

  private DeviceInfo() {
  }

  public static final class DeviceInfoBuilder {
    public DeviceInfo device;
    public boolean hashIdentifiers;

    /**
     * Takes a boxed Boolean that is unboxed into the field, so passing null throws
     * NullPointerException. Each setter reads the public flag at call time, so changing it between
     * calls changes which values are kept.
     */
    public DeviceInfoBuilder(Boolean hashIdentifiers) {
      this.hashIdentifiers = hashIdentifiers;
      device = new DeviceInfo();
    }

    public DeviceInfoBuilder withUserAgent(String ua) {
      device.userAgent = ua;
      return this;
    }

    public DeviceInfoBuilder withIp(String ip) {
      // When hashing, the masked value replaces the address before it is stored; otherwise the
      // address is stored unchanged.
      if (hashIdentifiers) ip = MnetUtils.maskLastOctet(ip);
      device.ip = ip;
      return this;
    }

    public DeviceInfoBuilder withIpv6(String ipv6) {
      // Returning early drops the IPv6 address entirely when identifiers are hashed, instead of
      // masking it as withIp does for IPv4.
      if (hashIdentifiers) return this;
      device.ipv6 = ipv6;
      return this;
    }

    public DeviceInfoBuilder withAdvertisingId(String advertisingId) {
      if (hashIdentifiers) return this;
      device.advertisingId = advertisingId;
      return this;
    }

    public DeviceInfoBuilder withCarrier(String carrier) {
      if (hashIdentifiers) return this;
      device.carrier = carrier;
      return this;
    }

    public DeviceInfoBuilder withLanguage(String language) {
      if (hashIdentifiers) return this;
      device.language = language;
      return this;
    }

    public DeviceInfoBuilder withMake(String make) {
      device.make = make;
      return this;
    }

    public DeviceInfoBuilder withModel(String model) {
      device.model = model;
      return this;
    }

    public DeviceInfoBuilder withOs(String os) {
      device.os = os;
      return this;
    }

    public DeviceInfoBuilder withOsBuild(String buildNumber) {
      device.osBuild = buildNumber;
      return this;
    }

    public DeviceInfoBuilder withOsVersion(String osVersion) {
      device.osVersion = osVersion;
      return this;
    }

    public DeviceInfoBuilder withOsApiLevel(int osApiLevel) {
      device.osApiLevel = osApiLevel;
      return this;
    }

    public DeviceInfoBuilder withHeight(int height) {
      device.height = height;
      return this;
    }

    public DeviceInfoBuilder withPpi(int ppi) {
      device.ppi = ppi;
      return this;
    }

    public DeviceInfoBuilder withPixelRatio(float pixelRatio) {
      device.pixelRatio = pixelRatio;
      return this;
    }

    public DeviceInfoBuilder withWidth(int width) {
      device.width = width;
      return this;
    }

    public DeviceInfoBuilder withEmulator(boolean isEmulator) {
      device.emulator = isEmulator;
      return this;
    }

    public DeviceInfoBuilder withGeoFetch(boolean geoFetch) {
      // Stored as 1 or 0, so the geofetch key is serialized as a number.
      device.geoFetch = geoFetch ? 1 : 0;
      return this;
    }

    public DeviceInfoBuilder withRooted(boolean rooted) {
      device.rooted = rooted;
      return this;
    }

    public DeviceInfoBuilder withProgramMemory(long programMemory) {
      device.programMemory = programMemory;
      return this;
    }
  }
}
