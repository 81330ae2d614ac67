/*
 * Serializes an object into a JSON request body. The adapter writes the object through a Gson
 * JsonWriter into an in-memory buffer as UTF-8. The buffer's bytes then become a request body
 * tagged with a fixed JSON media type. The constructor takes the Gson and an adapter already
 * fitted to the target type.
 */
package converter.gson;

import in.ralvito.staffnote.app.database.tx.Gson;

import com.google.gson.stream.JsonWriter;

import adapter.JsonTypeAdapter;

import http.ByteStringRequestBody;
import http.MediaType;

import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import utils.MediaTypes;

import bytes.Buffer;
import bytes.BufferOutputStream;
import bytes.ByteString;

import converter.Converter;

public final class GsonRequestBodyConverter implements Converter {

    public static final MediaType MEDIA_TYPE;
    public final Gson gson;
    public final JsonTypeAdapter adapter;

    static {
        Pattern pattern = MediaType.PATTERN;
        // Parsed once when the class loads, then shared by every body this converter creates.
        MEDIA_TYPE = MediaTypes.parse("application/json; charset=UTF-8");
    }

    public GsonRequestBodyConverter(Gson gson, JsonTypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override // converter.Converter
    public final Object convert(Object obj) {
        try {
            Buffer buffer = new Buffer();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new BufferOutputStream(buffer), StandardCharsets.UTF_8);
            JsonWriter jsonWriter = this.gson.newJsonWriter(outputStreamWriter);
            this.adapter.write(jsonWriter, obj);
            // Closing the writer flushes the UTF-8 encoder into the buffer, so the size must be
            // read after this step or pending bytes would be missed.
            jsonWriter.close();
            long size = buffer.size;
            ByteString byteString = buffer.readByteString(size);
            MediaType mediaType = MEDIA_TYPE;
            return new ByteStringRequestBody(mediaType, byteString);
        } catch (Throwable thrown) {
            // Any failure, checked or not, reaches the caller unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
