/*
 * Key-value pair, created only through Builder and filled by direct field writes.
 */
package briroro;

public final class Tag {
    public String key;
    public String value;

    private Tag() {
    }

    public static final class Builder {
        public Tag tag = new Tag();
    }
}
