package briroro;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

/**
 * Speciality metadata helper methods for ad mediation.
 */
public final class AdMetadataHelper {

    AdMetadataHelper() {
    }

    /**
     * Called to get the content url of the request.
     *
     * @param ad      The ad instance
     * @param extras  The core bundle from the ad
     * @return The Content Url tag set on the request.
     */
    @SuppressWarnings("unchecked")
    public static String getContentUrl(final Object ad, final Bundle extras) {
        // Any failure, such as a bad cast or a reflection error, yields null rather than throwing.
        try {
            // An explicit extra wins over the keywords.
            if (extras != null && extras.containsKey("content_url")) {
                return extras.getString("content_url");
            }
            if (ad != null) {
                Object keywords = ReflectUtil.invokeMethod(ad, "getKeywords", null);
                if (keywords != null) {
                    for (String keyword : (Set<String>) keywords) {
                        if (keyword.contains("content_url")) {
                            return keyword.substring(keyword.indexOf(":") + 1, keyword.length());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * Collects gender and birthday information from the developer request
     * and returns it in generic AdUserInfo format.
     *
     * @param instance The ad instance.
     * @return AdUserInfo.
     */
    @Nullable
    static AdUserInfo getUserInfo(final Object instance) {
        AdUserInfo userInfo = null;
        if (instance == null) {
            return userInfo;
        }

        try {
            // Gender 1 maps to M and 2 to F. Any other value maps to U. A null gender makes
            // unboxing throw, so the result is null.
            int genderType = (Integer) ReflectUtil.invokeMethod(instance, "getGender", null);
            String gender = "U";
            // 0 means the birth year is unknown.
            int birthYear = 0;
            if (genderType == 1) {
                gender = "M";
            } else if (genderType == 2) {
                gender = "F";
            }
            Object birthday = ReflectUtil.invokeMethod(instance, "getBirthday", null);
            if (birthday != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime((Date) birthday);
                birthYear = calendar.get(Calendar.YEAR);
            }

            AdUserInfo.Builder builder = new AdUserInfo.Builder()
                    .setGender(gender)
                    .setYearOfBirth(birthYear);
            userInfo = builder.userInfo;
        } catch (Exception e) {
            // Ignore
        }
        return userInfo;
    }
}
