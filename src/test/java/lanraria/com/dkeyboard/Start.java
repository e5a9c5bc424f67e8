package lanraria.com.dkeyboard;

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
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import example.shop.ShopServer;
import net.almenex.android.StandIn;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app under Robolectric, its host, and prints what the window shows.
 * Not a test: it asserts nothing and is left out of the default test run.
 * <pre>mvn -q test -Dtest=Start -Dstart="[Activity] [extra=key:value]... [static=field:value]... [click:id] [pick:id:N] [call:method[:arg]] [back]
 *     [broadcast:ACTION [extra=key:value]...] [service:Name [extra=key:value]...] [page] [link:URL] [open]..."</pre>
 * Like the host, it runs the app's services that get started and prints the notifications posted; for the ad
 * SDK's web views it plays their pages' loads and link hits (page, link), and it opens the activity started last.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	static final String DEVICE_ID = "5d1ce2a0b7f3e946";
	private Activity activity;
	private int shot;
	private Intent started; // the activity the app started last
	private final Set<String> pages = new HashSet<>(); // the SDK pages the host has loaded

	@Test
	public void start() throws Exception {
		String line = System.getProperty("start", "").trim();
		String[] words = line.isEmpty() || line.equals("${start}") ? new String[0] : line.split("\\s+");
		int i = 0;
		String name = words.length > 0 && !words[0].isEmpty() && !words[0].contains(":") && !words[0].equals("back")
			? words[i++] : "Main";
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID); // unset in Robolectric
		StandIn.startAdServer(); // the ad SDK's server, at the address its manifest setting names
		if (name.equals("ShopActivity")) { // its purchase check asks the stand-in shop, which answers unpaid
			ShopActivity.Url_Shop = new ShopServer().base();
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		}
		Intent intent = new Intent(app, Class.forName(name.contains(".") ? name : "lanraria.com.dkeyboard." + name));
		for (; i < words.length && words[i].startsWith("extra="); i++) extra(intent, words[i]);
		for (; i < words.length && words[i].startsWith("static="); i++) { // a static the activity reads on create
			String[] kv = words[i].substring(7).split(":", 2);
			Field field = Class.forName(intent.getComponent().getClassName()).getField(kv[0]);
			field.set(null, field.getType() == int.class ? (Object) Integer.valueOf(kv[1]) : kv[1]);
		}
		ActivityController<? extends Activity> controller =
			Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		activity = controller.setup().get();
		show("start " + name);
		for (; i < words.length; i++) {
			String word = words[i];
			String[] step = word.split(":");
			View root = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				? ShadowDialog.getLatestDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
			if (step[0].equals("back")) {
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog != null && dialog.isShowing()) dialog.onBackPressed(); else activity.onBackPressed();
			} else if (step[0].equals("click")) {
				find(root, step[1]).performClick();
			} else if (step[0].equals("call")) {
				if (step.length > 2) activity.getClass().getMethod(step[1], String.class).invoke(activity, step[2]);
				else activity.getClass().getMethod(step[1]).invoke(activity);
			} else if (step[0].equals("pick")) {
				AdapterView<?> list = (AdapterView<?>) find(root, step[1]);
				int n = Integer.parseInt(step[2]);
				if (list instanceof android.widget.AbsSpinner) list.setSelection(n);
				else list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
			} else if (step[0].equals("page")) { // the host's part as the ad SDK's web views load their pages
				boolean loaded = false;
				for (int wait = 0; wait < 100 && !loaded; wait++, Thread.sleep(50)) { // the ads come from the stand-in server
					ShadowLooper.idleMainLooper();
					for (WebView web : StandIn.sdkWebViews(root)) {
						Object page = shadowOf(web).getLastLoadDataWithBaseURL() != null ? shadowOf(web).getLastLoadDataWithBaseURL().data : shadowOf(web).getLastLoadedUrl();
						if (page != null && pages.add(System.identityHashCode(web) + page.toString())) {
							StandIn.finishPage(web);
							loaded = true;
						}
					}
				}
			} else if (step[0].equals("link")) { // the host's part as a link in the shown ad is hit
				WebView web = StandIn.sdkWebViews(root).get(0);
				shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, word.substring(5));
			} else if (step[0].equals("open")) { // the system's part: the activity the app started comes up
				activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
			} else if (step[0].equals("broadcast") || step[0].equals("service")) {
				Intent sent = step[0].equals("broadcast") ? new Intent(step[1])
					: new Intent(app, Class.forName(step[1].contains(".") ? step[1] : "lanraria.com.dkeyboard." + step[1]));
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
		if (view == null) view = root.findViewById(activity.getResources().getIdentifier(idName, "id", "android"));
		if (view == null) throw new IllegalArgumentException("no view " + idName);
		return view;
	}

	private void show(String step) throws Exception {
		ShadowLooper.idleMainLooper();
		System.out.println("== " + step + (activity.isFinishing() ? " (activity finishing)" : ""));
		print(activity.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println(" dialog:");
			print(dialog.getWindow().getDecorView(), "  ");
			save(dialog.getWindow().getDecorView(), "-dialog");
		}
		if (ShadowToast.getLatestToast() != null) System.out.println(" toast: " + ShadowToast.getTextOfLatestToast());
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; started = next)
			System.out.println(" started: " + next + (next.hasExtra("url") ? " url " + next.getStringExtra("url") : ""));
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			System.out.println(" service: " + started);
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
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + " ");
	}

	private String name(int id) {
		if (id >>> 24 == 0) return " #" + id;
		try {
			return " #" + activity.getResources().getResourceEntryName(id);
		} catch (RuntimeException e) {
			return " #" + id;
		}
	}

	private void save(View view, String suffix) throws Exception {
		if (view.getWidth() == 0 || view.getHeight() == 0) return;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target", "start-" + (suffix.isEmpty() ? shot++ : shot + suffix) + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(" png: " + file);
	}
}
