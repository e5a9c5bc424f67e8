package briroro;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Interface for a network response parser
 */
public interface ResponseParser {
  /**
   * Parses an input stream and returns an object
   *
   * @return a model
   * @throws IOException If any errors with closing/reading an input stream
   */
  Object parse(InputStream inputStream, Type type) throws IOException;
}
