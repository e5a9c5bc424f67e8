package briroro;

/**
 * The user's gender ("M", "F" or "U") and year of birth (0 when unknown), as an ad network's
 * request gives them.
 */
public final class AdUserInfo {
    public String gender;
    public int yearOfBirth;

    public static final class Builder {
        /**
         * Setters write straight into this instance, so there is no build step and later setter
         * calls still change it.
         */
        public AdUserInfo userInfo = new AdUserInfo();

        public final Builder setGender(String gender) {
            userInfo.gender = gender;
            return this;
        }

        public final Builder setYearOfBirth(int yearOfBirth) {
            userInfo.yearOfBirth = yearOfBirth;
            return this;
        }
    }
}
