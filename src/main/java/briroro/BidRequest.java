/*
 * Assembles the JSON bid request body from an AdRequest, global settings and earlier bids. create
 * fills the impression, supported ad types, device info, stored AdxDetail and bidder summaries,
 * then hands the object to populate. populate adds test mode, user, visit and uid values,
 * capabilities, privacy flags, and app info with a foreground check. Field initializers read app
 * versions and GDPR consent from shared singletons when the object is constructed, so those values
 * reflect that moment rather than serialization time.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.almenex.android.base.pub.models.AdType;
import net.almenex.android.base.pub.models.MNetUser;

public final class BidRequest {
    @SerializedName("external_ver_name")
    private String externalVerName = AppContext.getAppInfoProvider().externalVerName();
    @SerializedName("external_ver_code")
    private int externalVerCode = AppContext.getAppInfoProvider().externalVerCode();
    /**
     * Fixed version values sent with every request, unlike the external ones read from the app
     * info provider.
     */
    @SerializedName("internal_ver_name")
    private String internalVerName = "1.2.5";
    @SerializedName("internal_ver_code")
    private int internalVerCode = 35;
    @SerializedName("test")
    private int testMode;
    @SerializedName("test_device_id")
    private String testDeviceId;
    @SerializedName("uid")
    private String uid;
    @SerializedName("visit_id")
    private String visitId;
    @SerializedName("mnet_user")
    private MNetUser mnetUser;
    @SerializedName("app")
    private AppInfo app;
    @SerializedName("device")
    public DeviceInfo device;
    /**
     * Copied from the request id, so every build of an AdRequest gives a new cycle id.
     */
    @SerializedName("ad_cycle_id")
    public String adCycleId;
    @SerializedName("supported_ads")
    private int[] supportedAds;
    /**
     * Sent as 1 or 0 and read once, when the object is constructed.
     */
    @SerializedName("gdprconsent")
    private int gdprConsent = (PrivacySettings.getInstance().isGdprConsent() ? 1 : 0);
    @SerializedName("gdprstring")
    private String gdprString = PrivacySettings.getInstance().getGdprString();
    @SerializedName("ext")
    private Map<String, Object> ext = new HashMap<>();
    @SerializedName("imp")
    private List<Impression> imps = new ArrayList<>();
    /**
     * Holds the same map object as BooleanFlagStore's flags field, assigned in populate, not a
     * snapshot of it.
     */
    @SerializedName("capabilities")
    private Map<String, Boolean> capabilities;
    @SerializedName("bidders")
    public List<BidSummary> bidders;
    @SerializedName("cbidinfo")
    public Map<String, Map<String, Integer>> bidInfo;
    @SerializedName("regs")
    private CoppaConfig regs;
    @SerializedName("gdpr")
    private int gdpr;

    @SerializedName("activity_name")
    public String activityName;
    @SerializedName("acttime")
    public int actTime;
    @SerializedName("launcher_activity")
    public boolean launcherActivity;
    @SerializedName("f_logs")
    public LogSettings fLogs;
    @SerializedName("adx_details")
    private AdxDetail adxDetail;

    /**
     * Fills the context fields on an existing request and returns that same object. The impression
     * becomes the app content. A null adRequest is allowed and only leaves source_fd out of ext.
     */
    public static BidRequest populate(BidRequest bidRequest, AdImpression adImpression, AdRequest adRequest) {
        bidRequest.testMode = AppContext.isTestMode() ? 1 : 0;
        bidRequest.testDeviceId = AppContext.getTestDeviceId();
        bidRequest.mnetUser = AppContext.getMnetUser();
        bidRequest.visitId = FeatureFlags.getInstance().getString("visit_id");
        bidRequest.capabilities = BooleanFlagStore.getInstance().flags;
        bidRequest.regs = new CoppaConfig(PrivacySettings.getInstance().coppa);
        bidRequest.gdpr = PrivacySettings.getInstance().isGdprApplies() ? 1 : 0;
        bidRequest.uid = FeatureFlags.getInstance().getString("uid");
        AppInfo.AppInfoBuilder appInfoBuilder = new AppInfo.AppInfoBuilder();
        appInfoBuilder.info.bundle = DeviceInfoProvider.getInstance().getString("app_package");
        appInfoBuilder.info.extras.put("ver_code", String.valueOf(DeviceInfoProvider.getInstance().getInt("app_version_code")));
        appInfoBuilder.info.version = DeviceInfoProvider.getInstance().getString("app_version_name");
        Context context = AppContext.getContext();
        // the app is in the foreground when one of its processes has foreground importance
        boolean foreground = false;
        if (context != null) {
            // The system can return a null process list, and a null context skips the lookup. Both
            // leave foreground false.
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            if (runningAppProcesses != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ActivityManager.RunningAppProcessInfo next = it.next();
                    // Example: for package com.example.app, a foreground process named
                    // com.example.app matches. A process named com.example.app:svc does not,
                    // because the package string must contain the process name.
                    if (next.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && context.getPackageName().contains(next.processName)) {
                        foreground = true;
                        break;
                    }
                }
            }
        }
        appInfoBuilder.info.foreground = foreground;
        appInfoBuilder.info.publisher = new Publisher(AppContext.getPublisherId());
        appInfoBuilder.info.content = adImpression;
        bidRequest.app = appInfoBuilder.info;
        if (adRequest != null) {
            // 0 for personalized and 1 otherwise, the same encoding SourceFlag uses inside the
            // impression.
            bidRequest.ext.put("source_fd", adRequest.personalized ? 0 : 1);
        }
        return bidRequest;
    }

    /**
     * Builds a single-impression request. The ad type chooses supported_ads. The ad unit id serves as
     * both the tag id and the AdxDetail key. Every prior response becomes a bidder summary, and a
     * null list gives an empty bidders list.
     */
    public static BidRequest create(AdRequest adRequest, List<Bid> list) {
        BidRequest bidRequest = new BidRequest();
        bidRequest.setSupportedAds(adRequest.adType);
        bidRequest.adCycleId = adRequest.requestId;
        // Constructing the Impression builder reads ConfigManager's config to set clickbrowser.
        Impression.Builder impressionBuilder = new Impression.Builder()
                .setTagId(adRequest.adUnitId);
        impressionBuilder.impression.interstitial = adRequest.interstitial ? 1 : 0;
        // setSizes adds banner and video size lists only when the matching capability flags are
        // present.
        bidRequest.addImp(impressionBuilder.setExt(new SourceFlag(adRequest.personalized)).setSizes(adRequest.sizes).impression);
        AdImpression adConfig = adRequest.adConfig;
        // Writes the placement onto the config object itself, not onto a copy.
        if (adConfig != null) {
            adConfig.placement = adRequest.placement;
        }
        // The first argument is true when GDPR applies or adRequest.forceAdx is set. The request
        // location is passed along unchanged.
        bidRequest.device = DeviceInfoProvider.getInstance()
                .getDeviceInfo(PrivacySettings.getInstance().isGdprApplies() || adRequest.forceAdx,
                        adRequest.location);
        bidRequest.adxDetail = AdxDetail.load(adRequest.adUnitId);
        List<BidSummary> bidders = new ArrayList<>();
        if (list != null) {
            for (Bid bid : list) {
                bidders.add(BidSummary.fromBid(bid));
            }
        }
        bidRequest.bidders = bidders;
        return populate(bidRequest, adConfig, adRequest);
    }

    public final void addImp(Impression impression) {
        this.imps.add(impression);
    }

    /**
     * Example: type 5 gives {4}, the BANNER and VIDEO constants give {1} and {2}, and any other
     * type asks for all three, {1, 2, 4}.
     */
    public final void setSupportedAds(int adType) {
        switch (adType) {
            case 5:
                this.supportedAds = new int[]{4};
                return;
            case AdType.BANNER:
                this.supportedAds = new int[]{1};
                return;
            case AdType.VIDEO:
                this.supportedAds = new int[]{2};
                return;
            default:
                this.supportedAds = new int[]{1, 2, 4};
                return;
        }
    }

}
