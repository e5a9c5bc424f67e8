package briroro;

import java.lang.reflect.Type;

/**
 * Builds objects of type {@code T} from parsed JSON.
 *
 * @param <T> type of the created object
 */
public interface Deserializer<T> {
    /**
     * Converts the given JSON source into an object of the given type.
     *
     * @return object for the desired type.
     */
    T deserialize(JsonSource jsonReader, Type type, Converter converter);
}
