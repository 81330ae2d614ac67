package in.ralvito.staffnote.core.network;

import com.google.gson.reflect.TypeToken;

import database.MobileAuthViewModel;
import app.database.tx.WorkDataUtils;

import http.ResponseContent;

import json.ReplyArray;
import json.ReplyMapperConfig;
import json.ReplyNull;
import json.ReplyObject;
import json.ReplyParseException;
import json.ReplyResult;
import json.ReplyValue;

import rest.CallResponse;
import rest.ServiceCall;

import util.AccessibilityUtils;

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
    public static final MobileAuthViewModel gson;
    public static final Type errorDetailsType;

    static {
        ReplyMapperConfig config = new ReplyMapperConfig();
        config.escapeHtml = false;
        config.serializeNulls = true;
        gson = new MobileAuthViewModel(config);
        // Resolved once here so parseError does not build the token on every call.
        errorDetailsType = new ErrorMapper$1().getType();
    }

    // -----------------------------------------------------------------------
    // Blocking execution.
    // -----------------------------------------------------------------------

    /**
     * Executes {@code call} and returns the envelope's data; failures of any kind are thrown
     * as {@link ApiException}.
     */
    public static <T> T unwrap(ServiceCall<ApiResponse<T>> call) throws ApiException {
        CallResponse<ApiResponse<T>> response;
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
        int code = response.raw.code;
        if (!response.raw.isSuccessful()) {
            String errorBody = null;
            // try-with-resources closes the error body even when reading it throws.
            try (ResponseContent content = response.errorBody) {
                if (content != null) {
                    errorBody = content.readString();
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

        ApiResponse<T> body = response.body;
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
    public static <T> T unwrapNonNull(ServiceCall<ApiResponse<T>> call) throws ApiException {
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
    public static int optInt(ReplyResult o, String name, int def) {
        // Any non-object input, including JSON null, yields def without throwing.
        if (o != null && o instanceof ReplyObject) {
            ReplyResult v = o.asObject().get(name);
            if (v != null && v instanceof ReplyValue) {
                try {
                    // A value that is not an int, such as a non-numeric string, throws here and is
                    // mapped to def.
                    return v.asInt();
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
            ReplyResult root = AccessibilityUtils.parseJson(body);
            // A top-level array or primitive is not treated as an error body.
            if (!(root instanceof ReplyObject)) return null;
            ReplyResult errNode = root.asObject().get("error");
            if (errNode == null || !(errNode instanceof ReplyObject)) return null;
            ReplyObject err = errNode.asObject();
            // A code or message that cannot be read as text is dropped on its own,
            // the rest of the error is still returned.
            String code = null;
            ReplyResult codeNode = err.get("code");
            // JSON null is treated the same as an absent field.
            if (codeNode != null && !(codeNode instanceof ReplyNull)) {
                try {
                    if (codeNode instanceof ReplyValue) {
                        code = codeNode.asString();
                    } else {
                        // A non-primitive code, such as an object, is kept as its JSON text.
                        code = codeNode.toString();
                    }
                } catch (RuntimeException e) {
                    code = null;
                }
            }
            String message = null;
            ReplyResult messageNode = err.get("message");
            if (messageNode != null && !(messageNode instanceof ReplyNull)) {
                try {
                    if (messageNode instanceof ReplyValue) {
                        message = messageNode.asString();
                    } else {
                        message = messageNode.toString();
                    }
                } catch (RuntimeException e) {
                    message = null;
                }
            }
            ReplyResult detailsNode = err.get("details");
            Map details = null;
            if (detailsNode != null && (detailsNode instanceof ReplyObject)) {
                // Details given as an object are decoded through errorDetailsType. Details given
                // as a string or number leave details null.
                details = (Map) gson.fromJson(detailsNode, TypeToken.get(errorDetailsType));
            } else if (detailsNode != null && (detailsNode instanceof ReplyArray)) {
                // Array details are kept under the "items" key.
                details = new LinkedHashMap();
                Type listType = new ErrorMapper$2().getType();
                // For example, "details":[1,2] becomes a details map of the form {"items": [1,
                // 2]}.
                details.put("items", gson.fromJson(detailsNode, TypeToken.get(listType)));
            }
            return new ApiError(code, message, details);
        } catch (ReplyParseException | IllegalStateException ignored) {
            // A malformed error body falls back to the status-mapped error.
        }
        return null;
    }

    /**
     * Decodes a list given either as an array or as an object holding the array under
     * "items", "data", "list" or "results", skipping elements that cannot be decoded.
     * Missing input yields an empty list.
     */
    public static <U> ArrayList<U> parseList(ReplyResult d, Class<U> type) {
        ArrayList<U> out = new ArrayList();
        // The result is never null. No input yields an empty list.
        if (d == null || (d instanceof ReplyNull)) return out;
        ReplyArray arr = null;
        if (d instanceof ReplyArray) {
            arr = d.asArray();
        } else if (d instanceof ReplyObject) {
            ReplyObject dObj = d.asObject();
            // Keys are tried in this order and the first array wins: an object holding both "data"
            // and "items" arrays uses "items".
            for (String k : new String[] { "items", "data", "list", "results" }) {
                ReplyResult item = (ReplyResult)dObj.get(k);
                if (item != null && (item instanceof ReplyArray)) {
                    arr = item.asArray();
                    break;
                }
            }
        }
        // An object with none of these keys, or a primitive, yields an empty list.
        if (arr == null) return out;
        Iterator iterator = arr.elements.iterator();
        while (iterator.hasNext()) {
            ReplyResult el = (ReplyResult)iterator.next();
            try {
                U o = gson.fromJson(el, TypeToken.get(type));
                // Elements that decode to null, such as JSON nulls, are dropped, so the output can
                // be shorter than the input.
                if (o != null) out.add(o);
            } catch (ReplyParseException e) { /* skip one malformed item, keep the rest */ }
        }
        return out;
    }
}
