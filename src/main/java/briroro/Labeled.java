/*
 * Pairs a display label string with a value of type T.
 */
package briroro;

public interface Labeled<T> {
  String getLabel();
  T getValue();
}
