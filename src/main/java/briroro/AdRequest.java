/*
 * Describes one ad request, filled through a Builder whose build step assigns a fresh request id
 * and an ad config. Fields start as personalized, priority zero and non-interstitial until the
 * builder's setters change them. The builder's own adConfig field holds the caller-supplied
 * config. Build keeps that config only when it carries an id, directly or through its details, and
 * otherwise takes the impression from AdRequestHelper.
 */
package briroro;

import android.location.Location;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest implements Cloneable {
    public String adUnitId;
    public String requestId;
    public int adType;
    public AdSize2[] sizes;
    public boolean personalized = true;
    public int priority = 0;
    public boolean interstitial = false;
    public boolean forceAdx;
    public Location location;
    public AdImpression adConfig;
    public String placement;
    public String hash;
    private Map<String, String> extras = new HashMap<>();

    private AdRequest() {
    }

    /**
     * A static setter that writes the hash onto the request passed in. A null request throws
     * NullPointerException.
     */
    public static void setHash(AdRequest request, String hash) {
        request.hash = hash;
    }

    public static final class Builder {
        /**
         * The request under construction. Every setter writes into it directly, and build returns
         * this same instance rather than a copy.
         */
        public AdRequest request = new AdRequest();
        public AdImpression adConfig;

        public final Builder setAdUnitId(String adUnitId) {
            // Surrounding whitespace is trimmed so equal ad unit ids with padding map to the same tag
            // id. Null stays null.
            this.request.adUnitId = adUnitId == null ? null : adUnitId.trim();
            return this;
        }

        public final Builder setPlacement(String placement) {
            this.request.placement = placement;
            return this;
        }

        public final Builder setAdType(int adType) {
            this.request.adType = adType;
            return this;
        }

        public final Builder setInterstitial(boolean interstitial) {
            this.request.interstitial = interstitial;
            return this;
        }

        public final Builder setSizes(AdSize2... sizes) {
            this.request.sizes = sizes;
            return this;
        }

        public final Builder setPersonalized(boolean personalized) {
            this.request.personalized = personalized;
            return this;
        }

        public final Builder setLocation(Location location) {
            this.request.location = location;
            return this;
        }

        public final AdRequest build() {
            // Each build call draws a new id. Building twice from one builder returns the same
            // object, now holding the later id.
            this.request.requestId = MnetUtils.newUuid();

            // Example: a config with a null id but a non-null details.id is kept as given. One
            // with a null id and null details is replaced by AdRequestHelper's impression.
            if (this.adConfig != null) {
                AdImpression adConfig = this.adConfig;
                // a config without an id or details falls back to the default one
                boolean empty = true;
                if (adConfig.id == null) {
                    AdImpression.Details details = adConfig.details;
                    if (details != null && details.id != null) {
                        empty = false;
                    }
                } else {
                    empty = false;
                }
                if (!empty) {
                    this.request.adConfig = this.adConfig;
                } else {
                    this.request.adConfig = AdRequestHelper.getImpression();
                }
            } else {
                this.request.adConfig = AdRequestHelper.getImpression();
            }

            return this.request;
        }
    }
}
