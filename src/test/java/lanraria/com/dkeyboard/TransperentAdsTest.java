/*
 * Drives TransperentAds through Robolectric under each consent outcome and ad type, and checks
 * whether the activity finishes. Each test sets static switches on ConsentForm,
 * ConsentInformation, InterstitialAd and TransperentAds before open builds the activity. tearDown
 * puts every switch back afterwards so none leaks into the next test.
 */
package lanraria.com.dkeyboard;

import android.app.Dialog;
import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TransperentAdsTest {

	@After
	public void tearDown() {
		// These statics outlive a test, so without this reset a loadError set by one test would
		// make the next test's form fail as well.
		TransperentAds.adType = 0;
		ConsentForm.loadError = null;
		ConsentInformation.status = ConsentStatus.UNKNOWN;
		ConsentInformation.updateError = null;
		InterstitialAd.loadError = null;
	}

	private TransperentAds open(int adType) {
		// adType has to be set before setup(), because setup() runs the activity's create, start
		// and resume steps, and those steps read it.
		TransperentAds.adType = adType;
		return Robolectric.buildActivity(TransperentAds.class).setup().get();
	}

	@Test
	public void unknownConsentShowsTheFormAndClosingItFinishes() {
		TransperentAds ads = open(0);
		Dialog form = ShadowDialog.getLatestDialog();
		assertTrue(form.isShowing());
		assertFalse(ads.isFinishing());
		form.dismiss();
		// Runs whatever the dismissal queued on the main looper, so the finish it leads to has
		// happened before the check.
		ShadowLooper.idleMainLooper();
		assertTrue(ads.isFinishing());
	}

	@Test
	public void consentFormErrorFinishes() {
		ConsentForm.loadError = "form unavailable";
		TransperentAds ads = open(0);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(ads.isFinishing());
	}

	@Test
	public void knownConsentOrAFailedUpdateFinishesWithoutAnAd() {
		ConsentInformation.status = ConsentStatus.PERSONALIZED;
		assertTrue(open(0).isFinishing());
		// Status stays PERSONALIZED, and only an update error is added. Both paths must finish the
		// activity, and neither may show a dialog.
		ConsentInformation.updateError = "offline";
		assertTrue(open(0).isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void interstitialShownFromItsLoadFinishes() {
		TransperentAds ads = open(1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the form is still open: the ad ended it
		assertTrue(ads.isFinishing());
	}

	@Test
	public void failedInterstitialLoadFinishes() {
		InterstitialAd.loadError = "no fill";
		TransperentAds ads = open(1);
		assertTrue(ads.isFinishing());
	}
}
