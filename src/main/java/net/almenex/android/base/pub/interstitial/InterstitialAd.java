/*
 * Wraps a DfpInterstitialAd so any number of app listeners can receive its events. The first
 * listener of each kind creates a single proxy that is registered with the inner ad. The proxy
 * calls the private fire methods, which pass each event to a copy of the matching list. Removing
 * the last listener of a kind unregisters that proxy and nulls its field, so a later add builds a
 * new one. Setters, show and isReady pass straight to the inner ad, and load does nothing until
 * MNet reports the SDK initialized.
 */
package net.almenex.android.base.pub.interstitial;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import briroro.DfpInterstitialAd;
import briroro.VideoPlaybackListener;

import net.almenex.android.base.pub.MNet;
import net.almenex.android.base.pub.VideoAdListener;
import net.almenex.android.base.pub.error.MNetError;
import net.almenex.android.base.pub.logging.MNetLog;

public final class InterstitialAd {
  // ##################### Constants ###################################
  
  private static final String TAG = "##InterstitalAd##";

  // ##################### Variables ###################################
  
  private DfpInterstitialAd mInterstitialObject;
  
  /**
   * Add does not check for duplicates, so a listener added twice is called twice per event.
   */
  private List<InterstitialListener> mAdListeners =
      new ArrayList<InterstitialListener>();
  private List<VideoAdListener> mVideoListeners =
      new ArrayList<VideoAdListener>();

  /**
   * Null means no proxy is registered with the inner ad; addListener uses this as its
   * register-once flag, and removeListener and removeAllListeners reset it.
   */
  private briroro.InterstitialListener mProxyListenerObject;
  private VideoPlaybackListener mProxyVideoListenerObject;
  
  // #####################################################################
  // ##################### Constructor ###################################
  // #####################################################################
  
  public InterstitialAd(Context context) {
    // The null slot id is passed on unchanged to the DfpInterstitialAd constructor.
    this(context, null);
  }

  public InterstitialAd(Context context, String adSlotId) {
    mInterstitialObject = new DfpInterstitialAd(context, adSlotId);
  }

  // #####################################################################
  // ##################### PUBLIC METHODS - INTERSTITIAL ###################
  // #####################################################################
  
  public final void addListener(InterstitialListener listener) {
    if (mInterstitialObject == null) {
      return;
    }
    
    if (listener == null) {
        return;
    }
    // Stored before the proxy check, so the first event from the proxy created below already
    // reaches this listener.
    mAdListeners.add(listener);

    // Once only
    if (mProxyListenerObject == null) {
        // Each callback forwards to the matching fire method; onError also turns the raw message
        // and code into an MNetError there.
        mProxyListenerObject = new briroro.InterstitialListener() {
          @Override
          public void onInterstitialShown() {
            fireOnInterstitialShown();
          }

          @Override
          public void onError(String error, int errorCode) {
            fireOnError(error, errorCode);
          }

          @Override
          public void onAdLoaded() {
            fireOnAdLoaded();
          }

          @Override
          public void onAdClosed() {
            fireOnAdClosed();
          }

          @Override
          public void onAdClicked() {
            fireOnAdClicked();
          }
        };
        // Runs only when the proxy is created, so the inner ad holds at most one proxy from this
        // wrapper however many listeners are added.
        mInterstitialObject.addListener(mProxyListenerObject);  
    }
  }
  
  public final void addVideoAdListener(VideoAdListener listener) {
    if (mInterstitialObject == null) {
      return;
    }

    if (listener == null) {
        return;
    }
    mVideoListeners.add(listener);

    // Once only
    if (mProxyVideoListenerObject == null) {
        // Same one-proxy scheme as addListener, for video start and completion events.
        mProxyVideoListenerObject = new VideoPlaybackListener() {
          
          @Override
          public void onVideoStarted() {
            fireOnVideoStarted();
          }
          
          @Override
          public void onVideoCompleted() {
            fireOnVideoCompleted();
          }
        };
        mInterstitialObject.addVideoListener(mProxyVideoListenerObject);
    }
  }

  /**
   * Unlike removeAllListeners, the proxy fields stay set here, so listeners added after destroy
   * reuse the existing proxies rather than registering new ones.
   */
  public final void destroy() {
    if (mInterstitialObject == null) {
      return;
    }

    if (mAdListeners != null) {
        mAdListeners.clear();
    }

    if (mVideoListeners != null) {
        mVideoListeners.clear();
    }

    mInterstitialObject.destroy();
  }

  /**
   * With no inner ad the answer is false; otherwise the inner ad decides.
   */
  public final boolean isReady() {
    if (mInterstitialObject == null) {
      return false;
    }

    return mInterstitialObject.isReady();
  }

  public final void load() {
    // Without MNet initialization the call only logs an error and returns, so nothing loads and no
    // listener hears about it.
    if (!MNet.isInit()) {
        MNetLog.error("Initialize SDK with MNet.Init()");
        return;
    }
    mInterstitialObject.load();
  }

