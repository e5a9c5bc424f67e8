package briroro;

/**
 * Class responsible for downloading and storing video files locally
 */
public final class VideoDownloader
{
    /**
     * Used by the download task to find the cache directory.
     */
    public android.content.Context context;

    public VideoDownloader( android.content.Context context )
    {
        this.context = context;
    }

    /**
     * Receives the result of one video download.
     */
    public static interface DownloadCallback
    {
        /**
         * Called on successful download of file
         */
        public void onSuccess();

        /**
         * Called on error.
         * 
         * @param error the cause of the failure
         */
        public void onFailure( Throwable error );
    }
}
