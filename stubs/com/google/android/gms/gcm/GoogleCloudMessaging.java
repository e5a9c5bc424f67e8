// Stand-in for Google Play services' GCM client (com.google.android.gms:play-services-gcm), which Maven Central
// does not serve: the members the app calls. The push service itself is the host's part (it sends the broadcast).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	/** The message type the push service put in the intent; a plain message when it names none. */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}
}
