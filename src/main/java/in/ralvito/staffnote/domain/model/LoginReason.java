/*
 * Maps the causes of a sign-out to enum values, each tied to a string resource for its message.
 * fromName accepts enum names and falls back to fromServer. fromServer checks the server's reason
 * first, then its error code, and otherwise returns SESSION_REVOKED.
 */
package in.ralvito.staffnote.domain.model;

import in.ralvito.staffnote.R;

/**
 * Why the session ended.
 */
public enum LoginReason {

    /**
     * 0 is not a valid Android resource id, so it marks that LOGOUT has no message.
     */
    LOGOUT             (0),
    ADMIN_UNLOCK       (R.string.reason_admin_unlock),
    FORCE_LOGOUT       (R.string.reason_force_logout),
    SESSION_EXPIRED    (R.string.reason_session_expired),
    SESSION_REVOKED    (R.string.reason_session_revoked),
    PASSWORD_CHANGED   (R.string.reason_password_changed),
    DEVICE_LOCKED      (R.string.reason_device_locked),
    SUBSCRIPTION_EXPIRED(R.string.reason_subscription_expired),
    ACCOUNT_SUSPENDED   (R.string.reason_account_suspended),
    COMPANY_SUSPENDED   (R.string.reason_company_suspended),
    APP_ROLE_DISABLED   (R.string.reason_app_role_disabled);

    private final int messageRes;

    LoginReason(int messageRes) {
        this.messageRes = messageRes;
    }

    /** Parses a reason string by enum name; null/empty maps to null,
     *  any other unknown value is mapped by {@link #fromServer}. */
    public static LoginReason fromName(String raw) {
        if (raw == null || raw.isEmpty()) return null;
        for (LoginReason r : values()) {
            // The match ignores case, so "session_expired" and "SESSION_EXPIRED" both match the
            // enum name directly.
            if (r.name().equalsIgnoreCase(raw)) return r;
        }
        // Unmatched names go through fromServer. For example, "expired" gives SESSION_EXPIRED, and
        // "  " or any other unknown value gives SESSION_REVOKED. So only null or empty input
        // returns null.
        return fromServer(raw, null);
    }

    /**
     * Maps the server's reason string or error code to a reason;
     * anything unrecognised is treated as a revoked session.
     */
    public static LoginReason fromServer(String serverReason, String errorCode) {
        if (serverReason != null) {
            // The reason is trimmed and lower-cased, so " Expired " matches. A recognised reason
            // always wins over the error code.
            switch (serverReason.trim().toLowerCase()) {
                case "logout":               return LOGOUT;
                case "admin_unlock":         return ADMIN_UNLOCK;
                case "force_logout":         return FORCE_LOGOUT;
                // The reason here is "expired"; "session_expired" matches nothing in this switch
                // and falls through to the error code or the default.
                case "expired":              return SESSION_EXPIRED;
                case "password_changed":     return PASSWORD_CHANGED;
                case "device_locked":        return DEVICE_LOCKED;
                case "subscription_expired": return SUBSCRIPTION_EXPIRED;
                case "account_suspended":    return ACCOUNT_SUSPENDED;
                case "company_suspended":    return COMPANY_SUSPENDED;
                case "app_role_disabled":    return APP_ROLE_DISABLED;
            }
        }
        // Reached only when the reason is null or unrecognised. Error codes are compared exactly,
        // with case and whitespace kept.
        if (errorCode != null) {
            switch (errorCode) {
                case "SESSION_EXPIRED":            return SESSION_EXPIRED;
                case "SESSION_REVOKED":
                // Two codes map to one value here, as SUBSCRIPTION_SUSPENDED and
                // SUBSCRIPTION_EXPIRED do below.
                case "UNAUTHORIZED":               return SESSION_REVOKED;
                case "DEVICE_LOCKED":              return DEVICE_LOCKED;
                case "SUBSCRIPTION_SUSPENDED":
                case "SUBSCRIPTION_EXPIRED":       return SUBSCRIPTION_EXPIRED;
                case "ACCOUNT_SUSPENDED":          return ACCOUNT_SUSPENDED;
                case "COMPANY_SUSPENDED":          return COMPANY_SUSPENDED;
            }
        }
        // Unknown input, or two null arguments, ends here, so isForced is true for it.
        return SESSION_REVOKED;
    }

    /** A forced (non-user-initiated) sign-out. */
    public boolean isForced() { return this != LOGOUT; }

    /**
     * Returns 0 for LOGOUT; every other constant holds an R.string id.
     */
    public int messageRes() { return messageRes; }
}
