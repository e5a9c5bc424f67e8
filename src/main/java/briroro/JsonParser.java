/*
 * Turns text from a Reader into a JsonSource tree. parse wraps the reader and hands it to
 * parseValue, which turns on lenient mode for the read and then restores the previous setting.
 * parse then rejects any trailing content, unless the result is a SharedInstance.
 */
package briroro;

import java.io.IOException;
import java.io.Reader;

public final class JsonParser {

    public static JsonSource parse(Reader reader) {
        try {
            JsonReader jsonReader = new JsonReader(reader);
            JsonSource readValue = parseValue(jsonReader);
            if (!(readValue instanceof SharedInstance) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new ParseError("Did not consume the entire document.");
            }
            return readValue;
        } catch (MalformedInputException e) {
            throw new ParseError(e);
        } catch (IOException e2) {
            throw new IoError(e2);
        } catch (NumberFormatException e3) {
            throw new ParseError(e3);
        }
    }

    private static JsonSource parseValue(JsonReader reader) {
        // parse leniently, then restore the reader's previous setting
        boolean lenient = reader.lenient;
        reader.lenient = true;
        try {
            JsonSource read = ValueReader.read(reader);
            return read;
        } catch (StackOverflowError e) {
            throw new SdkRuntimeException("Failed parsing JSON source: " + reader + " to Json", e);
        } catch (OutOfMemoryError e2) {
            throw new SdkRuntimeException("Failed parsing JSON source: " + reader + " to Json", e2);
        } finally {
            reader.lenient = lenient;
        }
    }
}
