package briroro;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.List;

/**
 * Wrapper around {@link MediaPlayer} that reports player events to the added listeners
 */
public final class MediaPlayerWrapper {

  /** List of the added listeners */
  public List<MediaPlayerCache.PlayerCallback> listeners;

  /** Player object */
  public MediaPlayer player;

  /** Mute status */
  public boolean muted = true;

  /**
   * Constructor
   * @param context Application context
   * @param url URL of the media to play
   * @throws IOException Throws when IOException occurs
   */
  public MediaPlayerWrapper(Context context, String url) throws IOException {

    // The player starts muted, as the muted flag says, until unmute() is called.
    MediaPlayer mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.setVolume(0f, 0f);

    String cachedFilePath = VideoCache.getCachedFilePath(context, url);
    // The index is loaded once per process, so a file cached after the first lookup still counts
    // as a miss here and is streamed from the URL.
    if (!CacheIndex.getInstance(context).cachedFiles.contains(cachedFilePath)) {
      Logger2.log("##MNetMediaPlayer", "cache miss");
      mediaPlayer.setDataSource(context, Uri.parse(url));
    } else {
      Logger2.log("##MNetMediaPlayer", "cache hit " + cachedFilePath);
      mediaPlayer.setDataSource(context, Uri.parse(cachedFilePath));
    }

    // setDataSource must come before prepareAsync, and listeners are attached after it; they still
    // fire because preparation completes on a later callback.
    mediaPlayer.prepareAsync(); // prepare async to not block main thread
    this.player = mediaPlayer;

    this.player.setOnPreparedListener(
        new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(MediaPlayer mp) {
            Logger2.log("##MNetMediaPlayer", "onPrepared listener called...");

            // Listeners may be left unset; every callback must tolerate a null list.
            if (listeners == null) {
              return;
            }

            // Rewinds to zero before reporting, so a reused player begins from the start.
            restart();
            for (MediaPlayerCache.PlayerCallback listener : listeners) {
              Logger2.log("##MNetMediaPlayer", "firing prepared event to a listener");
              // Status codes sent through onPlayerEvent: 1 prepared, 0 rendering started, 3
              // buffering started, 4 buffering ended, 2 completed.
              listener.onPlayerEvent(1);
            }
          }
        });

    this.player.setOnInfoListener(
        new MediaPlayer.OnInfoListener() {
          @Override
          public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
            if (listeners == null) {
              return true;
            }
            switch (i) {
              case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                for (MediaPlayerCache.PlayerCallback l : listeners) {
                  l.onPlayerEvent(0);
                }
                return true;
              case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                for (MediaPlayerCache.PlayerCallback l : listeners) {
                  l.onPlayerEvent(3);
                }
                return true;
              case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                for (MediaPlayerCache.PlayerCallback l : listeners) {
                  l.onPlayerEvent(4);
                }
                return true;
              default:
                // Returning true marks every info event as handled.
                return true;
            }
          }
        });

    this.player.setOnCompletionListener(
        new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            if (listeners == null) {
              return;
            }
            for (MediaPlayerCache.PlayerCallback listener : listeners) {
              listener.onPlayerEvent(2);
            }
          }
        });

    this.player.setOnErrorListener(
        new MediaPlayer.OnErrorListener() {
          @Override
          public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // errors with code -38 are ignored
            if (what == -38) {
              return true;
            }
            Logger2.log("##MNetMediaPlayer", " " + what + " " + extra);
            if (listeners == null) {
              return true;
            }

            for (MediaPlayerCache.PlayerCallback listener : listeners) {
              // IO errors and Integer.MIN_VALUE extras report 400; any other extra reports 405.
              if (extra == MediaPlayer.MEDIA_ERROR_IO || extra == Integer.MIN_VALUE) {
                listener.onError(400);
              } else {
                listener.onError(405);
              }
            }
            return true;
          }
        });
  }

  /**
   * Check if the player instance is playing or not
   * @return <b>true</b> if playing and <b>false</b> otherwise
   */
  private boolean isPlaying() {
    return (player != null && player.isPlaying());
  }

  /** Pause playing */
  public void pause() {
    if (isPlaying()) {
      player.pause();
    }
  }

  /** Mute media */
  public void mute() {
    Logger2.log("##MNetMediaPlayer", "muting audio stream");
    // Throws if player is null, unlike pause and restart, which check for it.
    player.setVolume(0f, 0f);
    muted = true;
  }

  /** Unmute media */
  public void unmute() {
    Logger2.log("##MNetMediaPlayer", "un-muting audio stream");
    player.setVolume(1f, 1f);
    muted = false;
  }

  /** Seek to the beginning of the media */
  public void restart() {
    if (player == null) {
      return;
    }
    player.seekTo(0);
  }

  /**
   * Start player
   *
   * @param forcefully start even if auto play is not enabled
   */
  public void play(boolean forcefully) {
    // A forced start ignores the remote auto play flag; a start without force happens only when
    // that flag is enabled.
    if (forcefully && !isPlaying()) {
      player.start();
      return;
    }

    if (!isPlaying()
        && RemoteConfig.getInstance().getBoolean("mnet_video_auto_play")) {
      player.start();
    }
  }

  /**
   * Video dimensions change listener setter
   *
   * @param listener {@link MediaPlayer.OnVideoSizeChangedListener} object
   */
  public void setVideoSizeListener(MediaPlayer.OnVideoSizeChangedListener listener) {
    player.setOnVideoSizeChangedListener(listener);
  }
}
