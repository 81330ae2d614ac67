package in.ralvito.staffnote.core.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import app.database.tx.WorkDataUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Executes service calls and maps their response envelopes and error bodies to
 * {@link ApiException}.
 */
public abstract class ApiCalls {

    /**
     * Built once in the static block and shared by every parse below, so the config must be
     * complete before the mapper is constructed.
     */
    public static final Gson gson;
    public static final Type errorDetailsType;

    static {
        GsonBuilder config = new GsonBuilder();
        config.disableHtmlEscaping();
        config.serializeNulls();
        gson = config.create();
        // Resolved once here so parseError does not build the token on every call.
        errorDetailsType = new TypeToken<Map<String, Object>>() {}.getType();
    }

    // -----------------------------------------------------------------------
    // Blocking execution.
    // -----------------------------------------------------------------------

    /**
     * Executes {@code call} and returns the envelope's data; failures of any kind are thrown
     * as {@link ApiException}.
     */
    public static <T> T unwrap(Call<ApiResponse<T>> call) throws ApiException {
        Response<ApiResponse<T>> response;
        try {
            // IOException covers transport failures. Both catches turn every failure into an
            // ApiException, so callers handle a single type.
            response = call.execute();
        } catch (IOException e) {
            throw ApiException.fromThrowable(e);
        } catch (RuntimeException e) {
            // A call that throws while building the request is one failed request, not a crash.
            throw ApiException.fromThrowable(e);
        }

        // Read before branching because both the error path and the 204 check below need it.
        int code = response.code();
        if (!response.isSuccessful()) {
            String errorBody = null;
            // try-with-resources closes the error body even when reading it throws.
            try (ResponseBody content = response.errorBody()) {
                if (content != null) {
                    errorBody = content.string();
                }
            } catch (IOException e) {
                // Unreadable error body: fall back to the status-mapped error below.
            }
            ApiError err = parseError(errorBody);
            if (err != null) throw toException(err, code);
            // With no usable error object, the code comes from the status alone. Only 5xx gets a
            // message: 503 gives "Server error", 404 gives a null message.
            throw new ApiException(WorkDataUtils.errorCodeForStatus(code), (code >= 500) ? "Server error" : null, code, null);
        }

        ApiResponse<T> body = response.body();
        if (body == null) {
            // Only a 204 may come without a body.
            if (code == 204) return null;
            // A missing body on any other status, such as 200, counts as a parse failure.
            throw ApiException.parseError(null);
        }
        if (!body.isOk()) {
            // Server-reported failure: carry the backend's code and message through.
            throw toException(body.error, code);
        }
        // This may be null even on success when the envelope has no data. unwrapNonNull rejects
        // that case.
        return body.data;
    }

    /**
     * Same as {@link #unwrap} but a successful call without data is an error.
     */
    public static <T> T unwrapNonNull(Call<ApiResponse<T>> call) throws ApiException {
        T value = unwrap(call);
        // A 204 also lands here, because unwrap returns null for it.
        if (value == null) {
            throw ApiException.parseError(null);
        }
        return value;
    }

    /**
     * Never returns null. The HTTP status is always kept on the exception.
     */
    public static ApiException toException(ApiError err, int httpStatus) {
        if (err == null) {
            // No error details: still a classified error with the status-mapped code.
            return new ApiException(WorkDataUtils.errorCodeForStatus(httpStatus), null, httpStatus, null);
        }
        // An error without a code falls back to the status-mapped code.
        String code = (err.code == null || err.code.isEmpty())
                ? WorkDataUtils.errorCodeForStatus(httpStatus) : err.code;
        // The details map is passed on as parsed and may be null.
        return new ApiException(code, err.message, httpStatus, err.details);
    }

    // -----------------------------------------------------------------------
    // JSON-tree helpers.
    // -----------------------------------------------------------------------

    /**
     * Reads the int field {@code name} of object {@code o}; a missing, non-primitive or
     * unreadable value yields {@code def}.
     */
    public static int optInt(JsonElement o, String name, int def) {
        // Any non-object input, including JSON null, yields def without throwing.
        if (o != null && o instanceof JsonObject) {
            JsonElement v = o.getAsJsonObject().get(name);
            if (v != null && v instanceof JsonPrimitive) {
                try {
                    // A value that is not an int, such as a non-numeric string, throws here and is
                    // mapped to def.
                    return v.getAsInt();
                } catch (RuntimeException e) {
                    return def;
                }
            }
        }
        return def;
    }

