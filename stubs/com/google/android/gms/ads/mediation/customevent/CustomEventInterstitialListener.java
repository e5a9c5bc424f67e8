// Stand-in for Google's ad client (play-services-ads), which Maven Central does not serve.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
	void onAdLoaded();

	void onAdFailedToLoad(int errorCode);

	void onAdOpened();

	void onAdClicked();

	void onAdClosed();
}
