package briroro;

/**
 * Privacy settings the bid requests carry: COPPA, and the GDPR consent the app reports through
 * MNet.updateGdprConsent. Tracking ids are withheld while GDPR applies without consent.
 */
public final class PrivacySettings {
    private static final PrivacySettings instance = new PrivacySettings();
    public boolean coppa;
    private volatile boolean gdprApplies;
    private volatile boolean gdprConsent;
    private volatile String gdprString;

    public static PrivacySettings getInstance() {
        return instance;
    }

    /**
     * A consent update means GDPR applies; status 1 means the user consented, and the vendor list
     * is the consent string sent on.
     */
    final void updateGdprConsent(int consentStatus, String vendorList) {
        gdprString = vendorList;
        // Any status other than 1, including 0 and negative values, counts as no consent.
        gdprConsent = consentStatus == 1;
        gdprApplies = true;
    }

    public final boolean isGdprApplies() {
        return gdprApplies;
    }

    public final boolean isGdprConsent() {
        return gdprConsent;
    }

    public final String getGdprString() {
        return gdprString;
    }

    /**
     * This is false until the first consent update, because gdprApplies starts false.
     */
    public final boolean isTrackingDisabled() {
        return gdprApplies && !gdprConsent;
    }
}
