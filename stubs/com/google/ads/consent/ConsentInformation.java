// Stand-in for Google's consent library (com.google.android.ads.consent), which Maven Central does not serve.
// Written from its caller (TransperentAds), under the names it calls.
// No consent server here: the update answers that the user's consent is unknown.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

	public static ConsentInformation getInstance(Context context) {
		return new ConsentInformation();
	}

	public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
		listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
	}
}
