// Stand-in for Google's ad client (play-services-ads), which Maven Central does not serve.
// The reward a rewarded video grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
	String getType();

	int getAmount();
}
