/*
 * Width and height pair, Gson-mapped as w and h, with two preset sizes and a parser for strings
 * such as 320x50.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class AdSize2 {
    public static final AdSize2 BANNER = new AdSize2(320, 50);
    public static final AdSize2 MEDIUM_RECTANGLE = new AdSize2(300, 250);
    @SerializedName("w")
    public int width;
    @SerializedName("h")
    public int height;

    public AdSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Nullable
    public static AdSize2 parse(String stringAd) {
        if (TextUtils.isEmpty(stringAd)) {
            return null;
        }

        // Example: "320x50" splits into 320 and 50. "320X" splits into the single part "320", so
        // the length check returns null.
        if ((!stringAd.contains("x")) && (!stringAd.contains("X"))) {
            return null;
        }

        String[] stringArray = stringAd.split("[Xx]");
        if (stringArray.length < 2) {
            return null;
        }

        // Parts that are not integers make Integer.valueOf throw NumberFormatException. Any parts
        // after the second are ignored.
        return new AdSize2(Integer.valueOf(stringArray[0]), Integer.valueOf(stringArray[1]));
    }

    /**
     * Equal sizes have the same hashCode, so they match in hash-based collections.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AdSize2)) {
            return false;
        }
        AdSize2 adSize = (AdSize2) obj;
        return this.width == adSize.width && this.height == adSize.height;
    }

    @Override
    public final int hashCode() {
        // Example: 320x50 hashes to 31 * 320 + 50 = 9970.
        return 31 * this.width + this.height;
    }

    @Override
    public final String toString() {
        return "AdSize{ width = " + this.width + ", height = " + this.height + " }";
    }
}
