// Stand-in for Google's ad client (play-services-ads), which Maven Central does not serve.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
	void onAdLoaded(View view);

	void onAdFailedToLoad(int errorCode);

	void onAdClicked();

	void onAdClosed();
}
