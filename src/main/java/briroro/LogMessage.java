/*
 * Pairs a tag with a message, both fixed at construction and serialized under tag and message.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class LogMessage {

  @SerializedName("tag")
  private String tag;

  @SerializedName("message")
  private String message;

  public LogMessage(String tag, String message) {
    this.tag = tag;
    this.message = message;
  }
}
