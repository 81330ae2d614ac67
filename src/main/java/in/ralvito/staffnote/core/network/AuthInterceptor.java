package in.ralvito.staffnote.core.network;

import androidx.annotation.NonNull;

import in.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto;
import in.ralvito.staffnote.domain.model.DeviceLockInfo;
import in.ralvito.staffnote.domain.model.LoginReason;
import in.ralvito.staffnote.domain.model.Session;

import dagger.Lazy;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.UUID;

import app.session.DeviceInfoProvider;
import app.session.SessionManager;
import app.session.SessionStore;
import app.session.TokenStore;

/**
 * OkHttp interceptor that stamps the client identity headers on every request and, outside the
 * public routes, the device code and the {@code Authorization} bearer token (unless one is already set).
 * <p>
 * When a request it authorized fails, the error envelope is inspected and the session manager is told
 * about session, account, company, subscription and device-lock failures.
 */
public final class AuthInterceptor implements Interceptor {

    public final TokenStore tokenStore;
    public final DeviceInfoProvider deviceInfo;
    public final Lazy sessionManagerProvider;

    public AuthInterceptor(@NonNull TokenStore tokenStore,
                           @NonNull DeviceInfoProvider deviceInfo,
                           @NonNull Lazy sessionManagerProvider) {
        this.tokenStore = tokenStore;
        this.deviceInfo = deviceInfo;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        // The full URL string drives every route check below: public routes, logout and the
        // subscription poll.
        String url = original.url().toString();

        // Public routes carry no device install-code (and never an empty one).
        String deviceCode = isPublicRoute(url) ? "" : deviceInfo.getDeviceCode();
        Request.Builder builder = original.newBuilder()
                .header("Accept", "application/json")
                .header("X-Requested-With", "StaffNoteAndroid")
                .header("X-Request-Id", UUID.randomUUID().toString()) // per-request ID
                .header("X-Platform", "android")
                .header("X-App-Version", sanitizeHeaderValue("1.15.0-mml (16)"));
        // When we have a code, send the friendly device name too.
        if (!deviceCode.isEmpty()) {
            builder.header("X-Device-Code", deviceCode)
                    .header("X-Device-Name", sanitizeHeaderValue(DeviceInfoProvider.deviceModel()));
        }

        // Inject Authorization header only when a token exists and the caller has not already set one.
        boolean addedAuth = false;
        // Public routes deliberately carry no Authorization header at all.
        String token = isPublicRoute(url) ? null : tokenStore.getSessionToken();
        // A caller-supplied Authorization header is left alone. addedAuth then stays false, so
        // failures of that request never touch session state.
        if (token != null && !token.isEmpty() && original.header("Authorization") == null) {
            builder.header("Authorization", "Bearer " + token);
            addedAuth = true;
        }

        Response response = chain.proceed(builder.build());

        // Only requests this interceptor authorized can change the session. Responses to public
        // routes and to caller-set tokens are returned untouched.
        if (!response.isSuccessful() && addedAuth) {
            int status;
            String bodyString;
            try {
                ResponseBody body = response.peekBody(Long.MAX_VALUE);
                status = response.code();
                bodyString = body.string();
            } catch (IOException | RuntimeException ignored) {
                // Body could not be read — do not mutate session state on an unreadable response;
                // the caller still sees the non-2xx response unchanged.
                return response;
            }
            ApiError error = ApiCalls.parseError(bodyString);
            if (error != null && error.code != null) {
                ApiException ex = ApiCalls.toException(error, status);

                SessionManager sm = (SessionManager) sessionManagerProvider.get();
                switch (error.code) {
                    case "SESSION_REVOKED":
                    case "SESSION_EXPIRED":
                    case "UNAUTHORIZED":
                        // Never react to the failure of our own logout call.
                        if (!url.endsWith("/auth/logout")) {
                            // details.reason is read as a string, or null when absent, and passed
                            // along with the error code.
                            sm.logout(LoginReason.fromServer(ex.getDetailAsString("reason"), error.code));
                        }
                        break;
                    case "ACCOUNT_SUSPENDED":
                        sm.logout(LoginReason.ACCOUNT_SUSPENDED);
                        break;
                    case "COMPANY_SUSPENDED":
                        sm.logout(LoginReason.COMPANY_SUSPENDED);
                        break;
                    case "SUBSCRIPTION_EXPIRED":
                    case "SUBSCRIPTION_SUSPENDED":
                        // The status poll itself does not update the subscription state.
                        if (!url.contains("/subscription/status")) {
                            // Only the two subscription codes reach here, so anything other than
                            // SUBSCRIPTION_SUSPENDED is reported as "expired".
                            Boolean suspended =
                                    "SUBSCRIPTION_SUSPENDED".equals(error.code);
                            sm.updateSubscription(SubscriptionStatusDto.of(
                                    suspended ? "suspended" : "expired", error.message));
                        }
                        break;
                    case "DEVICE_LOCKED":
                        // Another staff device holds the lock — capture the context and hand it to
                        // the session manager on its own thread.
                        DeviceLockInfo info = DeviceLockInfo.fromException(
                                ex, lastCompanyCode(sm), sm.getLastIdentifier());
                        // The lock context is gathered on the calling thread; only setDeviceLock
                        // runs via mainThread.
                        sm.dispatcher.post(() -> sm.sessionEvents.setValue(info));
                        break;
                    default:
                        break;
                }
            } else if (status == 401 && !url.endsWith("/auth/logout")) {
                // Non-standard 401 without a parseable error code: treat as session expiry.
                ((SessionManager) sessionManagerProvider.get()).logout(LoginReason.SESSION_EXPIRED);
            }
        }

        return response;
    }

    /** Company code for the device-lock context: from the live session when present, otherwise the
     *  persisted {@code last_company_code}; null when neither is known. */
    private static String lastCompanyCode(@NonNull SessionManager sm) {
        // The live session wins. The stored code is read only when the session or its company code
        // is missing.
        Session s = sm.currentSession;
        if (s != null && s.company != null && s.company.code != null) {
            return s.company.code;
        }
        return SessionStore.nonEmptyOrNull(((SessionStore) sm.store).prefs.getString("last_company_code", null));
    }

    /** Endpoints that carry neither an Authorization header nor the device code: {@code /health}
     *  and the {@code /auth/} login endpoints. */
    private static boolean isPublicRoute(@NonNull String url) {
        // Only the first "/auth/" in the URL is considered. For example, .../auth/otp/verify
        // leaves "otp/verify" and is public, while .../auth/password/change leaves
        // "password/change" and is not.
        if (url.endsWith("/health")) {
            return true;
        }
        int i = url.indexOf("/auth/");
        if (i < 0) {
            return false;
        }
        String rest = url.substring(i + "/auth/".length());
        // `/auth/me`, `/auth/logout` and `/auth/password/change` act on the current session, so they
        // carry a Bearer and are not public. Every other /auth/* route is public.
        if (rest.equals("me") || rest.equals("logout") || rest.startsWith("password/change")) {
            return false;
        }
        return true;
    }

    /** Replaces control and non-ASCII characters with {@code '_'} so the value is a legal header value. */
    @NonNull
    public static String sanitizeHeaderValue(@NonNull String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Printable ASCII from 0x20 to 0x7e passes through. Tab, newline, DEL and any
            // non-ASCII char become '_', so "Café" becomes "Caf_".
            out.append(c < 0x20 || c >= 0x7f ? '_' : c);
        }
        return out.toString();
    }
}
