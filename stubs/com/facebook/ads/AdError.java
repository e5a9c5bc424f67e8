// Stand-in for Facebook's ad client (com.facebook.android:audience-network-sdk), which is not served here.
// Written from its caller (TransperentAds); no network.
package com.facebook.ads;

public class AdError {
	private final String errorMessage;

	public AdError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
