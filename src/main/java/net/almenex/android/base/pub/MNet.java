package net.almenex.android.base.pub;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import java.util.ServiceLoader;
import java.util.concurrent.atomic.AtomicBoolean;

import briroro.AppContext;
import briroro.AppInfoProvider;
import briroro.Logger2;

import net.almenex.android.base.Module;
import net.almenex.android.base.pub.activity.MNetActivity;
import net.almenex.android.base.pub.logging.MNetLog;
import net.almenex.android.base.pub.models.MNetUser;

/**
 * Initialize android SDK
 */
public final class MNet {
  private static final String TAG = "##MNet##";
  private static AtomicBoolean mIsInit = new AtomicBoolean(false);
  /**
   * Set once under the class lock and never cleared; every public setter checks it and logs
   * instead of acting until init has run.
   */
  private static volatile MNet sInstance;

  private MNet(final Application application, final String appId, final boolean isDebug) {
    AppContext.setAppInfoProvider(new AppInfoProvider() {
      @Override

      public Class getMNetActivity() {
        return MNetActivity.class;
      }

      @Override
      public int externalVerCode() {
        return 35;
      }

      @Override
      public String externalVerName() {
        return "1.2.5";
      }
    });
    AppContext.init(application, appId, isDebug);
    initModules(application);

    // Set only after AppContext.init returns, so isInit stays false if that call throws.
    mIsInit.set(true);

    // Web content debugging needs API 19 or later; on older devices debug mode leaves it off.
    if (isDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
  }

  /**
   * Runs every Module found by ServiceLoader through the class loader of AppContext, in loader
   * order; none is found if no service entry is packaged.
   */
  private static void initModules(final Context context) {
    Logger2.debug(TAG, "initModules()");
    final ServiceLoader<Module> moduleServiceLoader =
        ServiceLoader.load(Module.class, AppContext.class.getClassLoader());

    for (final Module module : moduleServiceLoader) {

      Logger2.debug(TAG, "initializers " + module.toString());
      module.init(context);
    }
  }

  /**
   * @return true if MNet SDK is initialized successfully, false if not
   */
  public static boolean isInit() {
    return mIsInit.get();
  }


  /**
   * Double-checked locking over the volatile instance, so only the first call builds MNet; later
   * calls with another app id or debug flag are ignored.
   */
  private static void initialize(Application application, String appId, boolean isDebug) {
    if (sInstance == null) {
      synchronized (MNet.class) {
        if (sInstance == null) {
          sInstance = new MNet(application, appId, isDebug);
        }
      }
    }
  }

  /**
   * Globally sets the user attributes
   *
   * @param user containing the user attributes to be set
   */
  public static void setMNetUser(MNetUser user) {
    if (sInstance == null) {
      MNetLog.error("Initialize SDK with MNet.Init()");
      return;
    }
    sInstance.setUser(user);
  }

  /**
   * A null user is ignored and keeps the attributes already set.
   */
  private void setUser(MNetUser mnetUser) {
    if (mnetUser != null) {
      AppContext.setUser(mnetUser.getId(),
                   mnetUser.getGender(),
                   mnetUser.getYob(),
                   mnetUser.getData(),
                   mnetUser.getKeyWords());
    }
  }

  /**
   * Globally enables the test mode
   *
   * @param testDeviceId : (Optional) When enabling test mode, if you want multiple devices to use
   *                     test mode for debugging.
   */
  private void enableTestMode(boolean isTestMode, String testDeviceId) {
    AppContext.setTestMode(isTestMode, testDeviceId);
  }

  /**
   * Before init this only logs an error, so test mode set too early is lost.
   */
  public static void setTestMode(boolean isTestMode, String testDeviceId) {
    if (sInstance == null) {
      MNetLog.error("Initialize SDK with MNet.Init()");
      return;
    }
    sInstance.enableTestMode(isTestMode, testDeviceId);
  }

  /**
   * Globally set's GDPR consent
   */
  public static void updateGdprConsent(int consentStatus, int consentVersion, String vendorList) {
    if (sInstance == null) {
      MNetLog.error("Initialize SDK with MNet.Init()");
      return;
    }
    sInstance.updateGdprConsentInternal(consentStatus, consentVersion, vendorList);
  }

  private void updateGdprConsentInternal(int consentStatus, int consentVersion, String vendorList) {
    AppContext.updateGdprConsent(consentStatus, consentVersion, vendorList);
  }

  /**
   * Inits the SDK: <br/>
   * 1. with no gdpr consent <br/>
   * 2. with no test device id <br/>
   * 3. with non debug mode <br/>
   */
  public static void init(Application application, String appId) {
    initialize(application, appId, false);
  }

  /**
   * Inits the SDK: <br/>
   * 1. with no gdpr consent <br/>
   * 2. with no test device id <br/>
   *
   * @param debug       : is debug mode
   */
  public static void init(Application application, String appId, boolean debug) {
    initialize(application, appId, debug);
  }
}
