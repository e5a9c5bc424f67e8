// Stand-in for Google Play services' InstanceID (com.google.android.gms:play-services-iid), which Maven Central
// does not serve: the members the app calls. The token is made here from the app and the arguments, with no server.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;
import java.io.IOException;

public class InstanceID {
	private final Context context;

	private InstanceID(Context context) {
		this.context = context;
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context.getApplicationContext());
	}

	public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
		// Deterministic and never throwing, unlike Google's server-issued tokens.
		return context.getPackageName() + ":" + authorizedEntity + ":" + scope;
	}
}
