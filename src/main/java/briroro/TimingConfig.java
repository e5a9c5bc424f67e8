/*
 * Two timing values read from the rtb_exchange and dp_processing keys, each 0 when the key is
 * absent.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class TimingConfig {
  @SerializedName("rtb_exchange")
  public long rtbExchange;

  @SerializedName("dp_processing")
  public long dpProcessing;
}
