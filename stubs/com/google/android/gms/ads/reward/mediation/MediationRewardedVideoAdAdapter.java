// Stand-in for Google's ad client (play-services-ads), which Maven Central does not serve.
// A rewarded video adapter, as its listener's callbacks name it (the SDK calls none of its members).
package com.google.android.gms.ads.reward.mediation;

public interface MediationRewardedVideoAdAdapter {
}
