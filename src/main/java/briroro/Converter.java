/*
 * Turns a BaseMarker into an object of the requested reflective Type.
 */
package briroro;

import java.lang.reflect.Type;

public interface Converter {
    <T> T deserialize(BaseMarker marker,Type desiredType);
}
