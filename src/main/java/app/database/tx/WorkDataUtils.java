package app.database.tx;

/** Static helpers. */
public final class WorkDataUtils {
    private WorkDataUtils() {
    }

    /** The error code for an HTTP status when the server gave none. */
    public static String errorCodeForStatus(int status) {
        switch (status) {
            case 401: return "UNAUTHORIZED";
            case 403: return "FORBIDDEN";
            case 404: return "NOT_FOUND";
            case 405: return "METHOD_NOT_ALLOWED";
            case 409: return "CONFLICT";
            case 413: return "PAYLOAD_TOO_LARGE";
            case 415: return "UNSUPPORTED_MEDIA";
            case 422: return "VALIDATION_ERROR";
            case 429: return "RATE_LIMITED";
            default: return status >= 500 ? "SERVER_ERROR" : "UNKNOWN";
        }
    }
}
