/*
 * Reads the success flag of a reply; it is false when the key is absent.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class SuccessResponse {
  @SerializedName("success")
  public boolean success;
}
