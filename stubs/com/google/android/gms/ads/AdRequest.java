// Stand-in for Google's ad client (play-services-ads), which Maven Central does not serve.
package com.google.android.gms.ads;

public class AdRequest {
	/** Error codes a load failure reports (the SDK reads them by name). */
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
