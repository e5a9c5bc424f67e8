/*
 * Gson adapter that turns null into an empty string both ways. A null String is written as "", and
 * a JSON null is read as "", so callers never get null from it.
 */
package briroro;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class StringTypeAdapter extends TypeAdapter{
    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        String s = (String)o;
        if(s==null){
            jsonWriter.value("");
        }
        else{
            jsonWriter.value(s);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL){
            // The null token must be consumed to move the reader past it.
            jsonReader.nextNull();
            return "";
        }
        // nextString also returns a number token as its text.
        return jsonReader.nextString();
    }
}
