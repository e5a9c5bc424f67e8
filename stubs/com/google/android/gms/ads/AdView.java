// Stand-in for Google's ad client (play-services-ads), which Maven Central does not serve.
// A plain banner: loading a request shows a placeholder box; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// No request is sent; only the colour changes.
		setBackgroundColor(0xFFB0BEC5);
	}
}
