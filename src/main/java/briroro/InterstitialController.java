/*
 * A banner controller marked as interstitial, so loadAd makes its view fill the width.
 */
package briroro;

import android.content.Context;

public final class InterstitialController extends BannerAdController {

    public InterstitialController(Context context) {
        super(context);
        interstitial = true;
    }
}
