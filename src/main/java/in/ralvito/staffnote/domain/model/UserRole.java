package in.ralvito.staffnote.domain.model;

/**
 * The four user roles.
 */
public enum UserRole {

    /**
     * apiValue is the lower-case name, so matching by either apiValue or name accepts both
     * spellings.
     */
    SUPER_ADMIN("super_admin"),
    ADMIN      ("admin"),
    MANAGER    ("manager"),
    EMPLOYEE   ("employee");

    private final String apiValue;

    UserRole(String apiValue) { this.apiValue = apiValue; }

    /** Matches the API value or the enum name; {@code null} when the
     *  value is null or unknown. */
    public static UserRole fromApi(String value) {
        if (value == null) return null;
        // Input is trimmed, e.g. " Admin " matches ADMIN.
        String trimmed = value.trim();
        for (UserRole r : values()) {
            if (r.apiValue.equalsIgnoreCase(trimmed) || r.name().equalsIgnoreCase(trimmed)) {
                return r;
            }
        }
        // Also accepted without the underscore.
        if ("superadmin".equalsIgnoreCase(trimmed)) return SUPER_ADMIN;
        return null;
    }

    /** Like {@link #fromApi}, but returns {@code fallback} when no role matches. */
    public static UserRole fromApiOr(String value, UserRole fallback) {
        UserRole role = fromApi(value);
        return role != null ? role : fallback;
    }

    /** The role's value in the API. */
    public String apiValue() { return apiValue; }

    /**
     * True for SUPER_ADMIN, ADMIN and MANAGER.
     */
    public boolean isStaff()  { return this != EMPLOYEE; }
    /** ADMIN / MANAGER must include {@code company_code} on login. */
    public boolean needsCompanyCodeToLogin() { return this == ADMIN || this == MANAGER; }
}
