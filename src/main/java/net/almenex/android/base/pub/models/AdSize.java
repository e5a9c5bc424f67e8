package net.almenex.android.base.pub.models;

import android.text.TextUtils;

import java.security.InvalidParameterException;

/**
 * Model class defining size of the ad placement.
 */
public final class AdSize {
    /**
     * Standard 320x50 banner ad size in device independent pixels.
     *
     * @see android.util.DisplayMetrics
     */
    public static final AdSize BANNER = new AdSize(320, 50);

    /**
     * Medium sized 300x250 ad size.
     * @see #BANNER
     */
    public static final AdSize MEDIUM = new AdSize(300, 250);

    /**
     * Width of ad banner.
     */
    private int mWidth;

    /**
     * Height of ad banner.
     */
    private int mHeight;

    /**
     * Constructs an instance of the banner size with given width and height.
     * @param width width of the ad placement in device independent pixels
     * @param height height of the ad placement in device independent pixels
     *
     * @see android.util.DisplayMetrics
     */
    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Converts the string parameter to enumerated values ({@link #BANNER}, {@link #MEDIUM}) or width
     * and height in dp, separated by an x or X. e.g. "250x160".
     * @param size Ad size defined in a string
     * @return instance of {@link AdSize}, or null if the string is empty
     * @throws InvalidParameterException if the string is neither a named size nor contains a separator
     */
    public static AdSize toAdSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return null;
        }

        // Named sizes are matched case-sensitively, so "banner" falls through to the dimension
        // parsing below.
        switch (size) {
            case "BANNER":
                return BANNER;

            case "MEDIUM":
                return MEDIUM;

            default:
                // Either case of separator is accepted, e.g. "250x160" and "250X160" both give
                // width 250 and height 160.
                if (size.contains("x") || size.contains("X")) {
                    String [] dims = size.split("[Xx]");
                    // Only the first two parts are used, so "1x2x3" gives 1x2. A non-numeric part
                    // throws NumberFormatException, and a missing part such as "320x" throws
                    // ArrayIndexOutOfBoundsException rather than InvalidParameterException.
                    return new AdSize(Integer.valueOf(dims[0]), Integer.valueOf(dims[1]));
                }

                // Reached for any non-empty string without an x or X, including plain numbers such
                // as "320".
                throw new InvalidParameterException("Invalid ad size");
        }
    }

    /**
     * Returns the height of the ad placement.
     * @return height of the ad placement
     */
    public final int getHeight() {
        return mHeight;
    }

    /**
     * Returns the width of the ad placement
     * @return width of the ad placement
     */
    public final int getWidth() {
        return mWidth;
    }

    /**
     * Setter for ad height, in device independent pixels
     * @param height Height of the ad screen, in device independent pixels
     */
    public final void setHeight(int height) {
        // BANNER and MEDIUM are shared constants, so calling a setter on them changes the size for
        // every user.
        mHeight = height;
    }

    /**
     * Setter for ad width, in device independent pixels
     * @param width Width of the ad screen, in device independent pixels
     */
    public final void setWidth(int width) {
        mWidth = width;
    }
}
