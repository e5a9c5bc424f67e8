package briroro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The control overlay of MNetVideoView: MNetVideoView builds the views into these fields, and the
 * buttons act on its PlaybackControls.
 */
final class MediaControls {

	enum ControlState {
		COLLAPSED,
		EXPANDED
	}

	final Context context;
	PlaybackControls playbackControls;
	RelativeLayout root;
	ProgressBar progressBar;
	ImageView closeButton;
	ImageView playPauseButton;
	ImageView reloadButton;
	ImageView muteButton;
	ImageView fullscreenButton;
	CountdownView timer;
	TextView remainingText;
	RelativeLayout bottomBar;
	String tag;
	/**
	 * Starts COLLAPSED, so refreshState before any setFullscreenEnabled call shows the expand
	 * icon.
	 */
	ControlState state = ControlState.COLLAPSED;

	final View.OnClickListener playPauseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			playbackControls.onResume();
		}
	};

	final View.OnClickListener muteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (playbackControls.isMuted()) {
				playbackControls.unmute();
			} else {
				playbackControls.mute();
			}
			// The state is read after the toggle, so the icon matches what mute or unmute actually
			// left.
			setIcon(muteButton, playbackControls.isMuted() ? "__mnet_ic_mute" : "__mnet_ic_sound");
		}
	};

	final View.OnClickListener reloadClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			playbackControls.restart();
		}
	};

	final View.OnClickListener fullscreenClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			playbackControls.onFullScreen();
		}
	};

	private MediaControls(Context pContext) {
		this.context = pContext;
	}

	/**
	 * Loads a cached icon image into the view; without a cached file the view shows nothing.
	 */
	static void setIcon(ImageView pView, String pIconName) {
		Bitmap lBitmap = BitmapFactory.decodeFile(ImageCacheStore.getInstance().getFilePath(pIconName));
		pView.setImageBitmap(lBitmap);
	}

	void setPlayPauseVisibility(int pVisibility) {
		playPauseButton.setVisibility(pVisibility);
	}

	void setMuteVisibility(int pVisibility) {
		muteButton.setVisibility(pVisibility);
	}

	void setCloseButtonVisibility(int pVisibility) {
		closeButton.setVisibility(pVisibility);
	}

	void setLoadingVisibility(int pVisibility) {
		progressBar.setVisibility(pVisibility);
	}

	void setReloadVisibility(int pVisibility) {
		reloadButton.setVisibility(pVisibility);
	}

	/**
	 * true when the video shows full screen: the fullscreen button then collapses it.
	 */
	void setFullscreenEnabled(boolean pEnabled) {
		state = pEnabled ? ControlState.EXPANDED : ControlState.COLLAPSED;
		refreshState();
	}

	/**
	 * The countdown shows while the video plays.
	 */
	void setPlaying(boolean pPlaying) {
		int lVisibility = pPlaying ? View.VISIBLE : View.INVISIBLE;
		timer.setVisibility(lVisibility);
		remainingText.setVisibility(lVisibility);
	}

	/**
	 * Moves the countdown to the position and shows the seconds left; (-1, -1) resets it.
	 */
	void updateProgress(int pDuration, int pPosition) {
		// A zero or negative duration, including the -1 reset, clears the countdown without
		// touching the bar's visibility, and avoids a NaN or infinite progress.
		if (pDuration <= 0) {
			timer.setProgress(0);
			remainingText.setText("");
			return;
		}
		// The bar shows only once a real duration arrives.
		bottomBar.setVisibility(View.VISIBLE);
		setPlaying(true);
		// With duration 30000 and position 12000 the progress is 0.4.
		timer.setProgress(pPosition / (double) pDuration);
		// Integer division truncates: 18500 ms left shows 18. max keeps the value at 0 once the
		// position passes the duration.
		remainingText.setText(String.valueOf(Math.max(0, (pDuration - pPosition) / 1000)));
	}

	void refreshState() {
		setIcon(fullscreenButton, state == ControlState.EXPANDED ? "__mnet_ic_collapse" : "__mnet_ic_xpand");
	}

	/**
	 * The only way to create MediaControls. The view fields are filled on controls afterwards.
	 */
	static final class Builder {
		final MediaControls controls;

		Builder(Context pContext) {
			this.controls = new MediaControls(pContext);
		}
	}
}
