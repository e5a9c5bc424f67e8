// Stand-in for Google's ad client (play-services-ads), which Maven Central does not serve.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
