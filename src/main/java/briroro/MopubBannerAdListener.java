/*
 * Adapts ad lifecycle callbacks to a MoPub banner target by reflection. A click calls
 * onBannerClicked, any error reports onBannerFailed with UNSPECIFIED, and load and close do
 * nothing. The target is held strongly here.
 */
package briroro;

public final class MopubBannerAdListener implements AdLifecycleListener {

    final Object target;
    final MopubBannerEvent holder;

    public MopubBannerAdListener(MopubBannerEvent holder, Object target) {
        this.holder = holder;
        this.target = target;
    }

    @Override
    public final void onAdClicked() {
        ReflectUtil.invokeMethod(target, "onBannerClicked", null);
    }

    @Override
    public final void onAdClosed() {

    }

    @Override
    public final void onAdLoaded() {

    }

    @Override
    public final void onError(String message, int statusCode) {
        MopubBannerEvent.notifyBannerFailed(target, "UNSPECIFIED");
    }
}
