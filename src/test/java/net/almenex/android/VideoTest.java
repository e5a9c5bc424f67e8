package net.almenex.android;

import adserver.AdServer;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.VideoView;
import briroro.DownloadResponseCallback;
import briroro.MediaPlayerWrapper;
import briroro.RemoteConfig;
import briroro.ResourceCache;
import briroro.VideoCache;
import briroro.VideoDownloader;
import com.google.gson.JsonObject;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import net.almenex.android.base.R;
import net.almenex.android.base.pub.VideoAdListener;
import net.almenex.android.base.pub.activity.MNetActivity;
import net.almenex.android.base.pub.error.MNetError;
import net.almenex.android.base.pub.interstitial.InterstitialAd;
import net.almenex.android.base.pub.interstitial.InterstitialListener;
import net.almenex.android.base.pub.models.AdSize;
import net.almenex.android.base.pub.rewarded.MNetReward;
import net.almenex.android.base.pub.rewarded.RewardedVideo;
import net.almenex.android.base.pub.rewarded.RewardedVideoListener;
import net.almenex.android.base.pub.rewarded.RewardedVideos;
import net.almenex.android.base.pub.view.MNetView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static net.almenex.android.StandIn.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * VAST video with the stand-in ad server. Robolectric's media player plays nothing by itself: the test plays
 * the host's part, giving the stand-in's media a duration, creating the video surface and reporting the first
 * frame; the player's clock then runs with the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private AdServer server;
	/**
	 * The nanoTime suffix keeps this test's tracker URLs and media file paths apart from those of
	 * any earlier test.
	 */
	private final String unit = "video-" + System.nanoTime();
	/**
	 * Synchronized because listener callbacks add entries while await conditions read the list.
	 */
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private Activity activity;

	@Before
	public void startSdk() throws Exception {
		// The server must start before the SDK, since startAdServer writes the URL the SDK's
		// config request uses into the manifest metadata.
		server = StandIn.startAdServer();
		activity = StandIn.startSdk(server, unit);
		// This affects only players created after this call, which covers every player the tests
		// below create.
		StandIn.mediaPlaysTenSeconds();
	}

	@After
	public void stopAdServer() {
		// Stopping frees the manifest's port, so the next test's server can bind it rather than
		// fall back to a free port.
		server.stop();
	}

	/** The SDK's activity the last call started, with its video shown. */
	private MNetActivity showVideo() {
		// show() starts MNetActivity only by intent, so the test takes the recorded intent and
		// builds the activity from it with setup(), which runs create, start and resume.
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(MNetActivity.class.getName(), intent.getComponent().getClassName());
		MNetActivity shown = Robolectric.buildActivity(MNetActivity.class, intent).setup().get();
		StandIn.showVideo(shown.getWindow().getDecorView());
		return shown;
	}

	private boolean tracked(String event) {
		// Matches the prefix the VAST trackers get once their &amp; is decoded, e.g.
		// tracked("midpoint") matches "GET /track?ad_unit_id=video-…&event=midpoint&t=…". Because
		// the event follows "event=" directly, "mute" does not match "unmute".
		return new ArrayList<>(server.requests).stream().anyMatch(r -> r.startsWith("GET /track?ad_unit_id=" + unit + "&event=" + event));
	}

	/**
	 * Unlike StandIn.recorder, this records each error by its message rather than its code.
	 */
	private InterstitialListener recorder() {
		return new InterstitialListener() {
			public void onInterstitialShown() { events.add("shown"); }
			public void onAdLoaded() { events.add("loaded"); }
			public void onError(MNetError error) { events.add("error " + error.getErrorMessage()); }
			public void onAdClicked() { events.add("clicked"); }
			public void onAdClosed() { events.add("closed"); }
		};
	}

	@Test
	public void aVideoInterstitialPlaysInTheSdksActivityAndFiresItsTrackers() throws Exception {
		// With inLine true the bid carries a full InLine VAST document: a 10 s linear ad, trackers
		// and a media file on the server.
		server.serveVideo(unit, true);
		InterstitialAd ad = new InterstitialAd(activity, unit);
		ad.addListener(recorder());
		ad.addVideoAdListener(new VideoAdListener() {
			public void onVideoStarted() { events.add("started"); }
			public void onVideoCompleted() { events.add("completed"); }
		});
		ad.load();
		await(() -> events.contains("loaded"));
		assertTrue(ad.isReady());
		ad.show();
		MNetActivity shown = showVideo();
		await(() -> events.contains("started") && tracked("impression"));
		View decor = shown.getWindow().getDecorView();
		// The mute button should fire the mute tracker, and a tap on the video surface the click
		// tracker and onAdClicked.
		decor.findViewById(R.id.__mnet_id_mute_unmute).performClick();
		StandIn.find(decor, SurfaceView.class).performClick();
		await(() -> events.contains("clicked") && tracked("mute") && tracked("click"));
		// the player's clock runs with the main looper: past each quartile, then to the end
		for (int s = 0; s < 11; s++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Eleven 1-second steps take the clock past the 10 s duration, and so past the quartiles
		// at 2.5, 5 and 7.5 s.
		await(() -> events.contains("completed") && tracked("complete"));
		for (String event : new String[] {"start", "firstQuartile", "midpoint", "thirdQuartile"}) assertTrue(event, tracked(event));
		// the activity's resume unmutes the player, but the user did not unmute
		assertFalse(tracked("unmute"));
		// macros filled: the tracker's playhead, and the bid's video event template (17: first quartile)
		assertTrue(tracked("firstQuartile&t=00:00:02."));
		assertTrue(new ArrayList<>(server.requests).stream().anyMatch(r -> r.startsWith("GET /vlog?bidder=10000&event=17&at=2")));
		// After completion the SDK closes its activity and reports onAdClosed.
		assertTrue(events.contains("closed") && shown.isFinishing());
	}

	@Test
	public void aRewardedVideoDownloadsItsMediaThenPaysTheRewardSetBeforeLoad() throws Exception {
		// No serveVideo is needed here: the server treats a request whose supported_ads is exactly
		// [4] as rewarded, and always answers it with an InLine video bid.
		RewardedVideo video = RewardedVideos.getInstance(activity, unit);
		RewardedVideoListener listener = new RewardedVideoListener() {
			public void onError(MNetError error) { events.add("error " + error.getErrorMessage()); }
			public void onRewardedVideoClicked() { events.add("clicked"); }
			public void onRewardedVideoCompleted(MNetReward reward) { events.add("completed " + reward.getName() + " " + reward.getAmount()); }
			public void onRewardedVideoLoaded() { events.add("loaded"); }
			public void onRewardedVideoPlaybackError(String msg, int errorCode) { events.add("playback error"); }
			public void onRewardedVideoShown() { events.add("shown"); }
			public void onRewardedVideoStarted() { events.add("started"); }
		};
		video.addRewardedVideoListener(listener);
		// a listener added after removeAllListeners hears the ad
		video.removeAllListeners();
		video.addRewardedVideoListener(listener);
		// The reward is set before load, so onRewardedVideoCompleted should report this one.
		video.setReward(new MNetReward.MNetRewardBuilder().withName("coins").withCurrency("gold").withAmount(5).build());
		video.load();
		// refused while the request is under way
		video.setReward(new MNetReward.MNetRewardBuilder().withName("gems").withCurrency("gold").withAmount(1).build());
		await(() -> events.contains("loaded"));
		// the media was downloaded first, into a file named for its URL and its type
		File cached = new File(VideoCache.getCachedFilePath(activity, server.url() + "/media/" + unit + ".mp4?v=1"));
		assertTrue(cached.getName(), cached.getName().endsWith(".mp4") && cached.length() > 0);
		assertTrue(video.isReady());
		video.show();
		showVideo();
		for (int s = 0; s < 11; s++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		await(() -> events.contains("completed coins 5"));
		// The exact list shows each event was heard once and in order, so the listener added twice
		// was registered only once.
		assertEquals(Arrays.asList("loaded", "shown", "started", "completed coins 5"), events);
	}

	@Test
	public void aDownloadOverTheCacheLimitEvictsTheOldestFileAndABrokenSaveLeavesNone() throws Exception {
		// A 10-byte file dated 1000 ms after the epoch, older than any file the download writes.
		File old = new File(VideoCache.getCacheDirectory(activity), "old.mp4");
		Files.write(old.toPath(), new byte[10]);
		old.setLastModified(1000);
		// Waits until the server's config has reached RemoteConfig, shown by mnet_video_auto_play,
		// so the limit below is written into that data.
		await(() -> RemoteConfig.getInstance().getBoolean("mnet_video_auto_play"));
		// With the limit at 1, storing the second 10-byte file must evict a file, and the oldest,
		// old.mp4, is the one expected to go.
		ReflectionHelpers.<JsonObject>getField(RemoteConfig.getInstance(), "data").addProperty("mnet_cache_max_size", 1);
		String url = server.url() + "/media/new.mp4";
		// Calls onSuccess with a stream directly, skipping HTTP, so the save and eviction run on
		// known bytes.
		new DownloadResponseCallback(new VideoDownloader(activity), url, new VideoDownloader.DownloadCallback() {
			public void onSuccess() { events.add("saved"); }
			public void onFailure(Throwable error) { events.add("failed"); }
		}).onSuccess(new ByteArrayInputStream(new byte[10]));
		await(() -> !events.isEmpty());
		assertEquals(Arrays.asList("saved"), events);
		assertTrue(new File(VideoCache.getCachedFilePath(activity, url)).exists());
		assertFalse(old.exists());
		// an image whose download breaks off
		InputStream broken = new SequenceInputStream(new ByteArrayInputStream(new byte[10]), new InputStream() {
			public int read() throws IOException { throw new IOException("connection reset"); }
		});
		ResourceCache.saveToCache(activity, broken, url + ".png");
		// A save that fails partway must leave no entry that isCached reports.
		assertFalse(ResourceCache.isCached(activity, url + ".png"));
	}

	@Test
	public void aNewPlayerPlaysMutedAsItsFlagSays() throws Exception {
		// a device's player starts at full volume (Robolectric's at none)
		ShadowMediaPlayer.setCreateListener((player, shadow) -> player.setVolume(1f, 1f));
		MediaPlayerWrapper wrapper = new MediaPlayerWrapper(activity, server.url() + "/media/" + unit + ".mp4");
		// Runs the work the wrapper posted to the main looper before play is called.
		ShadowLooper.idleMainLooper();
		wrapper.play(true);
		assertTrue(wrapper.muted);
		// The flag alone must bring the volume to 0, though the create listener set 1.
		assertEquals(0f, shadowOf(wrapper.player).getLeftVolume(), 0f);
	}

	@Test
	public void aVastWithoutAnInLineEndsInOnError() throws Exception {
		// With inLine false the VAST holds only a Wrapper. Its VASTAdTagURI gets the server's
		// empty 200 answer, so no InLine ever arrives.
		server.serveVideo(unit, false);
		InterstitialAd ad = new InterstitialAd(activity, unit);
		ad.addListener(recorder());
		// a listener added after removeAllListeners hears the ad
		ad.removeAllListeners();
		ad.addListener(recorder());
		ad.load();
		await(() -> !events.isEmpty());
		// The first event must be an error, not loaded.
		assertTrue(events.toString(), events.get(0).startsWith("error"));
		assertFalse(ad.isReady());
	}

	/** Scrolls, and reports it to the view tree as the window does when it draws (Robolectric draws nothing). */
	private static void scrollTo(ScrollView scroll, int y) {
		// Advances the main looper's clock 100 ms and runs what falls due before the scroll.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		scroll.scrollTo(0, y);
		// The dispatch method is not public, so it is called by reflection to make the SDK's
		// scroll listener see the change.
		ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
	}

	@Test
	public void aBannerVideoPlaysInlinePausesOutOfViewAndOpensFullScreen() throws Exception {
		server.serveVideo(unit, true);
		MNetView view = new MNetView(activity);
		view.setAdUnitId(unit);
		view.setSizes(AdSize.MEDIUM);
		view.addVideoAdListener(new VideoAdListener() {
			public void onVideoStarted() { events.add("started"); }
			public void onVideoCompleted() { events.add("completed"); }
		});
		ScrollView scroll = new ScrollView(activity);
		LinearLayout page = new LinearLayout(activity);
		page.setOrientation(LinearLayout.VERTICAL);
		// An 800 px banner above a 5000 px spacer: at scroll 4000 the banner lies wholly out of
		// view, and at 0 it is back.
		page.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
		page.addView(new View(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5000));
		scroll.addView(page);
		activity.setContentView(scroll);
		view.loadAd();
		// The video's surface exists only once the ad has loaded.
		await(() -> StandIn.find(view, SurfaceView.class) != null);
		StandIn.showVideo(view);
		await(() -> events.contains("started"));
		// The create listener set by mediaPlaysTenSeconds holds the most recent player.
		MediaPlayer player = StandIn.lastPlayer;
		assertTrue(player.isPlaying());
		scrollTo(scroll, 4000);
		assertFalse(player.isPlaying());
		scrollTo(scroll, 0);
		assertTrue(player.isPlaying());
		// the host paused and resumed: its window creates the surface again; the view hears the player once
		for (String step : new String[] {"dispatchActivityPaused", "dispatchActivityResumed"})
			ReflectionHelpers.callInstanceMethod(activity.getApplication(), step, ReflectionHelpers.ClassParameter.from(Activity.class, activity));
		StandIn.showVideo(view);
		// Exactly two starts are expected: the first play and the play after the surface is
		// created again. A duplicate callback would make three.
		assertEquals(2, Collections.frequency(events, "started"));
		view.findViewById(net.almenex.android.base.R.id.__mnet_id_bottom_fullscreen).performClick();
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(MNetActivity.class.getName(), intent.getComponent().getClassName());
		// Going full screen from the banner uses activity type 0, while the MRAID playVideo test
		// below uses 4.
		assertEquals(0, intent.getIntExtra("activity_type", -1));
		assertTrue(intent.getBooleanExtra("landscape", false));
	}

	@Test
	public void mraidPlayVideoPlaysTheUrlInTheSdksActivityUntilItEnds() throws Exception {
		String url = server.url() + "/media/" + unit + ".mp4";
		// what an MRAID ad's playVideo starts when no app on the device plays video
		Intent intent = new Intent(activity, MNetActivity.class).putExtra("activity_type", 4).putExtra("video_url", url);
		MNetActivity shown = Robolectric.buildActivity(MNetActivity.class, intent).setup().get();
		VideoView video = StandIn.find(shown.getWindow().getDecorView(), VideoView.class);
		assertEquals(url, shadowOf(video).getVideoURIString());
		// the host: the video's player, prepared, then the end of the video
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(url);
		player.prepare();
		shadowOf(video).getOnPreparedListener().onPrepared(player);
		assertTrue(player.isPlaying());
		shadowOf(video).getOnCompletionListener().onCompletion(player);
		// The end of the video finishes the activity.
		assertTrue(shown.isFinishing());
	}
}
