/*
 * A JSON array node that keeps its elements in order and stores null as a shared instance. Each
 * scalar getter works only when the array holds exactly one element, delegating to that element,
 * and otherwise throws IllegalStateException. Equality and hash code come from the element list.
 */
package briroro;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonArray extends BaseMarker implements Iterable<BaseMarker> {
  private final List<BaseMarker> elements;

  public JsonArray() {
    elements = new ArrayList<>();
  }

  public final void add(BaseMarker baseMarker) {
    if (null == baseMarker) {
      // Null is replaced by SharedInstance.INSTANCE, so every stored element is non-null and the
      // getters can delegate without checks.
      baseMarker = SharedInstance.INSTANCE;
    }
    elements.add(baseMarker);
  }

  @Override
  public final Number getAsNumber() {
    // For example, [7] yields 7 here, while [] or [1, 2] throw.
    if (elements.size() == 1) {
      return elements.get(0).getAsNumber();
    }
    throw new IllegalStateException();
  }

  @Override
  public final String getAsString() {
    if (elements.size() == 1) {
      return elements.get(0).getAsString();
    }
    throw new IllegalStateException();
  }

  @Override
  public final double getAsDouble() {
    if (elements.size() == 1) {
      return elements.get(0).getAsDouble();
    }
    throw new IllegalStateException();
  }

  @Override
  public final BigDecimal getAsBigDecimal() {
    if (elements.size() == 1) {
      return elements.get(0).getAsBigDecimal();
    }
    throw new IllegalStateException();
  }

  @Override
  public final boolean equals(Object obj) {
    // Arrays are equal when their elements match in order, so [1, 2] differs from [2, 1].
    return obj == this || obj instanceof JsonArray && ((JsonArray) obj).elements.equals(this.elements);
  }

  @Override
  public final long getAsLong() {
    if (elements.size() == 1) {
      return elements.get(0).getAsLong();
    }
    throw new IllegalStateException();
  }

  @Override
  public final int getAsInt() {
    if (elements.size() == 1) {
      return elements.get(0).getAsInt();
    }
    throw new IllegalStateException();
  }

  @Override
  public final boolean getAsBoolean() {
    if (elements.size() == 1) {
      return elements.get(0).getAsBoolean();
    }
    throw new IllegalStateException();
  }

  @Override
  public final int hashCode() {
    return elements.hashCode();
  }

  @Override
  public final Iterator<BaseMarker> iterator() {
    // Returns the backing list's iterator, so removing through it changes this array.
    return elements.iterator();
  }

  public final int size() {
    return elements.size();
  }

  public final BaseMarker get(int i) {
    // Throws IndexOutOfBoundsException when i is outside zero to size minus one.
    return elements.get(i);
  }
}
