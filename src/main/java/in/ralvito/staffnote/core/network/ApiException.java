package in.ralvito.staffnote.core.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonParseException;

import in.ralvito.staffnote.R;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * Typed representation of a failure — either a structured error returned by the server for a
 * non-2xx HTTP response, or a client/network-side error (timeouts, connectivity, parse failures)
 * carrying a sentinel code and HTTP status {@code 0}.
 */
public final class ApiException extends Exception {

    /** Machine-readable code from the server (e.g. {@code OTP_EXPIRED}), or a client sentinel (e.g. {@code NETWORK}). */
    @NonNull public final String code;

    /** HTTP status, or {@code 0} when this was produced client-side. */
    public final int httpStatus;

    /** Extra details from the server error, or {@code null} when this was produced client-side. */
    @Nullable public final Map<String, Object> details;

    /**
     * Server-side failure. A null message falls back to the code, so getMessage never returns
     * null. getServerMessage later treats a message equal to the code as absent.
     */
    public ApiException(@NonNull String code, @Nullable String message, int httpStatus,
                        @Nullable Map<String, Object> details) {
        super(message != null ? message : code);
        this.code = code;
        this.httpStatus = httpStatus;
        this.details = details;
    }

    /**
     * Client-side failure: httpStatus is always 0 and details is always null, which getDetails
     * turns into an empty map.
     */
    public ApiException(@NonNull String code, @Nullable String message, @Nullable Throwable cause) {
        super(message != null ? message : code, cause);
        this.code = code;
        this.httpStatus = 0;
        this.details = null;
    }

    /** Map an arbitrary throwable (network/IO/parse) into a typed exception. */
    @NonNull
    public static ApiException fromThrowable(@NonNull Throwable t) {
        // An exception that is already typed passes through unchanged, keeping its server code,
        // status and details.
        if (t instanceof ApiException) {
            return (ApiException) t;
        }
        // Order matters here. SocketTimeoutException is an InterruptedIOException, and both are
        // IOExceptions, so the timeout checks must stay above the IOException branch or timeouts
        // would be reported as NETWORK.
        if (t instanceof SocketTimeoutException) {
            return new ApiException("TIMEOUT", "Request timed out", t);
        }
        if (t instanceof InterruptedIOException) {
            // Interrupted or cancelled calls are reported as timeouts too.
            return new ApiException("TIMEOUT", "Request timed out", t);
        }
        if (t instanceof UnknownHostException
                || t instanceof ConnectException
                || t instanceof SSLException) {
            return new ApiException("NETWORK", "No network connection", t);
        }
        if (t instanceof IOException) {
            return new ApiException("NETWORK", "No network connection", t);
        }
        // Failures while reading the response body count as parse errors.
        if (t instanceof JsonParseException || t instanceof IllegalStateException) {
            return parseError(t);
        }
        // getMessage may be null here. The constructor then stores "UNKNOWN" as the message,
        // getServerMessage returns null, and the user sees the generic unknown-error text.
        return new ApiException("UNKNOWN", t.getMessage(), t);
    }

    @NonNull
    public static ApiException parseError(@NonNull Throwable t) {
        return new ApiException("PARSE", "Unexpected response", t);
    }

    /** True for transport-level failures (no server response). */
    public boolean isNetworkError() {
        // Interrupted and cancelled IO is mapped to TIMEOUT above, so it counts as a network error
        // too.
        return "NETWORK".equals(code) || "TIMEOUT".equals(code);
    }

    /** Detail value for {@code key} as a string, or null. */
    @Nullable
    public String getDetailAsString(@NonNull String key) {
        Object v = getDetails().get(key);
        return v == null ? null : String.valueOf(v);
    }

