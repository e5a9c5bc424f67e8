/*
 * Serializes source_fd as 1 for non-personalized requests and 0 for personalized ones.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class SourceFlag {
    @SerializedName("source_fd")
    private int sourceFd;

    public SourceFlag(boolean personalized) {
        this.sourceFd = !personalized ? 1 : 0;
    }
}
