/*
 * Fixed list of three video MIME types; since it is unmodifiable, any add or remove throws
 * UnsupportedOperationException.
 */
package briroro;

public final class VideoMimeTypes
{
    public static final java.util.List< String > SUPPORTED_VIDEO_TYPES = java.util.Collections.unmodifiableList( java.util.Arrays.asList( new String[] { "video/mp4", "video/3gpp", "video/x-flv" } ) );
}
