// Stand-in for Google's consent library (com.google.android.ads.consent), which Maven Central does not serve.
// Written from its caller (TransperentAds), under the names it calls.
// No consent server here: the update answers that the user's consent is unknown (unless a test set another answer).
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
	/** When a test sets them, the update answers this status, or fails with this error. */
	public static ConsentStatus status = ConsentStatus.UNKNOWN;
	public static String updateError;

	public static ConsentInformation getInstance(Context context) {
		return new ConsentInformation();
	}

	public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
		// Answers synchronously; the publisher IDs are ignored.
		if (updateError != null) listener.onFailedToUpdateConsentInfo(updateError);
		else listener.onConsentInfoUpdated(status);
	}
}
