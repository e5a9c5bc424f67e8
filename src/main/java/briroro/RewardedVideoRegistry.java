/*
 * Static holder that maps string keys to RewardedVideoAd objects in a HashMap.
 */
package briroro;

import java.util.HashMap;
import java.util.Map;

public final class RewardedVideoRegistry {
  public static RewardedVideoRegistry instance;
  public Map<String, RewardedVideoAd> entries = new HashMap<>();
}
