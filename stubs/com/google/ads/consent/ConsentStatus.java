// Stand-in for Google's consent library (com.google.android.ads.consent), which Maven Central does not serve.
// Written from its caller (TransperentAds), under the names it calls.
package com.google.ads.consent;

public enum ConsentStatus {
	PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
