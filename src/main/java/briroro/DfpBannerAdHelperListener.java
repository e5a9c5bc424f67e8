package briroro;

import android.view.View;

/**
 * Implementation of AdLifecycleListener that forwards MNetView ad events to a DFP listener.
 */
public final class DfpBannerAdHelperListener implements AdLifecycleListener {
    final DfpBannerAdHelper helper;
    final Object listener;
    final MNetView view;

    /**
     * Initializes a new instance of this class.
     *
     * @param helper   DfpBannerAdHelper
     * @param listener The listener
     * @param view     The {@link MNetView}
     */
    public DfpBannerAdHelperListener(final DfpBannerAdHelper helper, final Object listener,
                                     @SuppressWarnings("NullableProblems") final MNetView view) {
        this.helper = helper;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void onAdClicked() {
        // Events are passed on to the app listener through reflection, because its type is not
        // known at compile time.
        ReflectUtil.invokeMethod(this.listener, "onAdClicked", null, new Object[0]);
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdLoaded() {
        // This listener carries its MNetView directly and does not go through a cached ad.
        ReflectUtil.invokeMethod(this.listener, "onAdLoaded"
                , new Class[]{View.class}, new Object[]{this.view});
    }

    @Override
    public final void onError(String errorMessage, int errorCode) {
        // Every error maps to INTERNAL_ERROR, whatever the incoming message or code.
        DfpBannerAdHelper.notifyFailedToLoad(listener, "ERROR_CODE_INTERNAL_ERROR");
    }

}
