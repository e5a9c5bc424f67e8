// Stand-in for Google's consent library (com.google.android.ads.consent), which Maven Central does not serve.
// Written from its caller (TransperentAds), under the names it calls.
// The form is a dialog naming the privacy policy; closing it reports the status as still UNKNOWN (no choice made).
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import java.net.URL;

public class ConsentForm {
	/** When a test sets it, loading the form fails with this error. */
	public static String loadError;
	private final Context context;
	private final URL privacyUrl;
	private final ConsentFormListener listener;

	private ConsentForm(Builder builder) {
		context = builder.context;
		privacyUrl = builder.privacyUrl;
		listener = builder.listener;
	}

	/** Loads the form. */
	public void b() {
		if (loadError != null) listener.onConsentFormError(loadError);
		else listener.a();
	}

	/** Shows the form. */
	public void c() {
		// Closing always reports UNKNOWN and no ad-free choice, unlike Google's form, which
		// reports what the user picked.
		new AlertDialog.Builder(context).setTitle("Ad consent").setMessage("Privacy policy: " + privacyUrl)
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(dialog -> listener.onConsentFormClosed(ConsentStatus.UNKNOWN, false))
				.show();
		listener.b();
	}

	public static class Builder {
		private final Context context;
		private final URL privacyUrl;
		private ConsentFormListener listener;

		public Builder(Context context, URL privacyUrl) {
			this.context = context;
			this.privacyUrl = privacyUrl;
		}

		public Builder withListener(ConsentFormListener listener) {
			this.listener = listener;
			return this;
		}

		/** One of the form's options (which one is not known from the caller); the stand-in's form offers none. */
		public Builder d() {
			return this;
		}

		/** Another of the form's options, as d(). */
		public Builder c() {
			return this;
		}

		/** Builds the form. */
		public ConsentForm a() {
			return new ConsentForm(this);
		}
	}
}
