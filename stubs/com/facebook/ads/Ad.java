// Stand-in for Facebook's ad client (com.facebook.android:audience-network-sdk), which is not served here.
// Written from its caller (TransperentAds); no network.
package com.facebook.ads;

public interface Ad {
}
