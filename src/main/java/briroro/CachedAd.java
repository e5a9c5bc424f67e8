/*
 * Holds one preloaded ad's impression id, its view, and a state that starts at 1.
 */
package briroro;

public final class CachedAd {
    public String impressionId;
    public int state;

    public MNetView adView;

    public CachedAd(String impressionId) {
        this.impressionId = impressionId;
        this.state = 1;
    }
}
