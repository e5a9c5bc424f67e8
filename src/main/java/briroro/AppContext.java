package briroro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;

import net.almenex.android.base.pub.error.MNetExceptionHandler;
import net.almenex.android.base.pub.models.MNetUser;

/**
 * The SDK's process-wide state: the app, its id, the host app's info, the user and test mode,
 * and the ad server's address, read at init from the manifest's meta-data SERVER_URL_KEY.
 */
public final class AppContext {
    public static final String SERVER_URL_KEY = "net.almenex.android.server_url";
    /**
     * Volatile, as these are read from background and main threads after init.
     */
    private static volatile Context context;
    private static volatile boolean initialized;
    private static String appId;
    private static boolean debuggable;
    private static String serverUrl;
    private static AppInfoProvider appInfoProvider;
    private static volatile MNetUser user;
    private static volatile boolean testMode;
    private static volatile String testDeviceId;
    static volatile WeakReference<Activity> foregroundActivity;

    private AppContext() {
    }

    /**
     * Starts the SDK's services: the background queue, the log queue and its sink, the crash
     * handler, activity events, connectivity watching, the controller factory, the in-app browser
     * (activity type 2) and the fetch of the SDK's icons; records the app
     * and ids the bid requests carry, and fetches the remote config.
     */
    public static void init(Application application, String id, boolean debug) {
        context = application;
        appId = id;
        debuggable = debug;
        try {
            Bundle metaData = application.getPackageManager()
                .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // No meta-data or no such key leaves serverUrl null.
            serverUrl = metaData == null ? null : metaData.getString(SERVER_URL_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            serverUrl = null;
        }
        GsonHolder.initGson();
        // Started before the first submit, which follows.
        BackgroundScheduler.startAndFlush();
        BackgroundScheduler.submitRunnable(new QueueStartTask(EventQueue.getInstance(), application));
        // Wraps the handler already installed, which is passed to MNetExceptionHandler; init is
        // meant to run once, since each call registers another lifecycle callback and wraps the
        // handler again.
        Thread.setDefaultUncaughtExceptionHandler(new MNetExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
        application.registerActivityLifecycleCallbacks(new ActivityEvents());
        ControllerFactory.getInstance().contextRef = new WeakReference<Context>(application);
        ControllerFactory.getInstance().initialized = true;
        DeviceInfoProvider.getInstance().put("app_package", application.getPackageName());
        DeviceInfoProvider.getInstance().put("app_version_code", MnetUtils.getVersionCode(application));
        try {
            DeviceInfoProvider.getInstance().put("app_version_name", MnetUtils.getVersionName(application));
        } catch (PackageManager.NameNotFoundException e) {
            // no version name
        }
        // The uid is made once and kept across inits; visit_id is new on every init.
        if (FeatureFlags.getInstance().getString("uid") == null) {
            FeatureFlags.getInstance().setString("uid", UUID.randomUUID().toString());
        }
        FeatureFlags.getInstance().setString("visit_id", UUID.randomUUID().toString());
        // Set once the services and ids are in place, before the network monitor, browser, icons
        // and config, so isInitialized can be true while the config is still being fetched.
        initialized = true;
        NetworkMonitor.getInstance().start(application);
        // activity type 2, the in-app browser that web links of any ad open
        CallbackRegistry.getInstance().register(2, new CallbacksProvider() {
            @Override
            public ActivityCallbacks getCallbacks() {
                return new WebViewActivityController();
            }
        });
        ImageCacheStore.getInstance().fetch(application);
        // The config endpoint is the path "/config" under the server URL.
        RemoteConfig.getInstance().fetch(serverUrl + "/config", appId);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The ad server's base URL; the config, bid and log endpoints are paths under it.
     */
    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getPublisherId() {
        return appId;
    }

    public static void setAppInfoProvider(AppInfoProvider provider) {
        appInfoProvider = provider;
    }

    public static AppInfoProvider getAppInfoProvider() {
        return appInfoProvider;
    }

    public static void setUser(String id, String gender, int yob, Map<String, String> data, String keywords) {
        user = new MNetUser(id, gender, yob, data, keywords);
    }

    public static MNetUser getMnetUser() {
        return user;
    }

    public static void setTestMode(boolean isTestMode, String deviceId) {
        // Mode and device id are always replaced together.
        testMode = isTestMode;
        testDeviceId = deviceId;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static String getTestDeviceId() {
        return testDeviceId;
    }

    public static void updateGdprConsent(int consentStatus, int consentVersion, String vendorList) {
        PrivacySettings.getInstance().updateGdprConsent(consentStatus, vendorList);
    }

    /**
     * Posts each activity's created, resumed, paused and destroyed events on the EventBus as a Tag
     * (key: the activity's local class name, value: the event), and keeps the resumed activity.
     */
    static final class ActivityEvents implements Application.ActivityLifecycleCallbacks {
        private static void post(Activity activity, final String event) {
            final Tag.Builder builder = new Tag.Builder();
            // The key is the activity's local class name and the value the event, which is also
            // the label.
            builder.tag.key = activity.getLocalClassName();
            builder.tag.value = event;
            EventBus.getInstance().post(new Labeled<Tag>() {
                @Override
                public String getLabel() {
                    return event;
                }

                @Override
                public Tag getValue() {
                    return builder.tag;
                }
            });
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            post(activity, "event_activity_created");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Held weakly, so an activity is not kept alive past its destruction.
            foregroundActivity = new WeakReference<>(activity);
            post(activity, "event_activity_resumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Cleared only when the paused activity is the one MnetUtils reports in the
            // foreground; another activity resumed since keeps its place.
            if (MnetUtils.getForegroundActivity() == activity) {
                foregroundActivity = null;
            }
            post(activity, "event_activity_paused");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            post(activity, "event_activity_destroyed");
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
