package briroro;

/**
 * Exceptions that occur during serialization.
 */
@SuppressWarnings("UnusedDeclaration")
public final class SerializationException extends SdkRuntimeException {

    /**
     * Create a new instance which reports an error with the given message.
     * @param message the error message
     */
    public SerializationException(String message) {
        // All three constructors pass straight through to SdkRuntimeException. This type adds no
        // state; it only marks serialization failures.
        super(message);
    }

    /**
     * Create a new instance which wraps the given cause and reports an error with the given message.
     *
     * @param message   the error message
     * @param cause     the cause
     */
    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Create a new instance which wraps the given cause.
     *
     * @param cause   the cause
     */
    public SerializationException(Throwable cause) {
        super(cause);
    }

}
