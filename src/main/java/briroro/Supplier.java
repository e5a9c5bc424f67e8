/*
 * Produces a value of type T on each call, with no arguments.
 */
package briroro;

public interface Supplier<T> {
    T get();
}
