// Stand-in for Facebook's ad client (com.facebook.android:audience-network-sdk), which is not served here.
// Written from its caller (TransperentAds); no network.
// Loading succeeds at once (unless a test made it fail); showing a loaded ad reports its display.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	/** When a test sets it, loading fails with this error. */
	public static String loadError;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = loadError == null;
		// Reports synchronously here; Facebook's loads asynchronously over the network.
		if (loaded) listener.onAdLoaded(this);
		else listener.onError(this, new AdError(loadError));
	}

	public void show() {
		if (loaded) listener.onInterstitialDisplayed(this);
	}
}