    /** Seconds a {@code RATE_LIMITED} response asked us to wait ({@code details.retry_after}), or 0 when absent/unparseable. */
    public int getRetryAfterSeconds() {
        // Accepts a number or its text form, truncates toward zero, then clamps below at 0. For
        // example, 30.9 gives 30, "12.5" gives 12, -3 gives 0 and "soon" gives 0.
        Object v = getDetails().get("retry_after");
        if (v instanceof Number) {
            return Math.max(0, ((Number) v).intValue());
        }
        if (v != null) {
            try {
                return Math.max(0, (int) Double.parseDouble(v.toString()));
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
        return 0;
    }

    /** Returns the details, or an empty map when there are none. */
    @NonNull
    public Map<String, Object> getDetails() {
        if (details == null) {
            return Collections.emptyMap();
        }
        return details;
    }

    /** First string-ish detail value for {@code key}, or null. */
    @Nullable
    public String getFirstDetail(@NonNull String key) {
        // Unlike VALIDATION_ERROR, an empty string is returned as is. Numbers and other scalars
        // give null, and a list gives its first non-null item.
        Object v = getDetails().get(key);
        if (v instanceof String) {
            return (String) v;
        }
        if (v instanceof Iterable<?>) {
            for (Object item : (Iterable<?>) v) {
                if (item != null) {
                    return item.toString();
                }
            }
        }
        return null;
    }

    /** The message when it is non-blank and not merely the machine {@code code}, else null. */
    @Nullable
    public String getServerMessage() {
        String m = getMessage();
        // Trimming only decides blankness; a non-blank message is returned untrimmed.
        if (m == null || m.trim().isEmpty() || m.equals(code)) {
            return null;
        }
        return m;
    }

    /**
     * Human, localized message for the user. Standard codes map to fixed string resources; {@code UNKNOWN},
     * {@code CONFLICT}, {@code LOGIN_METHOD_NOT_ALLOWED} and {@code VALIDATION_ERROR} prefer a readable
     * server-supplied text; {@code RATE_LIMITED} renders a wait line from {@code retry_after}.
     *
     * @param ctx Android context used to resolve the string resources
     */
    @NonNull
    public String getUserMessage(@NonNull Context ctx) {
        switch (code) {
            case "TIMEOUT":
                return ctx.getString(R.string.error_timeout);
            case "NETWORK":
                return ctx.getString(R.string.error_network);
            case "PAYLOAD_TOO_LARGE":
                return ctx.getString(R.string.error_payload_too_large);
            case "UNSUPPORTED_MEDIA":
                return ctx.getString(R.string.error_unsupported_media);
            case "UNAUTHORIZED":
                return ctx.getString(R.string.error_unauthorized);
            case "FORBIDDEN":
            case "API_KEY_SCOPE":
                return ctx.getString(R.string.error_forbidden);
            case "NOT_FOUND":
                return ctx.getString(R.string.error_not_found);
            case "CONFLICT": {
                String serverMessage = getServerMessage();
                return serverMessage != null ? serverMessage : ctx.getString(R.string.error_conflict);
            }
            case "RATE_LIMITED": {
                int retry = getRetryAfterSeconds();
                // Zero covers an absent, negative or unparseable retry_after, and selects the text
                // without a number.
                return retry > 0
                        ? ctx.getString(R.string.error_rate_limited, retry)
                        : ctx.getString(R.string.error_rate_limited_generic);
            }
            case "SERVER_ERROR":
                return ctx.getString(R.string.error_server);
            case "INVALID_CREDENTIALS":
                return ctx.getString(R.string.error_invalid_credentials);
            case "OTP_EXPIRED":
                return ctx.getString(R.string.error_otp_expired);
            case "OTP_TOO_MANY_ATTEMPTS":
                return ctx.getString(R.string.error_otp_too_many);
            case "OTP_INVALID":
                return ctx.getString(R.string.error_otp_invalid);
            case "PASSWORD_NOT_SET":
                return ctx.getString(R.string.error_password_not_set);
            case "MOBILE_NOT_FOUND":
                return ctx.getString(R.string.error_mobile_not_found);
            case "LOGIN_METHOD_NOT_ALLOWED": {
                String serverMessage = getServerMessage();
                return serverMessage != null ? serverMessage : ctx.getString(R.string.error_login_method);
            }
            case "COMPANY_NOT_FOUND":
                return ctx.getString(R.string.error_company_not_found);
            case "MOBILE_CHOICE_REQUIRED":
                return ctx.getString(R.string.error_mobile_choice_required);
            case "ACCOUNT_SUSPENDED":
                return ctx.getString(R.string.error_account_suspended);
            case "COMPANY_SUSPENDED":
                return ctx.getString(R.string.error_company_suspended);
            case "SUBSCRIPTION_EXPIRED":
                return ctx.getString(R.string.error_subscription_expired);
            case "SUBSCRIPTION_SUSPENDED":
                return ctx.getString(R.string.error_subscription_suspended);
            case "SESSION_EXPIRED":
                return ctx.getString(R.string.error_session_expired);
            case "SESSION_REVOKED":
                return ctx.getString(R.string.error_session_revoked);
            case "DEVICE_LOCKED":
                return ctx.getString(R.string.error_device_locked);
            case "SEAT_LIMIT_REACHED":
                return ctx.getString(R.string.error_seat_limit);
            case "EMPLOYEE_NOT_FOUND":
                return ctx.getString(R.string.error_employee_not_found);
            case "VALIDATION_ERROR": {
                // The first readable detail value wins: a non-empty string, or the first non-null
                // item of a list.
                String detail = null;
                // Entries are scanned in the map's own iteration order. Empty strings and empty
                // lists are skipped, but a non-null list item is taken even if its text is empty.
                // The labelled break leaves both loops at once.
                if (details != null) {
                    entries:
                    for (Map.Entry<String, Object> entry : details.entrySet()) {
                        Object value = entry.getValue();
                        if (value instanceof String && !((String) value).isEmpty()) {
                            detail = (String) value;
                            break;
                        }
                        if (value instanceof Iterable<?>) {
                            for (Object item : (Iterable<?>) value) {
                                if (item != null) {
                                    detail = item.toString();
                                    break entries;
                                }
                            }
                        }
                    }
                }
                if (detail != null) {
                    return detail;
                }
                // Otherwise a readable message (different from the bare code), else the generic text.
                String serverMessage = getServerMessage();
                return serverMessage != null ? serverMessage : ctx.getString(R.string.error_validation);
            }
            case "PARSE":
                return ctx.getString(R.string.error_parse);
            // Codes not listed above also land here, so an unrecognised code shows the server
            // message when there is one, never the bare code.
            case "UNKNOWN":
            default:
                // Prefer the server's human message; only fall back to the generic string when
                // there is none. Never show the code.
                String serverMessage = getServerMessage();
                return serverMessage != null ? serverMessage : ctx.getString(R.string.error_unknown);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "ApiException{" + code + " http=" + httpStatus + " msg=" + getMessage() + "}";
    }
}
