/*
 * Bridges an HTTP response to the video cache: it asks for the body as an InputStream and, on
 * success, hands that stream together with this callback's downloader, URL and DownloadCallback to
 * a DownloadTask run by BackgroundScheduler.
 */
package briroro;

import java.io.InputStream;

public final class DownloadResponseCallback implements briroro.ResponseCallback
{
    final briroro.VideoDownloader downloader;
    final String url;
    /**
     * May be null; both failure paths check it before calling.
     */
    final briroro.VideoDownloader.DownloadCallback callback;
    
    public DownloadResponseCallback( briroro.VideoDownloader videoDownloader, String src, briroro.VideoDownloader.DownloadCallback responseCallback )
    {
        downloader = videoDownloader;
        url = src;
        callback = responseCallback;
    }

    @Override
    public final Class< InputStream > getResponseType()
    {
        return InputStream.class;
    }

    @Override
    public final void onSuccess( Object stream )
    {
        // The stream is not read here; the task takes it over and closes it.
        InputStream input = (InputStream) stream;
        briroro.DownloadTask task = new briroro.DownloadTask( this, input );
        BackgroundScheduler.submitRunnable(task);
    }
 
    @Override
    public final void onFailure( Throwable error )
    {
        if ( callback != null )
        {
            // Request failures; write failures reach the callback from the task.
            callback.onFailure( error );
        }
    }
}
