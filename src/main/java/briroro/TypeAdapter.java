package briroro;

import java.io.IOException;

/**
 * Converts objects of type T to and from their JSON form.
 *
 * @param <T> Generic Type T
 */

public abstract class TypeAdapter<T> {

    /**
     * Implementation of TypeAdapter should be responsible for marshalling the POJO into the JSON output format and
     * write should be a symmetric implementation of read method.
     *
     * @param out   instance of  {@link JsonWriter}
     * @param value T instance of POJO
     * @throws IOException Simple throws mechanism
     */
    public abstract void write(JsonWriter out, T value) throws IOException;

    /**
     * Implementation of TypeAdapter should be responsible for unmarshalling the POJO from the JSON input format and
     * read should be a symmetric implementation of write method.
     *
     * @param in instanceof JsonReader instance
     * @return POJO instance
     */
    public abstract T read(JsonReader in);


    /**
     * Returns a wrapper of this {@link TypeAdapter} that writes and reads JSON nulls itself.
     *
     * @return TypeAdapter instance
     */
    public final TypeAdapter<T> nullSafe() {
        // The wrapper handles JSON null in both directions, so the wrapped adapter never sees a
        // null value or a NULL token.
        return new TypeAdapter<T>() {

            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    TypeAdapter.this.write(out, value);
                }
            }

            public T read(JsonReader reader) {
                // nextNull consumes the token; returning without it would leave the reader
                // positioned on the null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                return TypeAdapter.this.read(reader);
            }
        };
    }

    /**
     * Parse the POJO into {@link JsonSource} format
     *
     * @param value POJO instance
     * @return JsonSource instance
     */
    @SuppressWarnings("WeakerAccess")
    public final JsonSource toJsonTree(T value) {
        // Writes into an in-memory tree instead of a stream. Any IOException is rethrown unchecked
        // as WrappedException, so callers need no checked handling.
        try {
            JsonTreeBuilder jsonWriter = new JsonTreeBuilder();
            write(jsonWriter, value);
            return jsonWriter.build();
        } catch (IOException e) {
            throw new WrappedException(e);
        }
    }

}
