package briroro;

/**
 * Contextual serialization methods.
 */
public interface SerializationContext {
    /**
     * Returns a JsonSource representation of the given object.
     *
     * @param src
     *        the object to be serialized
     * @return a JsonSource representation of the specified object
     */
    JsonSource serialize(Object src);
}
