/*
 * Banner part of an impression, serialized as a format list of sizes. The empty form sends an
 * empty list.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

final class BannerSpec {
    @SerializedName("format")
    private List<FormatSize> formats;

    BannerSpec() {
        this.formats = new ArrayList<>();
    }

    BannerSpec(List<FormatSize> list) {
        this.formats = list;
    }
}
