package briroro;

/**
 * The private constructor means instances come only through the nested Instance holder.
 */
public final class ConfigHolder {
    int count;
    String name;
    String value;

    private ConfigHolder() {
    }

    public static final class Instance {
        ConfigHolder config = new ConfigHolder();
    }
}
