/*
 * Wraps a list of FormatSize entries under the format key. The no-argument constructor starts with
 * an empty ArrayList, and the other keeps the given list reference as it is, null included.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a list of FormatSizes
 */
public final class FormatList {
  @SerializedName("format")
  private List<FormatSize> formats;

  FormatList() {
    this.formats = new ArrayList<FormatSize>();
  }

  FormatList(List<FormatSize> formats) {
    this.formats = formats;
  }
}