    /**
     * Reads the {@code error} object ({@code code}, {@code message}, {@code details}) of an
     * error body; null when the body is blank, has no such object or cannot be parsed.
     */
    public static ApiError parseError(String body) {
        // Blank or whitespace-only bodies such as "  " are not parsed at all.
        if (body == null || body.trim().isEmpty()) return null;
        try {
            JsonElement root = JsonParser.parseString(body);
            // A top-level array or primitive is not treated as an error body.
            if (!(root instanceof JsonObject)) return null;
            JsonElement errNode = root.getAsJsonObject().get("error");
            if (errNode == null || !(errNode instanceof JsonObject)) return null;
            JsonObject err = errNode.getAsJsonObject();
            // A code or message that cannot be read as text is dropped on its own,
            // the rest of the error is still returned.
            String code = null;
            JsonElement codeNode = err.get("code");
            // JSON null is treated the same as an absent field.
            if (codeNode != null && !(codeNode instanceof JsonNull)) {
                try {
                    if (codeNode instanceof JsonPrimitive) {
                        code = codeNode.getAsString();
                    } else {
                        // A non-primitive code, such as an object, is kept as its JSON text.
                        code = codeNode.toString();
                    }
                } catch (RuntimeException e) {
                    code = null;
                }
            }
            String message = null;
            JsonElement messageNode = err.get("message");
            if (messageNode != null && !(messageNode instanceof JsonNull)) {
                try {
                    if (messageNode instanceof JsonPrimitive) {
                        message = messageNode.getAsString();
                    } else {
                        message = messageNode.toString();
                    }
                } catch (RuntimeException e) {
                    message = null;
                }
            }
            JsonElement detailsNode = err.get("details");
            Map details = null;
            if (detailsNode != null && (detailsNode instanceof JsonObject)) {
                // Details given as an object are decoded through errorDetailsType. Details given
                // as a string or number leave details null.
                details = (Map) gson.fromJson(detailsNode, TypeToken.get(errorDetailsType));
            } else if (detailsNode != null && (detailsNode instanceof JsonArray)) {
                // Array details are kept under the "items" key.
                details = new LinkedHashMap();
                Type listType = new TypeToken<java.util.List<Object>>() {}.getType();
                // For example, "details":[1,2] becomes a details map of the form {"items": [1,
                // 2]}.
                details.put("items", gson.fromJson(detailsNode, TypeToken.get(listType)));
            }
            return new ApiError(code, message, details);
        } catch (JsonParseException | IllegalStateException ignored) {
            // A malformed error body falls back to the status-mapped error.
        }
        return null;
    }

    /**
     * Decodes a list given either as an array or as an object holding the array under
     * "items", "data", "list" or "results", skipping elements that cannot be decoded.
     * Missing input yields an empty list.
     */
    public static <U> ArrayList<U> parseList(JsonElement d, Class<U> type) {
        ArrayList<U> out = new ArrayList();
        // The result is never null. No input yields an empty list.
        if (d == null || (d instanceof JsonNull)) return out;
        JsonArray arr = null;
        if (d instanceof JsonArray) {
            arr = d.getAsJsonArray();
        } else if (d instanceof JsonObject) {
            JsonObject dObj = d.getAsJsonObject();
            // Keys are tried in this order and the first array wins: an object holding both "data"
            // and "items" arrays uses "items".
            for (String k : new String[] { "items", "data", "list", "results" }) {
                JsonElement item = (JsonElement)dObj.get(k);
                if (item != null && (item instanceof JsonArray)) {
                    arr = item.getAsJsonArray();
                    break;
                }
            }
        }
        // An object with none of these keys, or a primitive, yields an empty list.
        if (arr == null) return out;
        Iterator iterator = arr.iterator();
        while (iterator.hasNext()) {
            JsonElement el = (JsonElement)iterator.next();
            try {
                U o = gson.fromJson(el, TypeToken.get(type));
                // Elements that decode to null, such as JSON nulls, are dropped, so the output can
                // be shorter than the input.
                if (o != null) out.add(o);
            } catch (JsonParseException e) { /* skip one malformed item, keep the rest */ }
        }
        return out;
    }
}
