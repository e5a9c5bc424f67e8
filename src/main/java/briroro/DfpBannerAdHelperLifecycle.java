package briroro;

/**
 * DfpBannerAdHelperLifecycle Implementation of LifecycleCallback to receive parent event
 * notifications to process MNetView.
 */
public final class DfpBannerAdHelperLifecycle implements LifecycleCallback {

    final DfpBannerAdHelper helper;
    final MNetView view;
    final Object listener;

    /**
     * Initializes a new instance of this class.
     *
     * @param helper   {@link DfpBannerAdHelper}
     * @param view     {@link MNetView}
     * @param listener The listener
     */
    public DfpBannerAdHelperLifecycle(final DfpBannerAdHelper helper,
                                      @SuppressWarnings("NullableProblems") final MNetView view,
                                      final Object listener) {
        this.helper = helper;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onStart() {
        // Starting the parent triggers the ad load.
        view.loadAd();
    }

    @Override
    public final void onStop() {
        // Stopping the parent is reported to the listener as a load failure.
        DfpBannerAdHelper.notifyFailedToLoad(listener, "ERROR_CODE_INTERNAL_ERROR");
    }
}
