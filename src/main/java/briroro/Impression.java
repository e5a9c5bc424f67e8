/*
 * One impression of a bid request, built through Builder. Creating the builder sets clickbrowser
 * from the in-app browsing setting. setSizes then fills the banner and video parts only for
 * capabilities present in BooleanFlagStore, and the tag id and source flag are set by their own
 * setters.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

final class Impression {
    @SerializedName("tagid")
    String tagId;
    @SerializedName("banner")
    BannerSpec banner;
    /**
     * 1 for interstitial requests and 0 otherwise, as set by BidRequest.create.
     */
    @SerializedName("instl")
    int interstitial;
    @SerializedName("video")
    FormatList video;
    @SerializedName("ext")
    SourceFlag ext;
    @SerializedName("clickbrowser")
    int clickBrowser;

    Impression(byte b) {
        this();
    }

    private Impression() {
    }

    public static final class Builder {
        public Impression impression = new Impression((byte) 0);


        public Builder() {
            // In-app browsing enabled gives clickbrowser 0, and disabled gives 1.
            if (ConfigManager.getInstance().getConfig().inAppBrowsingEnabled) {
                this.impression.clickBrowser = 0;
            } else {
                this.impression.clickBrowser = 1;
            }
        }

        public final Builder setTagId(String tagId) {
            this.impression.tagId = tagId;
            return this;
        }

        public final Builder setSizes(AdSize2... sizes) {
            // Without the banner flag, the banner field stays null.
            if (BooleanFlagStore.getInstance().hasFlag("banner")) {
                // A null size array still produces a banner with an empty format list rather than
                // no banner.
                if (sizes == null) {
                    this.impression.banner = new BannerSpec();
                } else {
                    List<FormatSize> list = new ArrayList<>();
                    // Example: sizes {320x50, 300x250} yield formats [{w:320,h:50},{w:300,h:250}].
                    // A separate list with the same entries is built for video when that flag is
                    // set.
                    for (AdSize2 adSize : sizes) {
                        list.add(new FormatSize(adSize.width, adSize.height));
                    }
                    this.impression.banner = new BannerSpec(list);
                }
            }
            if (BooleanFlagStore.getInstance().hasFlag("video")) {
                if (sizes == null) {
                    this.impression.video = new FormatList();
                } else {
                    List<FormatSize> list = new ArrayList<>();
                    for (AdSize2 adSize : sizes) {
                        list.add(new FormatSize(adSize.width, adSize.height));
                    }
                    this.impression.video = new FormatList(list);
                }
            }
            return this;
        }

        public final Builder setExt(SourceFlag ext) {
            this.impression.ext = ext;
            return this;
        }
    }
}
