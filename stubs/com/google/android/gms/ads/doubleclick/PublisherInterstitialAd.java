// Stand-in for Google's ad client (play-services-ads), which Maven Central does not serve.
// An Ad Manager interstitial: loading reports loaded on the main thread (Google's own ad won), or
// the failure a test set; showing a loaded ad reports it opened; no network.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {
	/** When a test sets it, loading fails with this error code. */
	public static Integer loadError;
	private AdListener listener;
	private String adUnitId;
	private boolean loaded;

	public PublisherInterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(PublisherAdRequest request) {
		// Captured now; the outcome arrives later on the main thread.
		final Integer error = loadError;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = error == null;
				if (loaded) listener.onAdLoaded();
				else listener.onAdFailedToLoad(error);
			}
		});
	}

	public void show() {
		if (loaded) listener.onAdOpened();
	}
}
