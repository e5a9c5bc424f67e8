package briroro;

/**
 * The two MRAID placement kinds, matching the script's placement values.
 */
public enum PlacementType {

  INLINE, INTERSTITIAL
}
