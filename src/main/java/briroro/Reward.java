/*
 * Holds a reward count, name and value; Instance creates one eagerly.
 */
package briroro;

public final class Reward {
    int count;
    String name;
    String value;

    private Reward() {
    }

    public static final class Instance {
        Reward reward = new Reward();
    }
}
