package net.almenex.android.base.pub.models;

import java.util.HashMap;
import java.util.Map;

/**
 * Model containing details about an advertisement request.
 */
public final class AdRequest {

    /**
     * Stays null unless a size is set; getAdSize then returns null, so callers must handle a
     * missing size.
     */
    private AdSize mAdSize;
    /**
     * Defaults to 0 when never set, which matches none of the AdType constants.
     */
    private int mAdType;
    private String mAdUnitId;
    /**
     * Created eagerly so getExtras never returns null; an empty map means no extras were added.
     */
    private Map<String, String> mExtras = new HashMap<>();

    private AdRequest() {
    }

    private void addExtras(String key, String value) {
        // A repeated key replaces the earlier value, so only the last addExtras call for a key
        // survives.
        mExtras.put(key, value);
    }

    private void setAdType(int adType) {
        mAdType = adType;
    }

    private void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * @return optional ad size.
     */
    public final AdSize getAdSize() {
        return mAdSize;
    }

    /**
     * @return optional ad type.
     * @see AdType
     */
    public final int getAdType() {
        return mAdType;
    }

    /**
     * @return the ad unit id.
     */
    public final String getAdUnitId() {
        return mAdUnitId;
    }

    /**
     * @return Map of extras, if any. If not set, this returns an empty map.
     */
    public final Map<String, String> getExtras() {
        // Returns the live map, so changes made by the caller are seen by this request.
        return mExtras;
    }

    public final void setSize(AdSize size) {
        mAdSize = size;
    }

    public static class Builder {
        /**
         * See {@link AdRequest} which is being built.
         */
        private AdRequest mAdRequest;

        /**
         * Constructor method.
         */
        public Builder() {
            // One instance per builder: build returns this same object, so calls after build still
            // change the request already handed out.
            mAdRequest = new AdRequest();
        }

        /**
         * @param key Arbitrary key
         * @param value Arbitrary value
         * @return Builder instance to support chain calling.
         */
        public Builder addExtras(String key,
                                 String value) {
            mAdRequest.addExtras(key, value);
            return this;
        }

        /**
         * Builds the {@link AdRequest} with provided builder parameters.
         * @return Instance of the AdRequest that is built.
         */
        public AdRequest build() {
            // No validation here; an unset ad unit id stays null and an unset type stays 0.
            return mAdRequest;
        }

        /**
         * @param adType Ad type - see {@link AdType}
         * @return Builder instance to support chain calling.
         */
        public Builder setAdType(int adType) {
            mAdRequest.setAdType(adType);
            return this;
        }

        /**
         * @param adUnitID Ad unit id for the specified ad placement.
         * @return Builder instance to support chain calling.
         */
        public Builder setAdUnitId(String adUnitID) {
            mAdRequest.setAdUnitId(adUnitID);
            return this;
        }

        /**
         * @param size Ad size, see {@link AdSize}
         * @return Builder instance to support chain calling.
         */
        public Builder setSize(AdSize size) {
            mAdRequest.setSize(size);
            return this;
        }
    }
}
