package lanraria.com.dkeyboard;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

import net.almenex.android.base.pub.interstitial.InterstitialAd;

/**
 * Host activity that requests ad consent and, when adType is 1, loads a Facebook interstitial,
 * finishing itself from the callbacks.
 */
public class TransperentAds extends Activity {
    public InterstitialAd mediaInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Static and read in onCreate and its consent callbacks, so it must be set before this activity
     * starts. Only the value 1 loads an ad.
     */
    public static int adType;
    public boolean consentShown = false;
    Activity activity;
    boolean adsEnabled = true;
    private ConsentForm consentForm;


    /**
     * Returns null if the URL cannot be parsed.
     */
    private URL getPrivacyPolicyUrl() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://www.appmaker.example/en/privacy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return privacyUrl;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"YOUR_PUBLISHER_ID"};
        // The consent update is asynchronous, so the form can open while the interstitial below is
        // already loading. Only UNKNOWN shows the form; a known status or a failed update finishes
        // the activity when no ad is loaded, as the ad's callbacks finish it otherwise.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                if (consentStatus == ConsentStatus.UNKNOWN) {
                    showConsentForm();
                } else if (adType != 1) {
                    closeActivity();
                }
            }


            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                if (adType != 1) {
                    closeActivity();
                }
            }

        });


        // For any other adType no ad is loaded here. The activity then finishes through the consent
        // callbacks above.
        if (adType==1) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_PLACEMENT_ID");
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                // Every listener callback except onAdLoaded and onLoggingImpression ends the
                // activity.
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    closeActivity();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    closeActivity();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    closeActivity();
                }

                // Showing from the load callback means show() is never called before the ad has
                // loaded.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    // Show the ad
                    facebookInterstitial.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    closeActivity();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });



            facebookInterstitial.loadAd();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showConsentForm() {
        // The listener reads the consentForm field, which is assigned only when the builder chain
        // returns.
        consentForm = new ConsentForm.Builder(this, getPrivacyPolicyUrl())
                .withListener(new ConsentFormListener() {
                    @Override
                    public void a() {
                        consentForm.c();
                    }

                    @Override
                    public void b() {
                    }

                    // Closing the form finishes the activity whatever status was chosen.
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        closeActivity();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        closeActivity();
                        // Consent form error.
                    }
                })
                .d()
                .c()
                .a();
        consentForm.b();
    }

    void logMessage(String message) {
    }

    public void closeActivity()
    {
        finish();
    }

}
