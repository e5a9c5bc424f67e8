/*
 * Location data serialized under the annotated keys, with coordinates as doubles and address parts
 * as strings. The constructor is private, so instances come from GeoInfoBuilder, whose public geo
 * field the caller fills directly.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class GeoInfo {
  @SerializedName("type")
  public int type;

  @SerializedName("lat")
  public double latitude;

  @SerializedName("lon")
  public double longitude;

  @SerializedName("city")
  public String city;

  @SerializedName("region")
  public String region;

  @SerializedName("country")
  public String country;

  @SerializedName("zip")
  public String zip;

  @SerializedName("accuracy")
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
