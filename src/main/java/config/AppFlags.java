package config;

/** Build-time switches of the app. */
public final class AppFlags {
    private AppFlags() {
    }

    /** Users pick their company by code; when false the app signs in to the fixed company MML. */
    public static final boolean COMPANY_SELECTION_ENABLED = true;
}
