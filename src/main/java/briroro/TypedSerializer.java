package briroro;

/**
 * An interface for custom serialization.
 */
public interface TypedSerializer<T> {
    /**
     * Serializes the given parameter src to the appropriate JsonSource format.
     *
     * @param src
     *        the object being serialized
     * @param context
     *        the context in which serialization occurs
     * @return serialized output
     */
    JsonSource serialize(T src, SerializationContext context);
}
