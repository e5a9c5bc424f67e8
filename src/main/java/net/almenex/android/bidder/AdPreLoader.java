package net.almenex.android.bidder;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import briroro.BackgroundScheduler;
import briroro.CachedAd;
import briroro.DfpInterstitialAd;
import briroro.Logger2;
import briroro.MNetView;
import briroro.SafeRunnable;

/**
 * AdPreLoader holds reference of the ad that can be used later.
 * <p>
 * The view is cleared after 6 sec from the cache.
 */
public final class AdPreLoader {

  private static volatile AdPreLoader instance;
  private Map<String, CachedAd> adViews = new ConcurrentHashMap<>();
  // Every access holds the lock; a plain map lets a lookup without a key (a fresh MoPub load) find nothing.
  private Map<String, DfpInterstitialAd> interstitials = new HashMap<>();
  private Handler handler = new Handler(Looper.getMainLooper());

  private AdPreLoader() {
    //do nothing
  }

  /**
   * Double-checked locking; the volatile field makes a fully built instance visible to other
   * threads.
   */
  public static AdPreLoader getInstance() {
    if (instance == null) {
      synchronized (AdPreLoader.class) {
        if (instance == null) {
          instance = new AdPreLoader();
        }
      }
    }
    return instance;
  }

  @Nullable
  public final CachedAd detachBufferedAdView(String id) {
    synchronized (this) {
      CachedAd cachedAd = adViews.get(id);
      if (cachedAd != null) {
        FrameLayout adView = cachedAd.adView;
        // Detaching from the old parent lets the caller add the view to a new parent without an
        // already-has-parent error.
        if(adView.getParent() != null) {
          ((ViewGroup) adView.getParent()).removeView(adView);
        }//if parent
      }//end if
      // The entry stays in the map; only pollAdView or the timeout removes it.
      return cachedAd;
    }//end synchronized
  }//end detachBufferedAdView

  public final DfpInterstitialAd getInterstitial(String adUnitId) {
    synchronized (this) {
      return interstitials.get(adUnitId);
    }
  }

  /**
   * remove the interstitial for given id.
   */
  public final void removeInterstitial(String id) {
    synchronized (this) {
      DfpInterstitialAd interstitialAd = interstitials.get(id);
      Logger2.log("##AdPreLoader##", "removing for key " + id + " : interstitial - " + interstitialAd);

      if(interstitialAd != null) {
        interstitials.remove(id);
      }//end if

      Logger2.log("##AdPreLoader##", "removed interstitial - " + interstitials.get(id));
    }
  }

  public final void bufferAdView(final String adId, MNetView adView) {
    synchronized (this) {
      Logger2.log("##AdPreLoader##", "bufferAdView for id: "+ adId);
      CachedAd cachedAd = adViews.get(adId);
      // Reuses an existing entry for the same id, so a second buffer call replaces the view and
      // schedules another timeout.
      if (cachedAd == null) {
        Logger2.log("##AdPreLoader##", "ad not found in repo, id: "+adId);
        cachedAd = new CachedAd(adId);
        adViews.put(adId, cachedAd);
      }//end if

      cachedAd.adView = adView;

      //remove reference from buffer after 6 sec
      handler.postDelayed(new SafeRunnable() {
        @Override
        public final void execute() {
          Logger2.log("##AdPreLoader##", "!!timeout removing adview with reused check");

          synchronized (AdPreLoader.this) {
            //remove from buffer and get adView reference
            CachedAd cachedAd = pollAdView(adId);

            if(cachedAd == null) {
              return;
            }//maybe already removed

            Logger2.log("##AdPreLoader##", "checking if adview can be reused");

            MNetView adView = cachedAd.adView;

            // Submitting task to capture all the slots that have been lost in memory
            BackgroundScheduler.submitRunnable(new AdSlotLostTask(AdPreLoader.this, adView));
            // Only a view that allows caching and has finished loading, whether loaded or failed,
            // is reset for reuse.
            if(adView.canCacheView() && (adView.getAdState().isLoaded() || adView.getAdState().isFailed())) {
              //make adview for reuse
              adView.reuseCachedAd();
            }
          }//end sync
        }
      }, TimeUnit.SECONDS.toMillis(6));
    }//end sync
  }//end bufferAdView

  public final CachedAd pollAdView(String id) {
    synchronized (this) {
      CachedAd cachedAd = adViews.get(id);
      if (cachedAd != null) {
        // Get-then-remove under the lock means only one caller can obtain a given entry.
        return adViews.remove(id);
      }
      return null;
    }
  }

  public final void bufferInterstitial(String id, DfpInterstitialAd interstitialAd) {
    synchronized (this) {
      Logger2.log("##AdPreLoader##", "buffering interstitial "+id);

      interstitials.put(id, interstitialAd);
    }
  }
}
