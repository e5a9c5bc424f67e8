/*
 * Tests ShopActivity against a ShopServer run inside the test. setUp fixes the device's ANDROID_ID
 * and points the static Url_Shop at that server. It also makes paused AsyncTasks run inline, so a
 * purchase check ends before the next idle. The tests then drive the spinner, the buttons and
 * CheckIfUserExists, and read the outcome from dialogs, toasts, started intents and the receipt
 * file named after the device id.
 */
package lanraria.com.dkeyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.Spinner;
import example.shop.ShopServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
	/**
	 * This device id names the receipt file and is sent as the item code, and the server's payment
	 * records are keyed by it.
	 */
	private static final String ID = "a1b2c3d4e5f60718";
	private ShopServer shop;

	@Before
	public void setUp() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ID);
		shop = new ShopServer();
		// Url_Shop is static, so it is set again for each test before any activity is built.
		ShopActivity.Url_Shop = shop.base();
		// With Runnable::run, background work runs on the calling thread, so the server's answer
		// has arrived by the time the looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		shop.stop();
	}

	private ShopActivity open() {
		return Robolectric.buildActivity(ShopActivity.class).setup().get();
	}

	@Test
	public void openingCreatesTheEmptyReceipt() {
		ShopActivity shop = open();
		File receipt = new File(shop.getFilesDir(), ID + ".txt");
		// The receipt's file name is the device id plus ".txt", kept in the static FilePaid.
		assertEquals(ID + ".txt", ShopActivity.FilePaid);
		assertTrue(receipt.exists());
		assertEquals(0, receipt.length());
		assertNull(ShadowDialog.getLatestDialog()); // the prompt, selected on layout, opens nothing
	}

	@Test
	public void proceedOpensThePayPalPageForTheStyleAndDevice() {
		ShopActivity shop = open();
		((Spinner) shop.findViewById(R.id.spinner1)).setSelection(2);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(shop.getString(R.string.Maximum_Decoration_Buy), shadowOf(dialog).getMessage());
		// The negative button closes the dialog without starting any activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(shop).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent browser = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The url carries the chosen style and the device id as query values, so a payment can be
		// matched to the device.
		assertTrue(browser.getDataString().contains("os0=Style2&on1=item code&os1=" + ID + "&"));
	}

	@Test
	public void marketButtonWithoutAStoreToastsAndBuyToastsNothingToBuy() {
		ShopActivity shop = open();
		// With checkActivities on, starting an intent that no activity resolves fails, so the
		// market button falls back to its warning toast.
		shadowOf(shop.getApplication()).checkActivities(true);
		shop.findViewById(R.id.main_setup_btn_3).performClick();
		assertEquals(shop.getString(R.string.no_market_warning), ShadowToast.getTextOfLatestToast());
		// With no style picked, the buy button only toasts NothingToBuy.
		shop.findViewById(R.id.button1).performClick();
		assertEquals(shop.getString(R.string.NothingToBuy), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void purchaseCheckStoresTheReceiptOnlyOncePaid() throws Exception {
		ShopActivity activity = open();
		// The server has no payment for this id yet: the check toasts an error and the receipt
		// stays empty.
		activity.CheckIfUserExists(ID);
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getString(R.string.Decoration_Settings_pref_error), ShadowToast.getTextOfLatestToast());
		File receipt = new File(activity.getFilesDir(), ID + ".txt");
		assertEquals(0, receipt.length());

		// Once the server holds a payment, the check toasts the text between " \n " separators and
		// writes exactly that text to the receipt.
		shop.markPaid(ID, "Style2 paid");
		activity.CheckIfUserExists(ID);
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.getTextOfLatestToast().contains(" \n Style2 paid \n "));
		assertEquals("Style2 paid", new String(Files.readAllBytes(receipt.toPath())));
		// A new activity reads the stored receipt and toasts its text again.
		open();
		assertEquals("Style2 paid", ShadowToast.getTextOfLatestToast()); // shown again on the next visit
	}

	@Test
	public void purchaseCheckOfflineToastsNoInternet() {
		ShopActivity activity = open();
		// A null active network means no connection, so the check toasts no_Internet.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.CheckIfUserExists(ID);
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getString(R.string.no_Internet), ShadowToast.getTextOfLatestToast());
	}
}
