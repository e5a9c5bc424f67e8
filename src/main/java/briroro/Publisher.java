/*
 * Identifies the publisher by an id, serialized under the id key.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class Publisher {
  @SerializedName("id")
  private String publisherId;

  public Publisher(String publisherId) {
    this.publisherId = publisherId;
  }
}
