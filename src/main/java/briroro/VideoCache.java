package briroro;

import java.io.File;
import java.security.NoSuchAlgorithmException;

/**
 * Utility class containing video caching helpers
 */
public final class VideoCache
{    
    /**
     * Returns the amount in bytes of space occupied by the video cache 
     * 
     * @param context - the Context of current Activity
     * @return the video cache size in bytes
     */
    public static long getCacheSize( android.content.Context context )
    {
        // Only regular files directly in the cache directory are counted; subdirectories are
        // skipped.
        long cacheSizeBytes = 0L;
        final File cacheDir = getCacheDirectory( context );
        File[] children = cacheDir.listFiles();
        // listFiles returns null when the directory cannot be read, which is treated as an empty
        // cache.
        if ( children == null )
        {
            return 0L;
        }
        for ( File currentFile : children )
        {
            if ( currentFile.isFile() )
            {
                cacheSizeBytes += currentFile.length();
            }
        }
        return cacheSizeBytes;
    }

    /**
     * Returns the directory where video files are stored
     * @param context - the Context of current Activity
     * @return the cache dir
     */
    public static File getCacheDirectory( android.content.Context context )
    {
        // Creates the directory on first access, so callers can list it right away.
        File cacheDir = new File( MnetUtils.getCacheDirectory( context ) + "/VideoCache" );
        if ( !cacheDir.exists() )
        {
            briroro.ResourceCache.ensureDirectory( cacheDir );
        }
        return cacheDir;
    }
    
    /**
     * @param context - the Context of current Activity
     * @return the list of file paths currently in the cache
     */
    public static java.util.List< String > listCachedFiles( android.content.Context context )
    {
        File cacheDir = getCacheDirectory( context );
        java.util.List< String > files = new java.util.ArrayList< String >();
        // The directory is listed twice; the null check guards only the first listing.
        if ( cacheDir.listFiles() == null )
        {
            return files;
        }
        File[] filesArray = cacheDir.listFiles();
        for ( File child : filesArray )
        {
            files.add( child.getAbsolutePath() );
        }
        return files;
    }
    
    /**
     * Deletes the least recently modified file in the cache dir, other than the kept one
     * 
     * @param cacheDir the cache dir
     * @param keptPath the path of the file to keep, such as the one just downloaded
     * @return true if the dir cannot be listed or the file was deleted
     */
    public static boolean deleteOldestFile( File cacheDir, String keptPath )
    {
        // An unreadable directory counts as success, so callers do not retry.
        File[] children = cacheDir.listFiles();
        if ( children == null )
        {
            return true;
        }
        long oldestTimestamp = Long.MAX_VALUE;
        File oldestFile = null;
        for ( File file : children )
        {
            // "<=" picks, among equal timestamps, the last listed one.
            if ( file.lastModified() <= oldestTimestamp && !file.getAbsolutePath().equals( keptPath ) )
            {
                oldestTimestamp = file.lastModified();
                oldestFile = file;
            }
        }
        // Returns false when there is no other file or the delete fails.
        return oldestFile != null && oldestFile.delete();
    }
    
    private static String buildCacheFileName( String urlString )
    {
        try
        {
            // The name is a hash of the URL plus the text after the last dot of its last path
            // segment, e.g. ".../clip.mp4?v=1" gives "<hash>.mp4"; a segment without a dot is
            // taken whole.
            String segment = android.net.Uri.parse( urlString ).getLastPathSegment();
            return HashUtils.hash( urlString ) + "." + ( segment == null ? "" : segment.substring( segment.lastIndexOf( "." ) + 1 ) );
        }
        catch ( NoSuchAlgorithmException e )
        {
            // On a missing hash algorithm the name is empty, so the path becomes the cache
            // directory plus "/".
            return "";
        }
    }

    /**
     * Returns the local file path of the file that would be stored on disk after download
     * 
     * @param context The Context of the current activity.
     * @param urlString the URL of the video file.
     * @return the local file path
     */
    public static String getCachedFilePath( android.content.Context context, String urlString )
    {
        return getCacheDirectory( context ).getAbsolutePath() + "/" + buildCacheFileName( urlString );
    }
}
