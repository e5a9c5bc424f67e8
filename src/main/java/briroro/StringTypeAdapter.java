package briroro;

import java.io.IOException;

public final class StringTypeAdapter extends TypeAdapter{
    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        // Null strings are written as empty strings, so null never appears in output.
        String s = (String)o;
        if(s==null){
            jsonWriter.b("");
        }
        else{
            jsonWriter.b(s);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        // JSON null is consumed and read back as an empty string.
        if (jsonReader.f() == JsonToken.NULL){
            jsonReader.k();
            return "";
        }
        return jsonReader.i();
    }
}
