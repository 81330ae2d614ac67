package in.ralvito.staffnote.core.network;

import okhttp3.HttpUrl;

import app.inject.ServerUrlConsumer;

import java.util.Locale;
import java.util.function.Consumer;

/**
 * Base URL configuration: a primary and a fallback endpoint, the active one, and a listener
 * notified when the active base URL changes.
 */
public abstract class ApiConfig {

    // -----------------------------------------------------------------------
    // Runtime base URL + fallback.
    // -----------------------------------------------------------------------

    /** Primary and fallback base URLs. */
    public static final String[] baseUrls;
    /** Index of the currently active endpoint. */
    public static volatile int activeIndex = 0;
    /** Value recorded by the last primary failure reported to {@link #onFailover}. */
    public static volatile long lastSwitchTime = 0;
    /** Incremented on every endpoint switch. */
    public static volatile long generation = 0;
    /** Notified with the new base URL when the active endpoint changes. */
    public static volatile Consumer baseUrlListener;
    /** Base URL last handed to the listener. */
    public static volatile String currentBaseUrl;

    static {
        // The emulator's host address is used when no configured URL parses.
        String localUrl = "http://10.0.2.2/staffnote_server/";
        // If the configured URL does not parse, the primary falls back to the local URL.
        String primary = probeBaseUrl("staffnote.server_url", "http://203.0.113.10/api_server/");
        if (primary == null) {
            primary = "http://10.0.2.2/staffnote_server/";
        }
        // The fallback is probed separately and retried once before it settles on the local URL.
        // Without its own setting it is the primary, so failover stays off.
        String fallback = probeBaseUrl("staffnote.fallback_url", primary);
        if (fallback == null) {
            String retry = probeBaseUrl("staffnote.fallback_url", primary);
            fallback = retry != null ? retry : localUrl;
        }
        baseUrls = new String[] { primary, fallback };
    }

    /** Whether a second endpoint is configured, so failover is meaningful. */
    public static boolean isFailoverEnabled() {
        // Every switching method returns early when this is false, so equal bases disable failover
        // entirely.
        return !baseUrls[0].equals(baseUrls[1]);
    }

    /**
     * Index of the configured base that {@code url} starts with, or -1. When both match,
     * the longer base wins.
     */
    public static int indexOfBaseUrl(String url) {
        if (url == null) {
            return -1;
        }
        String primary = baseUrls[0];
        String account = baseUrls[1];
        boolean matchesPrimary = url.startsWith(primary);
        boolean matchesFallback = url.startsWith(account);
        // The more specific base wins. With bases "a/" and "a/b/", the URL "a/b/x" maps to "a/b/".
        if (matchesPrimary && matchesFallback) {
            return account.length() > primary.length() ? 1 : 0;
        }
        if (matchesPrimary) {
            return 0;
        }
        return matchesFallback ? 1 : -1;
    }

    /**
     * Installs the listener and the current base URL, and resets the endpoint state: the
     * fallback becomes active when the given URL is the fallback, else the primary.
     */
    public static void setBaseUrl(String configuredUrl, ServerUrlConsumer listener) {
        baseUrlListener = listener;
        currentBaseUrl = configuredUrl;
        int startIndex = 0;
        // Only the fallback's exact string selects index 1. Any other URL, including null, starts
        // on the primary.
        if (isFailoverEnabled() && baseUrls[1].equals(configuredUrl)) {
            startIndex = 1;
        }
        activeIndex = startIndex;
        // generation is left as is, so a ruleVersion read earlier can still match.
        lastSwitchTime = 0;
    }

    /**
     * Normalizes the server URL of {@code setting} ({@code defaultUrl} when unset; scheme and
     * trailing slash) and returns it when it parses with a host, else null.
     */
    public static String probeBaseUrl(String setting, String defaultUrl) {
        String raw = System.getProperty(setting, defaultUrl);
        try {
            String value = raw;
            String lower = value.toLowerCase(Locale.ROOT);
            if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
                value = "http://" + value;
            }
            if (!value.endsWith("/")) {
                value = value + "/";
            }
            HttpUrl parsed = HttpUrl.get(value);
            // A URL that parses but has an empty host is rejected as well.
            return parsed == null || parsed.host().isEmpty() ? null : parsed.toString();
        } catch (IllegalArgumentException invalid) {
            return null;
        }
    }

    /**
     * Records a failure on endpoint {@code index}: a failing primary switches to the
     * fallback, a failing fallback switches back to the primary.
     */
    public static synchronized void onFailover(int index, long successTotal) {
        if (!isFailoverEnabled()) {
            return;
        }
        // A primary failure records successTotal every time. It switches endpoints only while the
        // primary is active.
        if (index == 0) {
            lastSwitchTime = successTotal;
            if (activeIndex == 0) {
                activeIndex = 1;
                // Bumping generation invalidates the ruleVersion held by any pending
                // selectEndpoint call.
                generation += 1;
                notifyBaseUrl(baseUrls[1]);
            }
        } else {
            // A fallback failure is ignored unless the fallback is the active endpoint.
            if (activeIndex != 1) {
                return;
            }
            activeIndex = 0;
            generation += 1;
            notifyBaseUrl(baseUrls[0]);
        }
    }

    /**
     * Makes {@code index} the active endpoint if {@code ruleVersion} is still the current
     * generation, then notifies the listener when the active URL differs from the one it
     * last received.
     */
    public static synchronized void selectEndpoint(int index, long ruleVersion) {
        if (!isFailoverEnabled()) {
            return;
        }
        // A mismatch means a switch happened after the caller read generation, so the request is
        // dropped.
        if (ruleVersion != generation) {
            return;
        }
        if (index != activeIndex) {
            activeIndex = index;
            // This switch also bumps generation, so a second caller holding the same version is
            // rejected.
            generation += 1;
            String url = baseUrls[index];
        }
        notifyBaseUrl(baseUrls[index]);
    }

    /** Hands {@code url} to the listener when it differs from the one it last received. */
    private static void notifyBaseUrl(String url) {
        if (url.equals(currentBaseUrl)) {
            return;
        }
        currentBaseUrl = url;
        Consumer listener = baseUrlListener;
        if (listener == null) {
            return;
        }
        // Listener exceptions are swallowed, and the endpoint state has already been updated
        // before the call.
        try {
            listener.accept(url);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Moves a URL on one of the configured bases onto the currently active base (path and
     * query kept). Other URLs pass through.
     */
    public static String rewriteUrl(String url) {
        if (url == null) {
            return null;
        }
        int index = indexOfBaseUrl(url);
        // A URL already on the active base, or on no configured base, is returned unchanged.
        if (index < 0 || index == activeIndex) {
            return url;
        }
        return withBaseIndex(activeIndex, url);
    }

    /**
     * Replaces the configured base of {@code absoluteUrl} with the base at {@code index}
     * (1 for the fallback, anything else for the primary). URLs matching no base pass
     * through unchanged.
     */
    public static String withBaseIndex(int index, String absoluteUrl) {
        int owner = indexOfBaseUrl(absoluteUrl);
        if (owner < 0) {
            return absoluteUrl;
        }
        // Any index other than 1, such as -1 or 2, maps to the primary.
        int target = (index == 1) ? 1 : 0;
        // The rest of the URL is kept: with bases "a/" and "b/", "a/x?q=1" becomes "b/x?q=1".
        return baseUrls[target] + absoluteUrl.substring(baseUrls[owner].length());
    }

}
