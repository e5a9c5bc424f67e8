package briroro;

/**
 * Errors the SDK reports; toString() gives the message. INTERNAL_ERROR keeps its name as its
 * message, since the MoPub adapter also passes it on as a MoPubErrorCode name. AD_SIZE_ERROR is a
 * format taking the ad width and height and the view width and height.
 */
public enum ErrorCode {
    INTERNAL_ERROR(null),
    ONGOING_AD_REQUEST("An ad request is already in progress"),
    NO_FILL("No ad available"),
    NETWORK_ERROR("Network error"),
    AD_LOAD_ERROR("The ad failed to load"),
    REWARD_NOT_SET("Set the reward before loading the ad"),
    CANNOT_SET_REWARD_ON_ONGOING_REQUEST("The reward cannot change while a request is ongoing"),
    /**
     * Used as String.format(AD_SIZE_ERROR.toString(), 320, 50, 300, 250), giving "The ad size
     * 320x50 does not fit the view size 300x250".
     */
    AD_SIZE_ERROR("The ad size %dx%d does not fit the view size %dx%d"),
    AD_NOT_READY("The ad is not ready"),
    AD_ALREADY_SHOWN("The ad was already shown");

    private final String message;

    ErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // A null message falls back to the constant's name.
        return message == null ? name() : message;
    }
}
