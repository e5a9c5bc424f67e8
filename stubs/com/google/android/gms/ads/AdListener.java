// Stand-in for Google's ad client (play-services-ads), which Maven Central does not serve.
// The events of a banner or interstitial; a listener overrides those it wants.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClicked() {
	}

	public void onAdClosed() {
	}
}
