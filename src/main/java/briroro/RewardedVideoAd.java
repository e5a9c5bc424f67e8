/*
 * Wraps a DfpInterstitialAd for one placement and relays its events to a list of
 * RewardedVideoListeners. getInstance keeps one instance per placement id in
 * RewardedVideoRegistry, the constructor subscribes the instance to the controller's video and
 * interstitial events, and load forwards to the controller only after setReward has stored a
 * reward. The reward goes to listeners when the video completes, and a LoadState tracks requests
 * so the reward cannot change mid-request.
 */
package briroro;

/**
 * Rewarded video placement that forwards the events of its ad to the registered {@link RewardedVideoListener}s.
 */
public final class RewardedVideoAd implements briroro.VideoPlaybackListener, briroro.InterstitialListener
{
    public briroro.DfpInterstitialAd videoController; 
    public java.util.List< briroro.RewardedVideoListener > listeners;
    private briroro.Reward reward;
    /**
     * Set to 2 by load and to 3 by onAdLoaded and onError; setReward consults it through
     * isLoading.
     */
    private briroro.LoadState state;

    private RewardedVideoAd( android.content.Context context, String placementId )
    {
        this.videoController = new briroro.DfpInterstitialAd( context, placementId );
        this.videoController.adType = 5;
        this.listeners = new java.util.ArrayList< briroro.RewardedVideoListener >();
        this.state = new briroro.LoadState();
        // Registering for both kinds of callback is what routes the controller's events into the
        // methods below.
        this.videoController.addVideoListener( this );
        this.videoController.addListener( this );
    }

    /**
     * Adds a listener to the list of listeners for this object.
     */
    public final void addListener( briroro.RewardedVideoListener listener )
    {
        // Duplicates are kept, so a listener added twice is notified twice per event.
        if ( listeners == null )
        {
            return;
        }
        listeners.add( listener );
    }

    @Override
    public final void onAdClicked()
    {
        if ( listeners == null )
        {
            return;
        }
        for ( briroro.RewardedVideoListener listener : listeners )
        {
            listener.onRewardedVideoClicked();
        }
    }

    @Override
    public final void onAdClosed()
    {
    }

    /**
     * Called when video ad is loaded
     */
    @Override
    public final void onAdLoaded()
    {
        // Both load outcomes, loaded and error, set the same state value before notifying
        // listeners.
        setState( 3 );
        if ( listeners == null )
        {
            return;
        }
        for ( briroro.RewardedVideoListener listener : listeners )
        {
            listener.onRewardedVideoLoaded();
        }
    }

    /**
     * Called when an error occurs
     */
    @Override
    public final void onError( String placementId, int errorCode )
    {
        setState( 3 );
        if ( listeners == null )
        {
            return;
        }
        for ( briroro.RewardedVideoListener listener : listeners )
        {
            listener.onError( placementId, errorCode );
        }
    }

    @Override
    public final void onInterstitialShown()
    {
        if ( listeners == null )
        {
            return;
        }
        for ( briroro.RewardedVideoListener listener : listeners )
        {
            listener.onRewardedVideoShown();
        }
    }

    /**
     * Called when video completed
     */
    @Override
    public final void onVideoCompleted()
    {
        if ( listeners == null )
        {
            return;
        }
        for ( briroro.RewardedVideoListener listener : listeners )
        {
            // reward is used without a check; load refuses to start without one, so it is set for
            // any video loaded through load().
            listener.onRewardedVideoCompleted( reward.name, reward.value, reward.count );
        }
    }

    /**
     * Called when video started
     */
    @Override
    public final void onVideoStarted()
    {
        if ( listeners == null )
        {
            return;
        }
        for ( briroro.RewardedVideoListener listener : listeners )
        {
            listener.onRewardedVideoStarted();
        }
    }

    /**
     * Removes all listeners.
     */
    public final void clearListeners()
    {
        if ( listeners == null )
        {
            return;
        }
        listeners.clear();
    }

    public final void load()
    {
        // Without a reward nothing is requested and the state stays as it was; only an error is
        // logged.
        if ( reward == null )
        {
            briroro.AdLogger.error( briroro.ErrorCode.REWARD_NOT_SET );
            return;
        }
        setState( 2 );
        videoController.load();
    }

    /**
     * Set reward that will be given to the user.<br/>
     *
     * @param name The reward name.
     * @param value The reward value.
     * @param count The reward count.
     */
    public final void setReward( String name, String value, int count )
    {
        // A rejected call keeps the previous reward and only logs a warning.
        if ( state.isLoading() )
        {
            briroro.AdLogger.warn( briroro.ErrorCode.CANNOT_SET_REWARD_ON_ONGOING_REQUEST );
            return;
        }
        // Each call stores a new Reward object, so no values from an earlier reward carry over.
        briroro.Reward config = new briroro.Reward.Instance().reward;
        config.name = name;
        config.value = value;
        config.count = count;
        this.reward = config;
    }

    private void setState( int newState )
    {
        state.setState( newState );
    }

    public static RewardedVideoAd getInstance( android.content.Context context, String placementId )
    {
        // The registry is created on first use.
        if ( briroro.RewardedVideoRegistry.instance == null )
        {
            briroro.RewardedVideoRegistry.instance = new briroro.RewardedVideoRegistry();
        }
        briroro.RewardedVideoRegistry registry = briroro.RewardedVideoRegistry.instance;
        if ( !registry.entries.containsKey( placementId ) )
        {
            // The context is used only when a placement is first seen; later calls return the
            // existing ad, built with the earlier context.
            briroro.RewardedVideoAd rewardedAd = new briroro.RewardedVideoAd( context, placementId );
            registry.entries.put( placementId, rewardedAd );
        }
        return registry.entries.get( placementId );
    }
}
