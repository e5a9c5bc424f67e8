/*
 * Writes a downloaded video stream to its cache file, then trims the cache and records the file in
 * CacheIndex. Any exception deletes the partly written file and reports to the DownloadCallback,
 * while success is reported only after the index is updated. Both streams are closed in every
 * case.
 */
package briroro;

final class DownloadTask extends briroro.SafeRunnable
{
    final briroro.DownloadResponseCallback outer;

    final java.io.InputStream input;

    DownloadTask( briroro.DownloadResponseCallback outer, java.io.InputStream input )
    {
        super();
        this.outer = outer;
        this.input = input;
    }

    @Override
    public final void execute()
    {
        // The path depends on the URL alone, so downloading the same URL again overwrites the same
        // file.
        final String filePath = briroro.VideoCache.getCachedFilePath( outer.downloader.context, outer.url );
        java.io.FileOutputStream out = null;
        try
        {
            out = new java.io.FileOutputStream( filePath );
            // Copies in 1024-byte chunks until read returns -1; a read of 0 bytes just loops
            // again.
            final byte buffer[] = new byte[ 1024 ];
            while ( true )
            {
                int readBytes = input.read( buffer );
                if ( readBytes == -1 )
                {
                    break;
                }
                out.write( buffer, 0, readBytes );
            }
            // Closed before measuring so the new file's full length counts toward the cache size.
            out.flush();
            out.close();
            briroro.Logger2.log( "##VideoFileDownloader", "download of video file " + outer.url + " is complete" );
            long currentSize = briroro.VideoCache.getCacheSize( outer.downloader.context );
            long maxSize = briroro.RemoteConfig.getInstance().getLong( "mnet_cache_max_size" );
            // At most one file is removed per download: with a limit of 100 MB and 130 MB cached,
            // only the oldest other file is deleted, even if the cache stays above the limit.
            if ( currentSize > maxSize )
            {
                // Deletes the least recently modified file other than the one just written.
                boolean result = briroro.VideoCache.deleteOldestFile( briroro.VideoCache.getCacheDirectory( outer.downloader.context ), filePath );
                CacheIndex index = CacheIndex.getInstance( outer.downloader.context );
                // The index keeps only the files still on disk.
                index.cachedFiles.retainAll( briroro.VideoCache.listCachedFiles( outer.downloader.context ) );
                briroro.Logger2.log( "##VideoFileDownloader", "Is deleted result " + result );
            }
            CacheIndex index = CacheIndex.getInstance( outer.downloader.context );
            // The contains check keeps the path from being listed twice when the same URL is
            // downloaded again.
            if ( !index.cachedFiles.contains( filePath ) )
            {
                index.cachedFiles.add( filePath );
            }
            if ( outer.callback != null )
            {
                outer.callback.onSuccess();
            }
        }
        catch ( Exception errorDownloading )
        {
            // remove the partially written file
            if ( !android.text.TextUtils.isEmpty( filePath ) )
            {
                java.io.File cachedFile = new java.io.File( filePath );
                cachedFile.delete();
            }
            if ( outer.callback != null )
            {
                outer.callback.onFailure( errorDownloading );
            }
        }
        finally
        {
            // Closing out again after the close in the try is harmless, and input is closed here
            // whether or not the copy finished.
            briroro.MnetUtils.closeQuietly( out );
            briroro.MnetUtils.closeQuietly( input );
        }
    }
}
