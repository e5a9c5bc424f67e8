// Stand-in for Google's ad client (play-services-ads), which Maven Central does not serve.
// An Ad Manager request: custom targeting and the extras handed to custom events.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PublisherAdRequest {
	private final Bundle customTargeting = new Bundle();
	private final Map<Class, Bundle> customEventExtras = new HashMap<>();

	public Bundle getCustomTargeting() {
		return customTargeting;
	}

	public static final class Builder {
		private final PublisherAdRequest request = new PublisherAdRequest();

		public Builder addCustomEventExtrasBundle(Class customEvent, Bundle extras) {
			request.customEventExtras.put(customEvent, extras);
			return this;
		}

		public Builder addCustomTargeting(String key, String value) {
			request.customTargeting.putString(key, value);
			return this;
		}

		public Builder addCustomTargeting(String key, List<String> values) {
			request.customTargeting.putStringArrayList(key, new ArrayList<>(values));
			return this;
		}

		public PublisherAdRequest build() {
			// Returns the builder's own object; later builder calls still change it.
			return request;
		}
	}
}
