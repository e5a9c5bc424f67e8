package lanraria.com.dkeyboard;

import adserver.AdServer;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.animation.RenderNodeAnimator;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import briroro.ClosableLayout;
import example.shop.ShopServer;
import net.almenex.android.StandIn;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.almenex.android.base.pub.MNet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNativeRenderNodeAnimator;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The start command (README): runs the app under Robolectric, its host, and prints what the window shows.
 * Not a test: it asserts nothing and is left out of the default test run.
 * <pre>mvn -q test -Dtest=Start -Dstart="[Activity] [extra=key:value]... [static=field:value]... [refuse|mraid|video|wrapper|adx=adUnit]...
 *     [click:id] [pick:id:N] [call:method[:arg]] [back] [broadcast:ACTION [extra=key:value]...] [service:Name [extra=key:value]...]
 *     [page] [link:URL] [close] [open]..."</pre>
 * Like the host, it runs the app's services that get started and prints the notifications posted; once the ad SDK
 * is started it launches the SDK's activities, plays its web views' page loads and its media; link hits in the ad
 * (link), a tap on the close region of the SDK's closable layout (close) and opening another activity the app started
 * (open) are steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Start.PageWebView.class, Start.RenderThread.class})
public class Start {
	// Set as ANDROID_ID before the activity starts.
	static final String DEVICE_ID = "5d1ce2a0b7f3e946";
	static final int MEDIA_MS = 3000; // the duration of each media file the SDK plays
	private Activity activity;
	private int shot;
	private int logged; // the activity's log lines printed so far
	private AdServer adServer;
	private final List<ActivityController<? extends Activity>> sdkActivities = new ArrayList<>();
	private String logTag; // the started activity's class name, its log's tag
	private Intent started; // the activity (not the SDK's) the app started last
	private final Set<String> pages = new HashSet<>(); // the SDK pages the host has loaded
	// Static because the web-view shadows add to it.
	private static final List<WebView> webViews = new ArrayList<>(); // those a page was loaded into, on screen or not

	/**
	 * Robolectric's web view with what the host's browser engine gives it: a place in the layout (Robolectric's
	 * has none) and its page drawn, as plain text on white. It notes each web view a page is loaded into (the SDK
	 * loads its ads before it shows them).
	 */
	@Implements(WebView.class)
	public static class PageWebView extends ShadowWebView {
		@RealObject WebView real;

		@ForType(View.class)
		interface ViewFrame {
			@Direct boolean setFrame(int left, int top, int right, int bottom);
			void setMeasuredDimension(int width, int height);
		}

		@Implementation
		@Override
		protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
			super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
			loaded();
		}

		@Implementation
		@Override
		protected void loadUrl(String url) {
			super.loadUrl(url);
			// A javascript: URL runs script in the current page and is not a new page load.
			if (!url.startsWith("javascript:")) loaded();
		}

		private void loaded() {
			if (!webViews.contains(real)) webViews.add(real);
			// Without this the view skips onDraw and the page is never drawn.
			real.setWillNotDraw(false); // the page is drawn
		}

		@Implementation
		protected boolean setFrame(int left, int top, int right, int bottom) {
			// View's own setFrame is called directly, so the web view keeps the bounds the layout
			// gives it.
			return reflector(ViewFrame.class, real).setFrame(left, top, right, bottom);
		}

		private static final Pattern SIZE = Pattern.compile("width:(\\d+)px;height:(\\d+)px");

		/** Where the layout lets it, a web view takes its page's size: the px its content's style gives (an ad's: its bid's). */
		@Implementation
		protected void onMeasure(int widthSpec, int heightSpec) {
			// A null page becomes "null", which does not match, so both sizes are 0.
			Matcher size = SIZE.matcher(String.valueOf(page(real)));
			boolean sized = size.find();
			// For example, width:320px under an AT_MOST 400 spec measures 320; under an EXACTLY
			// spec the spec's size wins.
			reflector(ViewFrame.class, real).setMeasuredDimension(View.resolveSize(sized ? Integer.parseInt(size.group(1)) : 0, widthSpec),
				View.resolveSize(sized ? Integer.parseInt(size.group(2)) : 0, heightSpec));
		}

