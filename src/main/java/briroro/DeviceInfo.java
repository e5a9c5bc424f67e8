package briroro;

public final class DeviceInfo {
  @z(a = "ua")
  String userAgent;

  @z(a = "ip")
  String ip;

  @z(a = "ipv6")
  String ipv6;

  @z(a = "uid")
  public String uid;

  @z(a = "connectiontype")
  public int connectionType;

  @z(a = "ifa")
  String advertisingId;

  @z(a = "carrier")
  String carrier;

  @z(a = "mccmnc")
  public String carrierCode;

  @z(a = "language")
  String language;

  @z(a = "make")
  String make;

  @z(a = "model")
  String model;

  @z(a = "os")
  String os;

  @z(a = "osv")
  String osVersion;

  @z(a = "os_build")
  String osBuild;

  @z(a = "os_api_level")
  int osApiLevel;

  @z(a = "h")
  int height;

  @z(a = "ppi")
  int ppi;

  @z(a = "pxratio")
  float pixelRatio;

  @z(a = "w")
  int width;

  @z(a = "js")
  private int jsEnabled = 1;

  @z(a = "geofetch")
  int geoFetch;

  @z(a = "devicetype")
  public int deviceType = 1;

  @z(a = "emu")
  boolean emulator;

  @z(a = "rooted")
  boolean rooted;

  @z(a = "program_memory")
  long programMemory;

  @z(a = "geo")
  public GeoInfo geo;

  @z(a = "lmt")
  public int limitAdTracking = 0;

  private DeviceInfo() {
  }

  public static final class DeviceInfoBuilder {
    public DeviceInfo device;
    public boolean hashIdentifiers;

    public DeviceInfoBuilder(Boolean set) {
      hashIdentifiers = set;
      device = new DeviceInfo();
    }

    public DeviceInfoBuilder withUserAgent(String ua) {
      device.userAgent = ua;
      return this;
    }

    public DeviceInfoBuilder withIp(String ip) {
      if (hashIdentifiers) ip = MnetUtils.maskLastOctet(ip);
      device.ip = ip;
      return this;
    }

    public DeviceInfoBuilder withIpv6(String ipv6) {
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
