// Stand-in for Google's ad client (play-services-ads), which Maven Central does not serve.
// An Ad Manager banner of its ad size: loading shows the AdView placeholder box and reports loaded on the main
// thread (Google's own ad won), or reports the failure a test set; no network.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PublisherAdView extends AdView {
	/** When a test sets it, loading fails with this error code. */
	public static Integer loadError;
	private AdListener listener;
	private String adUnitId;
	private AdSize[] sizes;
	private PublisherAdRequest request;

	public PublisherAdView(Context context) {
		super(context, null);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void setAdSizes(AdSize... sizes) {
		this.sizes = sizes;
	}

	/** Sized to its first ad size (dp), as Google's view is, where the layout lets it. */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(sizes[0].getWidth() * density), widthSpec),
			resolveSize(Math.round(sizes[0].getHeight() * density), heightSpec));
	}

	/**
	 * Request and ad unit are only stored; loadError as read at this call decides the outcome.
	 */
	public void loadAd(PublisherAdRequest request) {
		this.request = request;
		final Integer error = loadError;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					listener.onAdFailedToLoad(error);
					return;
				}
				loadAd((AdRequest) null);
				listener.onAdLoaded();
			}
		});
	}
}
