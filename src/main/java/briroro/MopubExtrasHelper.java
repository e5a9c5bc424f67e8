/*
 * Reads targeting and content data from MoPub local extras, where mopub_keywords holds a
 * comma-separated list of key:value pairs. Gender, plus an age turned into a year of birth,
 * becomes AdUserInfo. A content URL comes from its own extras key or from one of the keywords.
 */
package briroro;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public final class MopubExtrasHelper {

    MopubExtrasHelper() {
    }

    /**
     * Returns null for null extras, for missing keywords, or for any exception while parsing. For
     * example, "m_age:30,m_gender:male" gives gender M and a year of birth 30 before the current
     * year.
     */
    static AdUserInfo parseTargeting(Map<String, Object> localExtras) {
        if (localExtras == null) return null;
        Object obj = localExtras.get("mopub_keywords");
        if (obj == null) return null;
        try {
            String[] dataArray;
            final String keywords = (String) obj;
            dataArray = keywords.split(",");
            String genderStr = null;
            int yob;
            int age = -1;
            // Keys are matched by lower-cased substring, so any key containing "age" is read as an
            // integer age; a non-integer value there, or a matching key with nothing after its
            // colon, throws and yields null. A later matching key overrides an earlier one. A
            // keyword that has no colon and matches neither key is ignored.
            for (String keyword : dataArray) {
                String[] pair = keyword.split(":");
                if (pair[0].toLowerCase().contains("age")) age = Integer.valueOf(pair[1]);
                if (pair[0].toLowerCase().contains("gender")) genderStr = pair[1];
            }
            String gender = "U";
            if(genderStr != null){
                // "m" or "male" in any case gives "M", and any other value gives "F".
                // With no gender key the result is "U".
                gender = genderStr.equalsIgnoreCase("m") || genderStr.equalsIgnoreCase("male") ? "M" : "F";
            }
            // yob is the current calendar year minus age; with no age key it is 0.
            if(age != -1){
                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.YEAR, -age);
                yob = cal.get(Calendar.YEAR);
            } else{
                yob = 0;
            }

            return new AdUserInfo.Builder().setGender(gender).setYearOfBirth(yob).userInfo;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * An explicit content_url extra is used first and is cast to String. Otherwise the first
     * keyword containing content_url supplies everything after its first colon, so colons inside
     * the value are kept: "content_url:a:b" gives "a:b". A matching keyword with no colon has
     * indexOf -1, so the whole keyword is returned.
     */
    public static String getContentUrl(Map<String, Object> localExtras) {
        if (localExtras == null) return null;
        if(localExtras.containsKey("content_url")){
            return (String)localExtras.get("content_url");
        }
        Object obj = localExtras.get("mopub_keywords");
        if (obj == null) return null;
        String[] dataArray;
        final String keywords = (String) obj;
        dataArray = keywords.split(",");
        for (String keyword : dataArray) {
            if(keyword.contains("content_url")){
                return keyword.substring(keyword.indexOf(":")+1, keyword.length());
            }
        }
        return null;
    }
}
