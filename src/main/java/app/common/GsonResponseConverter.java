/*
 * Turns an HTTP response body into a value of type T with a Gson type adapter. The body's
 * character stream is wrapped in a JsonReader made by the given Gson, and the adapter reads a
 * single value from it. The value is returned only when end of document follows it; any trailing
 * content raises JsonIOException. The body is closed whether reading succeeds or throws.
 */
package app.common;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.util.Objects;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class GsonResponseConverter<T> implements Converter {

    public final Gson gson;

    public final TypeAdapter<T> adapter;

    public GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object v) throws IOException {
        ResponseBody responseBody = (ResponseBody) v;
        Gson gson = this.gson;
        Reader reader = responseBody.charStream();
        Objects.requireNonNull(gson);
        // The reader takes the lenient setting of the supplied Gson instance.
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            T result = this.adapter.read(jsonReader);
            // Example: a body of {"a":1} {"b":2} yields the first object, then peek finds
            // BEGIN_OBJECT instead of END_DOCUMENT and the call fails.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return result;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            responseBody.close();
        }
    }
}