		@Implementation
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(Color.WHITE);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// This is 12 dp: at density 2 the text is 24 px and the baseline sits at 28.
			paint.setTextSize(12 * real.getResources().getDisplayMetrics().density);
			canvas.drawText(text(real), 4, paint.getTextSize() + 4, paint);
		}

		/** The page: its data, else its URL. */
		static String page(WebView web) {
			LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
			// A URL counts only for a web view recorded as loaded; one never loaded gives null.
			return page != null ? page.data : webViews.contains(web) ? shadowOf(web).getLastLoadedUrl() : null;
		}

		/** The text the page shows (a page loaded by URL: the URL). */
		static String text(WebView web) {
			String page = page(web);
			// Script and style blocks go with their contents, then the tags; e.g. "<p>Hi
			// <b>you</b></p>" shows "Hi you".
			return page == null ? "" : page.replaceAll("(?s)<(script|style).*?</\\1>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
		}
	}

	/**
	 * The host's render thread, which Robolectric's native graphics lack: it ends each animation it runs after its
	 * duration, and calls its end once (a window's renderer ends those still running when it goes).
	 */
	@Implements(value = RenderNodeAnimator.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
	public static class RenderThread extends ShadowNativeRenderNodeAnimator {
		/**
		 * This set is weak, so ended animators can be collected; it makes the end run once per
		 * animator.
		 */
		private static final Set<RenderNodeAnimator> finished = Collections.newSetFromMap(new WeakHashMap<>());
		@RealObject RenderNodeAnimator real;

		@ForType(RenderNodeAnimator.class)
		interface Animator {
			@Direct void moveToRunningState();
			@Static @Direct void callOnFinished(RenderNodeAnimator animator);
		}

		@Implementation
		protected void moveToRunningState() {
			reflector(Animator.class, real).moveToRunningState();
			// The end is posted on the main looper, so the looper's clock (idleFor) decides when
			// it lands.
			new Handler(Looper.getMainLooper()).postDelayed(() -> callOnFinished(real), real.getDuration());
		}

		@Implementation
		protected static void callOnFinished(RenderNodeAnimator animator) {
			// add is false the second time, which skips a repeated end from the renderer.
			if (finished.add(animator)) reflector(Animator.class).callOnFinished(animator);
		}
	}

	private final List<MediaPlayer> players = new ArrayList<>();
	private final List<String> launched = new ArrayList<>(); // printed with the next step
	private final List<Object> shownVideo = new ArrayList<>(); // the surfaces created and the players that showed a frame

	@Test
	public void start() throws Exception {
		String line = System.getProperty("start", "").trim();
		// An unexpanded ${start} counts as no words.
		String[] words = line.isEmpty() || line.equals("${start}") ? new String[0] : line.split("\\s+");
		int i = 0;
		// The first word names the activity unless it is a step (has ':' or is back); otherwise
		// Main is used.
		String name = words.length > 0 && !words[0].isEmpty() && !words[0].contains(":") && !words[0].equals("back")
			? words[i++] : "Main";
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID); // unset in Robolectric
		StandIn.resetSdk(); // earlier tests in this JVM may have started it
		adServer = StandIn.startAdServer(); // the ad SDK's server, at the address its manifest setting names
		// Robolectric's media player knows no media: each the SDK plays lasts MEDIA_MS
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MS, 0));
		// Every player is kept, so settle() and host() can watch its state.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		if (name.equals("ShopActivity")) { // its purchase check asks the stand-in shop, which answers unpaid
			ShopActivity.Url_Shop = new ShopServer().base();
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		}
		// Bare names are taken from the app's package; dotted names are used as they are.
		Intent intent = new Intent(app, Class.forName(name.contains(".") ? name : "lanraria.com.dkeyboard." + name));
		// Words go in kinds, in the order extras, statics, ad-server words, then steps; each loop
		// stops at the first word of another kind.
		for (; i < words.length && words[i].startsWith("extra="); i++) extra(intent, words[i]);
		for (; i < words.length && words[i].startsWith("static="); i++) { // a static the activity reads on create
			String[] kv = words[i].substring(7).split(":", 2);
			Field field = Class.forName(intent.getComponent().getClassName()).getField(kv[0]);
			// Only int and String fields are supported; for an int field the value is parsed.
			field.set(null, field.getType() == int.class ? (Object) Integer.valueOf(kv[1]) : kv[1]);
		}
		// Any word with '=' here must be one of these four, otherwise it throws.
		for (String[] kv; i < words.length && (kv = words[i].split("=", 2)).length == 2; i++) { // what the stand-in ad server serves a unit
			if (kv[0].equals("refuse")) adServer.refuse(kv[1]); // no fill
			else if (kv[0].equals("mraid")) adServer.mraid(kv[1]);
			else if (kv[0].equals("video") || kv[0].equals("wrapper")) adServer.serveVideo(kv[1], kv[0].equals("video"));
			else if (kv[0].equals("adx")) adServer.addAdxBid(kv[1]);
			else throw new IllegalArgumentException("unknown word " + words[i]);
		}
		ActivityController<? extends Activity> controller =
			Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		activity = controller.setup().get();
		logTag = activity.getClass().getSimpleName();
		show("start " + name);
		for (; i < words.length; i++) {
			String word = words[i];
			String[] step = word.split(":");
			// The target is the showing dialog's window, else the top activity's; it is chosen
			// again before each step.
			View root = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				? ShadowDialog.getLatestDialog().getWindow().getDecorView() : top().getWindow().getDecorView();
			if (step[0].equals("back")) {
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog != null && dialog.isShowing()) dialog.onBackPressed(); else top().onBackPressed();
			} else if (step[0].equals("click")) {
				find(root, step[1]).performClick();
			} else if (step[0].equals("call")) {
				// call takes one String argument or none.
				if (step.length > 2) activity.getClass().getMethod(step[1], String.class).invoke(activity, step[2]);
				else activity.getClass().getMethod(step[1]).invoke(activity);
			} else if (step[0].equals("pick")) {
				AdapterView<?> list = (AdapterView<?>) find(root, step[1]);
				int n = Integer.parseInt(step[2]);
				if (list instanceof android.widget.AbsSpinner) list.setSelection(n);
				else list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
			} else if (step[0].equals("close")) { // a finger taps the close region the SDK's closable layout draws
				List<ClosableLayout> layouts = new ArrayList<>();
				views(root, ClosableLayout.class, layouts);
				// The drawable's bounds are relative to the layout, so the layout's window
				// location is added.
				Rect close = ((Drawable) StandIn.field(layouts.get(0), "closeDrawable")).getBounds();
				int[] at = new int[2];
				layouts.get(0).getLocationInWindow(at);
				long now = SystemClock.uptimeMillis();
				for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
					root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * action, action, at[0] + close.centerX(), at[1] + close.centerY(), 0));
			} else if (step[0].equals("page")) { // the host plays each page's load by itself (host()): show() waits for them
			} else if (step[0].equals("link")) { // the host's part as a link in the shown ad is hit
				WebView web = StandIn.sdkWebViews(root).get(0);
				// substring(5) drops "link:"; splitting on ':' would have cut the URL.
				shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, word.substring(5));
			} else if (step[0].equals("open")) { // the system's part: the activity the app started comes up (the SDK's come up by themselves)
				// started is set in show() from the last non-SDK activity start.
				if (started != null) activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
			} else if (step[0].equals("broadcast") || step[0].equals("service")) {
				Intent sent = step[0].equals("broadcast") ? new Intent(step[1])
					: new Intent(app, Class.forName(step[1].contains(".") ? step[1] : "lanraria.com.dkeyboard." + step[1]));
				// Extras after a broadcast or service word belong to it, so i moves past them.
				for (; i + 1 < words.length && words[i + 1].startsWith("extra="); i++) extra(sent, words[i + 1]);
				if (step[0].equals("broadcast")) app.sendBroadcast(sent); else app.startService(sent);
			} else {
				throw new IllegalArgumentException("unknown step " + word);
			}
			show(word);
		}
	}

	private static void extra(Intent intent, String word) {
		String[] kv = word.substring(6).split(":", 2);
		intent.putExtra(kv[0], kv[1]);
	}

	/** Runs a started service of the app as the system would: an IntentService handles its intent. */
	private static void run(Intent started) throws Exception {
		Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
		if (IntentService.class.isAssignableFrom(type))
			Robolectric.buildIntentService(type.asSubclass(IntentService.class), started).create().handleIntent().destroy();
		else
			Robolectric.buildService(type, started).create().startCommand(0, 1).destroy();
	}

	private View find(View root, String idName) {
		View view = root.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
		// Falls back to framework ids, such as a dialog's buttons.
		if (view == null) view = root.findViewById(activity.getResources().getIdentifier(idName, "id", "android"));
		if (view == null) throw new IllegalArgumentException("no view " + idName);
		return view;
	}

	/** The SDK's activity on top, else the started one. */
	private Activity top() {
		for (int i = sdkActivities.size() - 1; i >= 0; i--)
			if (!sdkActivities.get(i).get().isDestroyed()) return sdkActivities.get(i).get();
		return activity;
	}

	/**
	 * Once the ad SDK is started: runs the main looper and its clock (which the media player goes by) and plays the
	 * host's part, until for a second and a half the ad server got no request, the activity logged nothing, the host
	 * had nothing to do and no media played (at most 30 s).
	 */
	private void settle() throws Exception {
		// At 25 ms a round, 1200 rounds is 30 s and 60 quiet rounds is 1.5 s.
		for (int round = 0, quiet = 0; round < 1200 && quiet < 60; round++) {
			// New requests or log lines between the two counts mark the round busy.
			int before = adServer.requests.size() + ShadowLog.getLogsForTag(logTag).size();
			boolean busy = host();
			for (MediaPlayer player : players) busy |= shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
			// The real sleep gives work off the main thread time; then the looper clock moves the
			// same 25 ms.
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			busy |= before != adServer.requests.size() + ShadowLog.getLogsForTag(logTag).size();
			quiet = busy ? 0 : quiet + 1;
		}
	}

	/**
	 * The host's part for the SDK: it launches the SDK's activities that get started and ends those that finish;
	 * Robolectric's web views run no script and load nothing, so for each new page loaded into a web view (on screen or
	 * not) it plays the page's load: its script's mnet:// navigations, then page-finished. True when it did something.
	 */
	private boolean host() throws Exception {
		boolean acted = false;
		Application app = RuntimeEnvironment.getApplication();
		// Peek first, so non-SDK starts stay queued for show() to print and for open.
		for (Intent next; (next = shadowOf(app).peekNextStartedActivity()) != null
				&& next.getComponent() != null && next.getComponent().getClassName().startsWith("net.almenex.android."); acted = true) {
			shadowOf(app).getNextStartedActivity();
			launched.add(" started: " + next + (next.hasExtra("url") ? " url " + next.getStringExtra("url") : ""));
			sdkActivities.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
		}
		for (ActivityController<? extends Activity> controller : sdkActivities) {
			// An SDK activity that is finishing but not yet destroyed is taken through pause, stop
			// and destroy once.
			if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
				acted = true;
			}
		}
		List<SurfaceView> surfaces = new ArrayList<>();
		views(activity.getWindow().getDecorView(), SurfaceView.class, surfaces);
		for (ActivityController<? extends Activity> controller : sdkActivities)
			if (!controller.get().isDestroyed()) views(controller.get().getWindow().getDecorView(), SurfaceView.class, surfaces);
		for (SurfaceView surface : surfaces) { // the window creates a video view's surface
			if (shownVideo.contains(surface)) continue;
			shownVideo.add(surface);
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
			// The callbacks are copied, since a callback may change the holder's list.
			for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
			acted = true;
		}
		for (MediaPlayer player : players) { // once there is a surface, a prepared player shows its first frame
			ShadowMediaPlayer.State state = shadowOf(player).getState();
			// Each player shows its first frame only once, only while PREPARED or STARTED, and
			// only if some surface exists.
			if (surfaces.isEmpty() || shownVideo.contains(player) || state != ShadowMediaPlayer.State.PREPARED && state != ShadowMediaPlayer.State.STARTED) continue;
			shownVideo.add(player);
			shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
			acted = true;
		}
		// The list is copied, since finishing a page may load pages into new web views.
		for (WebView web : new ArrayList<>(webViews)) {
			// Keyed on identity and page: a new page in the same view, or the same page in another
			// view, plays again. A view with no client is skipped.
			if (shadowOf(web).getWebViewClient() == null || !pages.add(System.identityHashCode(web) + PageWebView.page(web))) continue;
			StandIn.finishPage(web);
			acted = true;
		}
		return acted;
	}

	private static <T> void views(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) found.add(type.cast(view));
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			views(((ViewGroup) view).getChildAt(i), type, found);
	}

	private void show(String step) throws Exception {
		ShadowLooper.idleMainLooper();
		// Settling waits only once the SDK is initialised.
		if (MNet.isInit()) settle();
		System.out.println("== " + step + (activity.isFinishing() ? " (activity finishing)" : ""));
		for (String line : launched) System.out.println(line);
		launched.clear();
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag(logTag);
		for (; logged < log.size(); logged++) System.out.println(" log: " + log.get(logged).msg);
		print(activity.getWindow().getDecorView(), "  ");
		for (ActivityController<? extends Activity> controller : sdkActivities) {
			if (controller.get().isDestroyed()) continue;
			System.out.println(" " + controller.get().getClass().getSimpleName() + (controller.get().isFinishing() ? " (finishing)" : "") + ":");
			print(controller.get().getWindow().getDecorView(), "  ");
			// Activities after the first get their index in the file name.
			int n = sdkActivities.indexOf(controller); // the SDK may show more than one at a time
			save(controller.get().getWindow().getDecorView(), "-" + controller.get().getClass().getSimpleName() + (n > 0 ? n : ""));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println(" dialog:");
			print(dialog.getWindow().getDecorView(), "  ");
			save(dialog.getWindow().getDecorView(), "-dialog");
		}
		if (ShadowToast.getLatestToast() != null) System.out.println(" toast: " + ShadowToast.getTextOfLatestToast());
		// Every start that is left is printed; the last one is kept for open.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; started = next)
			System.out.println(" started: " + next + (next.hasExtra("url") ? " url " + next.getStringExtra("url") : ""));
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			System.out.println(" service: " + started);
			// Only the app's own services are run.
			if (started.getComponent() != null && started.getComponent().getPackageName().equals(activity.getPackageName())) {
				run(started);
				ShadowLooper.idleMainLooper();
			}
		}
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification posted : manager.getActiveNotifications()) {
			Notification n = posted.getNotification();
			CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
			System.out.println(" notification " + posted.getId() + ": \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
				+ "\" \"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"" + (lines == null ? "" : " lines " + Arrays.toString(lines)));
			if (n.contentIntent != null)
				for (Intent tap : shadowOf(n.contentIntent).getSavedIntents()) System.out.println("  tap: " + tap.toUri(Intent.URI_INTENT_SCHEME));
		}
		save(activity.getWindow().getDecorView(), "");
	}

	private void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) return;
		String id = view.getId() > 0 ? name(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
			: view instanceof WebView && !PageWebView.text((WebView) view).isEmpty() ? " page \"" + PageWebView.text((WebView) view) + "\"" : "";
		if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + " ");
	}

	private String name(int id) {
		// An id whose top byte is 0 has no resource package, so it prints as a number.
		if (id >>> 24 == 0) return " #" + id;
		try {
			return " #" + activity.getResources().getResourceEntryName(id);
		} catch (RuntimeException e) {
			return " #" + id;
		}
	}

	private void save(View view, String suffix) throws Exception {
		// A zero-size view would make createBitmap throw, so nothing is saved.
		if (view.getWidth() == 0 || view.getHeight() == 0) return;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Suffixed shots share the number of the main shot saved after them, e.g.
		// start-2-dialog.png with start-2.png.
		File file = new File("target", "start-" + (suffix.isEmpty() ? shot++ : shot + suffix) + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(" png: " + file);
	}
}
