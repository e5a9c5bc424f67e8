package briroro;

import java.util.List;

/**
 * A creative's serialized data. All fields are fixed at construction.
 */
public final class CreativeResponse {
    @JsonKey(value = "creative_type")
    private String creativeType;
    @JsonKey(value = "adcode")
    private String adcode;
    @JsonKey(value = "adurl")
    private String adurl;
    @JsonKey(value = "winner")
    private boolean winner;
    @JsonKey(value = "logging_pixels")
    private List<String> loggingPixels;
    @JsonKey(value = "size")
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
