/*
 * Makes a TypeAdapter for the token's type, given a Config.
 */
package briroro;

public interface TypeAdapterFactory {

    <T> TypeAdapter<T> create(final Config gson, final TypeToken<T> typeToken);
}
