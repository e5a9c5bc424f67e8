package net.almenex.android.base.pub.rewarded;

/**
 * The class providing reward configuration for the ad reward unit.
 */
public final class MNetReward {
    /**
     * Name of the reward.
     */
    private String mName;

    /**
     * Currency value of reward.
     */
    private String mCurrency;

    /**
     * Amount of reward, as per currency.
     */
    private int mAmount;

    /**
     * Private so instances come only from MNetRewardBuilder.
     */
    private MNetReward() {

    }

    private void setAmount(int amount) {
        mAmount = amount;
    }

    private void setCurrency(String currency) {
        mCurrency = currency;
    }

    private void setName(String name) {
        mName = name;
    }

    /**
     * @return the amount of currency of the reward.
     */
    public final int getAmount() {
        // Defaults to 0 when the builder never sets an amount; the name and currency default to
        // null.
        return mAmount;
    }

    /**
     * @return the currency of the reward.
     */
    public final  String getCurrency() {
        return mCurrency;
    }

    /**
     * @return name of the reward.
     */
    public final String getName() {
        return mName;
    }

    @Override
    public final String toString() {
        return "MNetReward{"
                + "mName='" + mName + '\''
                + ", mCurrency='" + mCurrency + '\''
                + ", mAmount=" + mAmount + '}';
    }

    public static class MNetRewardBuilder {
        /**
         * MNetReward instance that is being built.
         */
        private MNetReward mReward;

        public MNetRewardBuilder() {
            // Each builder wraps a single instance, so build returns the same object every time
            // and later with* calls still change it.
            mReward = new MNetReward();
        }

        /**
         * @return MNetReward instance that was build using this builder.
         */
        public MNetReward build() {
            return mReward;
        }

        /**
         * @param amount the amount of currency to be rewarded.
         * @return MNetReward builder to support chain calls.
         */
        public MNetRewardBuilder withAmount(int amount) {
            mReward.setAmount(amount);
            return this;
        }

        /**
         * @param currency the currency of the reward.
         * @return MNetReward builder to support chain calls.
         */
        public MNetRewardBuilder withCurrency(String currency) {
            mReward.setCurrency(currency);
            return this;
        }

        /**
         * @param name the name of the reward.
         * @return MNetReward builder to support chain calls.
         */
        public MNetRewardBuilder withName(String name) {
            mReward.setName(name);
            return this;
        }
    }
}
