/*
 * Bridges view lifecycle callbacks to a MoPub banner target by reflection. onStart hands the view
 * to onBannerLoaded before asking it to load its ad, and onStop reports onBannerFailed with
 * UNSPECIFIED.
 */
package briroro;

import android.view.View;

public final class MopubBannerLifecycleCallback implements LifecycleCallback {

    final Object target;
    final MopubBannerEvent holder;
    final MNetView view;

    public MopubBannerLifecycleCallback(MopubBannerEvent holder, Object target, MNetView view) {
        this.holder = holder;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onStart() {
        ReflectUtil.invokeMethod(target, "onBannerLoaded", new Class[]{View.class}, view);
        view.loadAd();
    }

    @Override
    public final void onStop() {
        MopubBannerEvent.notifyBannerFailed(target, "UNSPECIFIED");
    }
}
