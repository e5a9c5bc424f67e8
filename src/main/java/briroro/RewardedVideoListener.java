package briroro;

/**
 * Listener for rewarded videos
 */
public interface RewardedVideoListener
{
    /**
     * Called when rewarded video ad is loaded
     */
    public void onRewardedVideoLoaded();

    /**
     * Called when rewarded video ad is shown
     */
    public void onRewardedVideoShown();

    /**
     * Called when rewarded video ad is clicked
     */
    public void onRewardedVideoClicked();

    /**
     * Called when rewarded video starts
     */
    public void onRewardedVideoStarted();

    /**
     * Called when rewarded video completed and the user should be rewarded
     * 
     * @param name
     *            - The name of the reward.
     * @param value
     *            - The reward value.
     * @param amount
     *            - The reward count.
     */
    public void onRewardedVideoCompleted( String name, String value, int amount );

    /**
     * Called when an error occurs
     * 
     * @param placementId
     *            The placement the error belongs to.
     * @param errorCode
     *            Code of the error.
     */
    public void onError( String placementId, int errorCode );
}
