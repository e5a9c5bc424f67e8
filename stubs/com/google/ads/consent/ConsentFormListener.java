// Stand-in for Google's consent library (com.google.android.ads.consent), which Maven Central does not serve.
// Written from its caller (TransperentAds), under the names it calls.
package com.google.ads.consent;

public interface ConsentFormListener {
	/** The form has loaded. */
	void a();

	/** The form has opened. */
	void b();

	void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

	void onConsentFormError(String errorDescription);
}
