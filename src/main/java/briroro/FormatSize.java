/*
 * Width and height pair serialized as w and h inside banner and video format lists.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class FormatSize {
    @SerializedName("w")
    private int width;
    @SerializedName("h")
    private int height;

    FormatSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
