package net.almenex.android.base.pub.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constants for supported types of ad (Banner/Video/or Any of the two)
 */
public final class AdType {

    /**
     * Type definition for supported ad types ({@link #BANNER}, {@link #VIDEO}
     * or {@link #ANY})
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SupportedTypes {}

    /**
     * Constant for fetching banner ads.
     */
    public static final int BANNER = 1;

    /**
     * Constant for fetching full screen video ads.
     */
    public static final int VIDEO = 3;

    /**
     * Constant for fetching any ad, banner or video.
     *
     * @see #BANNER
     * @see #VIDEO
     */
    public static final int ANY = 4;
}
