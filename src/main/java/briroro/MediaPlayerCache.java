/*
 * Keeps one MediaPlayerWrapper per string key in a process-wide singleton created on the first
 * getInstance call. getPlayer returns the stored wrapper for a video path or creates and stores
 * one; releasePlayer releases the wrapped player and drops the entry, so the next getPlayer for
 * that key builds a fresh wrapper.
 */
package briroro;

public final class MediaPlayerCache
{
    private static MediaPlayerCache instance;

    private java.util.Map< String, MediaPlayerWrapper > players;

    private MediaPlayerCache()
    {
        this.players = new java.util.HashMap< String, MediaPlayerWrapper >();
    }

    /**
     * Unknown ids and entries mapped to null return without change; a null inner player is
     * skipped, but its entry is still removed.
     */
    public final void releasePlayer( String id )
    {
        briroro.Logger2.log( "##MediaPlayers", "finishing ad, releasing media player" );
        if ( !hasPlayer( id ) )
        {
            return;
        }
        MediaPlayerWrapper wrapper = players.get( id );
        if ( wrapper == null )
        {
            return;
        }
        if ( wrapper.player != null )
        {
            wrapper.player.release();
        }
        players.remove( id );
    }

    /**
     * The video path is the key, so releasePlayer must be given the same path string; if the
     * wrapper constructor throws IOException, nothing is stored.
     */
    public final briroro.MediaPlayerWrapper getPlayer( android.content.Context context, String videoPath ) throws java.io.IOException
    {
        if ( hasPlayer( videoPath ) )
        {
            return players.get( videoPath );
        }
        MediaPlayerWrapper mediaPlayerWrapper = new MediaPlayerWrapper( context, videoPath );
        players.put( videoPath, mediaPlayerWrapper );
        return mediaPlayerWrapper;
    }

    public final boolean hasPlayer( String id )
    {
        return players != null && players.containsKey( id );
    }

    public static interface PlayerCallback
    {
        public void onError( int errorCode );

        public void onPlayerEvent( int event );
    }

    public static MediaPlayerCache getInstance()
    {
        if ( instance == null )
        {
            instance = new MediaPlayerCache();
        }
        return instance;
    }
}