  /**
   * The inner ad drops the proxies too, so the fields are cleared and adding listeners again
   * registers new proxies.
   */
  public final void removeAllListeners() {
    if (mInterstitialObject == null) {
      return;
    }

    if (mAdListeners != null) {
        mAdListeners.clear();
    }
    
    if (mVideoListeners != null) {
        mVideoListeners.clear();
    }

    mInterstitialObject.clearListeners();
    mProxyListenerObject = null;
    mProxyVideoListenerObject = null;
  }
  
  public final void removeListener(InterstitialListener listener) {
    if (mInterstitialObject == null) {
      return;
    }

    if (mAdListeners == null) {
      return;
    }
    
    if (listener == null) {
      return;
    }
    
    // ArrayList.remove drops only the first equal entry, so a listener added twice stays
    // registered once.
    mAdListeners.remove(listener);
    
    // When the last app listener leaves, the proxy is taken out of the inner ad's public listener
    // list directly and forgotten, so the next addListener registers a fresh one.
    if (mProxyListenerObject != null && mAdListeners.isEmpty()) {
        List<briroro.InterstitialListener> listeners = mInterstitialObject.listeners;
        if (listeners != null) {
            listeners.remove(mProxyListenerObject);
        }
        mProxyListenerObject = null;
    }
  }
  
  public final void removeVideoListener(VideoAdListener listener) {
    if (mInterstitialObject == null) {
      return;
    }

    if (mVideoListeners == null) {
      return;
    }
    
    if (listener == null) {
      return;
    }
    
    mVideoListeners.remove(listener);
    
    // Same cleanup as removeListener, applied to the inner ad's video listener list and the video
    // proxy.
    if (mProxyVideoListenerObject != null && mVideoListeners.isEmpty()) {
        List<VideoPlaybackListener> videoListeners = mInterstitialObject.videoListeners;
        if (videoListeners != null) {
            videoListeners.remove(mProxyVideoListenerObject);
        }
        mProxyVideoListenerObject = null;
    }
  }

  public final void setAdUnitId(String adUnitId) {
    if (mInterstitialObject == null) {
      return;
    }

    // Written straight into the inner ad's field, with no check; null is stored as is.
    mInterstitialObject.adUnitId = adUnitId;
  }

  public final void setContextLink(String appLink) {
    if (mInterstitialObject == null) {
      return;
    }

    // The app link is kept as the inner ad's adUrl field.
    mInterstitialObject.adUrl = appLink;
  }

  public final void setKeywords(String keywords) {
    if (mInterstitialObject == null) {
      return;
    }

    mInterstitialObject.setKeywords(keywords);
  }
  
  public final void show() {
    if (mInterstitialObject == null) {
      return;
    }
    
    mInterstitialObject.show();
  }

  // #####################################################################    
  // ########### PRIVATE METHODS TO FIRE INTERSTITIAL EVENTS #############
  // #####################################################################
  
  private void fireOnInterstitialShown() {
      if (mAdListeners == null) {
          return;
      }
      
      // Iterates a copy, so a listener may add or remove listeners from inside this callback.
      for (InterstitialListener listener : new ArrayList<InterstitialListener>(mAdListeners)) {
          listener.onInterstitialShown();
      }
  }
  
  private void fireOnAdLoaded() {
      if (mAdListeners == null) {
          return;
      }
      
      // Same copy-before-iterating as fireOnInterstitialShown, so listeners may change the list
      // during the callback.
      for (InterstitialListener listener : new ArrayList<InterstitialListener>(mAdListeners)) {
          listener.onAdLoaded();
      }
  }
  
  private void fireOnAdClosed() {
      if (mAdListeners == null) {
          return;
      }
      
      for (InterstitialListener listener : new ArrayList<InterstitialListener>(mAdListeners)) {
          listener.onAdClosed();
      }
  }
  
  private void fireOnAdClicked() {
      if (mAdListeners == null) {
          return;
      }
      
      for (InterstitialListener listener : new ArrayList<InterstitialListener>(mAdListeners)) {
          listener.onAdClicked();
      }
  }
  
  private void fireOnError(String msg, int errorCode) {
      if (mAdListeners == null) {
          return;
      }
      
      for (InterstitialListener listener : new ArrayList<InterstitialListener>(mAdListeners)) {
          // Each listener gets its own MNetError built from the same message and code.
          listener.onError(new MNetError(msg, errorCode));
      }
  }

  // #####################################################################    
  // ######## PRIVATE METHODS TO FIRE INTERSTITIAL VIDEO EVENTS #########
  // #####################################################################
  
  private void fireOnVideoStarted() {
      if (mVideoListeners == null) {
          return;
      }
      
      // Iterates a copy of the video list for the same reason as the ad events.
      for (VideoAdListener listener : new ArrayList<VideoAdListener>(mVideoListeners)) {
          listener.onVideoStarted();
      }
  }
  
  private void fireOnVideoCompleted() {
      if (mVideoListeners == null) {
          return;
      }
      
      for (VideoAdListener listener : new ArrayList<VideoAdListener>(mVideoListeners)) {
          listener.onVideoCompleted();
      }
  }
}
