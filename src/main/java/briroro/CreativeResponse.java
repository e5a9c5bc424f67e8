/*
 * Gson-mapped description of one creative: its type, ad markup, ad URL, whether it won, logging
 * pixel URLs and size string. All fields are set once through the constructor, stay private and
 * have no getters in this class.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CreativeResponse {
    @SerializedName("creative_type")
    private String creativeType;
    @SerializedName("adcode")
    private String adcode;
    @SerializedName("adurl")
    private String adurl;
    @SerializedName("winner")
    private boolean winner;
    @SerializedName("logging_pixels")
    private List<String> loggingPixels;
    @SerializedName("size")
    private String size;

    public CreativeResponse(String creativeType, String adcode, String adurl, boolean winner, List<String> loggingPixels, String size) {
        this.creativeType = creativeType;
        this.adcode = adcode;
        this.adurl = adurl;
        this.winner = winner;
        this.loggingPixels = loggingPixels;
        this.size = size;
    }
}
