// Stand-in for Google's ad client (play-services-ads), which Maven Central does not serve.
// A banner custom event: the mediation asks it for a banner of the given size.
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;

public interface CustomEventBanner {
	void requestBannerAd(Context context, CustomEventBannerListener listener, String serverParameter, AdSize size,
			MediationAdRequest mediationAdRequest, Bundle customEventExtras);

	void onDestroy();

	void onPause();

	void onResume();
}
