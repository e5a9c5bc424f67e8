/*
 * Sends the COPPA flag as the number 1 or 0 under the coppa key, converted from the boolean given
 * to the constructor.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class CoppaConfig {
  @SerializedName("coppa")
  private int coppa;

  public CoppaConfig(boolean isCoppa) {
    if (isCoppa) {
      coppa = 1;
    } else {
      coppa = 0;
    }
  }
}
