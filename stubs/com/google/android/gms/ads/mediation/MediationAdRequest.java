// Stand-in for Google's ad client (play-services-ads), which Maven Central does not serve.
// What a mediated request tells of the user and the page (gender 1 male, 2 female, 0 unknown).
package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public interface MediationAdRequest {
	Set<String> getKeywords();

	int getGender();

	Date getBirthday();

	Location getLocation();
}
