package briroro;

public final class GeoInfo {
  @z(a = "type")
  public int type;

  @z(a = "lat")
  public double latitude;

  @z(a = "lon")
  public double longitude;

  @z(a = "city")
  public String city;

  @z(a = "region")
  public String region;

  @z(a = "country")
  public String country;

  @z(a = "zip")
  public String zip;

  @z(a = "accuracy")
  public int accuracy;

  public final static class GeoInfoBuilder {
    public GeoInfo geo;

    public GeoInfoBuilder(){
      geo = new GeoInfo();
    }
  }

  private GeoInfo() {
  }
}
