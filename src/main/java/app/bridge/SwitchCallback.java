/*
 * Implements many unrelated callback interfaces in one class: the kind fixed at construction picks
 * the branch a method runs, and target holds the object that branch works on. Switching methods
 * route to fragment or view-model hooks, executor hand-offs, event-store transactions, reflective
 * object creation and profile or subscription fetches. onApplyWindowInsets, onPressed, send and
 * create ignore kind and cast target to one fixed type. Unmatched kinds reach each switch's
 * default branch, so a wrong kind or target type shows up as a ClassCastException rather than a
 * no-op.
 */
package app.bridge;

import app.access.AccessChecker;
import app.auth.AuthAction;
import app.auth.ChatApiTaskBase;
import app.auth.ChatDatabaseSyncBase;
import app.binding.EmptyStateBinding;
import app.cct.CctBackend;
import app.cctmodel.LogBatchRequest;
import app.cctmodel.LogResponse;
import app.common.Logger2;
import app.database.tx.DialogHelper;
import errors.Errors;
import app.database.tx.TaskDispatcher;
import app.eventstore.EventStore;
import app.graphics.InsetValues;
import app.gson.InstanceAllocator;
import app.gson.InstanceFactory;
import app.insets.InsetsObserver;
import app.insets.InsetsTarget;
import androidx.activity.result.ActivityResultCallback;
import app.legal.LegalViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.reflect.ReflectionSupport;
import app.common.ApiResult;
import util.DateFormats;
import app.common.ResultCallback;
import app.scheduling.TransactionWork;
import app.sqlite.OpenHelper;
import app.sqlite.OpenHelperConfig;
import app.sqlite.OpenHelperFactory;
import app.sqliteframework.FrameworkOpenHelper;
import dao.ProfileDao;
import app.textfield.EndIconHelper;
import app.transport.EventWriteTask;
import app.transportcontext.EventCallback;
import app.upload.KeysetHandle;
import util.AccessibilityUtils;
import util.DateFormatter;
import app.view.InsetsListener;
import app.view.WindowInsetsImpl;
import app.view.WindowInsetsWrapper;
import app.widget.PressCallback;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.b1_2;

import com.google.android.material.internal.CheckableImageButton;
import com.google.firebase.encoders.EncodingException;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.local.entity.ProfileEntity;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.ProfileDto;
import in.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto;
import in.ralvito.staffnote.ui.auth.MobileAuthViewModel;
import in.ralvito.staffnote.data.remote.dto.MobileOptionDto;
import in.ralvito.staffnote.ui.console.ConsoleEmployeesFragment;
import in.ralvito.staffnote.ui.console.ConsoleFragment;
import in.ralvito.staffnote.ui.console.ConsoleThreadsFragment;
import in.ralvito.staffnote.ui.console.ConsoleEmployeesViewModel;
import in.ralvito.staffnote.ui.console.ConsoleThreadsViewModel;
import in.ralvito.staffnote.ui.home.HomeViewModel;
import in.ralvito.staffnote.ui.onboarding.NotificationPermissionFragment;
import in.ralvito.staffnote.ui.profile.ProfileFragment;
import in.ralvito.staffnote.ui.settings.ChangePasswordViewModel;
import in.ralvito.staffnote.ui.settings.SettingsFragment;
import in.ralvito.staffnote.ui.settings.SettingsViewModel;
import in.ralvito.staffnote.ui.splash.SplashFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// Shared callback for several call sites; `kind` selects what each method does.
public final class SwitchCallback
        implements PressCallback, InstanceFactory, ResultCallback, SwipeRefreshLayout.OnRefreshListener,
        ActivityResultCallback, TransactionWork, InsetsListener, AuthAction,
        OpenHelperFactory {
    /**
     * 15 is the permission result, 9 to 11 the console refreshes, 22 the dropped-event cleanup, 4
     * the constructor call, 25 the profile fetch, and 7, 12 to 14, 16, 18 and 19 the result
     * handlers.
     */
    public final int kind;
    /**
     * Cast separately by each branch; one instance shares it across every method.
     */
    public final Object target;

    public SwitchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object p) {
        // Kind 15 expects a Boolean grant; every other kind treats the result as the Uri of a
        // picked download folder.
        switch (kind) {
            case 15 -> NotificationPermissionFragment.onPermissionResult((NotificationPermissionFragment) target, (Boolean) p);
            default -> SettingsFragment.onDownloadFolderPicked((SettingsFragment) target, (Uri) p);
        }
    }

    @Override
    public void onRefresh() {
        // Any kind other than 9, 10 or 11 reloads a profile fragment, so an unlisted kind must
        // come with a ProfileFragment target.
        switch (kind) {
            case 9 -> ConsoleEmployeesFragment.reloadOnRefresh((ConsoleEmployeesFragment) target);
            case 10 -> ConsoleFragment.onHomeStateChanged((ConsoleFragment) target);
            case 11 -> ConsoleThreadsFragment.onPullToRefresh((ConsoleThreadsFragment) target);
            default -> ProfileFragment.reloadProfile((ProfileFragment) target);
        }
    }

    @Override
    public Object get() {
        return switch (kind) {
            case 22 -> {
                EventStore store = (EventStore) ((EventWriteTask) target).store;
                SQLiteDatabase db = store.getDatabase();
                // setTransactionSuccessful is reached only if both statements execute, and
                // endTransaction in finally rolls back otherwise, so dropped events are cleared
                // only together with the timestamp update.
                db.beginTransaction();
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The clock reading is appended to the SQL text as a number, e.g. a reading of
                    // 12345 produces last_metrics_upload_ms=12345.
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                                                + store.clock.getTime())
                            .execute();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                yield null;
            }
            default -> {
                // Any kind other than 22 treats target as a binding holding an event store and an
                // uploader.
                EmptyStateBinding binding = (EmptyStateBinding) target;
                // Events from the store's inTransaction query are uploaded one at a time with 1
                // and false; an exception from one upload stops the rest.
                for (EventCallback event :
                        (Iterable<EventCallback>) ((EventStore) binding.store).inTransaction(new Logger2(18))) {
                    ((KeysetHandle) binding.uploader)
                            .upload(event, 1, false);
                }
                yield null;
            }
        };
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
        InsetsObserver listener = ((InsetsObserver) target);
        ArrayList<InsetsTarget> locationInWindow = listener.listeners;
        WindowInsetsImpl data = insets.impl;
        InsetValues insets1 = InsetValues.combine(data.getInsets(519),
                data.getInsets(64));
        InsetValues fixed4 = InsetValues.combine(data.getInsetsIgnoringVisibility(519),
                data.getInsetsIgnoringVisibility(64));
        if (!insets1.equals(listener.insets)
                || !fixed4.equals(listener.stableInsets)) {
            // The cache is written before any apply runs, so a dispatch with the same values
            // arriving from inside apply finds no change.
            listener.insets = insets1;
            listener.stableInsets = fixed4;
            // Targets are walked from last to first, each receiving both inset values before its
            // apply call.
            for (int i = locationInWindow.size() - 1; i >= 0; i--) {
                InsetsTarget helper = locationInWindow.get(i);
                helper.insets = insets1;
                helper.stableInsets = fixed4;
                helper.apply();
            }
        }
        // The insets are returned unchanged, so nothing is consumed here.
        return insets;
    }

    @Override
    public void onResult(ApiResult result) {
        switch (kind) {
            case 7 -> {
                MobileAuthViewModel vm = (MobileAuthViewModel) target;
                // Loading emissions are ignored; once a result settles, the loading flag is
                // cleared whatever the outcome.
                if (!result.isLoading()) {
                    vm.loading.setValue(Boolean.FALSE);
                    // Success with data resets the mobile options to an empty list and clears the
                    // selected key before storing the company and moving to step 1; success with
                    // null data and no error only clears the loading flag.
                    if (result.isSuccess() && result.data != null) {
                        vm.mobileOptions.setValue(Collections.<MobileOptionDto>emptyList());
                        vm.selectedMobileKey = null;
                        vm.company.setValue((CompanyDto) result.data);
                        vm.step.setValue(Integer.valueOf(1));
                    } else if (result.error != null) {
                        vm.pendingError.setValue(result.error);
                    }
                }
            }
            case 12 -> {
                ConsoleEmployeesViewModel vm = (ConsoleEmployeesViewModel) target;
                // These kinds do not handle the result here: each wraps the view model and result
                // in a TaskDispatcher with its own number and passes it to an execute method on
                // one of the view model's fields.
                vm.appExecutors.execute(
                        new TaskDispatcher(10, vm, result));
            }
            case 13 -> {
                ConsoleThreadsViewModel vm = (ConsoleThreadsViewModel) target;
                vm.appExecutors.execute(
                        new TaskDispatcher(11, vm, result));
            }
            case 14 -> {
                HomeViewModel vm = (HomeViewModel) target;
                vm.preferences.execute(
                        new TaskDispatcher(12, vm, result));
            }
            case 16 -> {
                ChangePasswordViewModel vm = (ChangePasswordViewModel) target;
                vm.repository.execute(
                        new TaskDispatcher(16, vm, result));
            }
            case 18 -> {
                SettingsViewModel vm = (SettingsViewModel) target;
                vm.store.execute(
                        new TaskDispatcher(17,
                                                vm, result));
            }
            case 19 -> SplashFragment.invokeAuthResult((SplashFragment) target, result);
            default -> {
                LegalViewModel vm = (LegalViewModel) target;
                vm.appExecutors.execute(new TaskDispatcher(28, vm, result));
            }
        }
    }

    @Override
    public void onPressed() {
        // The content description is read at press time, so the current description is announced.
        CheckableImageButton btn = ((EndIconHelper) target).endIconView;
        AccessibilityUtils.announce(btn, btn.getContentDescription());
    }

    @Override
    public Object construct() {
        return switch (kind) {
            case 4 -> {
                Constructor<?> ctor = (Constructor<?>) target;
                try {
                    // A null varargs array calls the constructor with no arguments; a constructor
                    // needing parameters makes newInstance throw IllegalArgumentException, which
                    // is not caught here.
                    yield ctor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '"
                                                       + ReflectionSupport.describe(ctor) + "' with no args",
                            e);
                } catch (InvocationTargetException e) {
                    // The cause is passed on so the failure reports what the constructor itself
                    // threw, not the reflection wrapper.
                    Errors.fail("Failed to invoke constructor '" + ReflectionSupport.describe(ctor)
                                                   + "' with no args",
                            e.getCause());
                    yield null;
                } catch (IllegalAccessException e) {
                    AccessChecker reflection = ReflectionSupport.accessChecker;
                    Errors.fail(
                            "Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e);
                    yield null;
                }
            }
            // Kinds other than 4 treat target as a Class and delegate to the shared
            // InstanceAllocator, rethrowing any exception with advice on registering a creator or
            // adapter.
            default -> {
                Class<?> cls = (Class<?>) target;
                try {
                    yield InstanceAllocator.instance.newInstance(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls
                                                       + ". Registering an InstanceCreator"
                                                       + " or a TypeAdapter for this type, or adding a no-args"
                                                       + " constructor may fix this problem.",
                            e);
                }
            }
        };
    }

    /**
     * Posts the request's payload as gzipped JSON to its URL and returns a new result built from a
     * status code, a URL or null, and a millisecond count. Write-time connect or host failures
     * give 500 and other write failures 400; 301, 302 and 307 carry the Location header as a URL;
     * any other non-200 code carries zero; a 200 reply carries its parsed nextRequestWaitMillis.
     */
    public com.google.crypto.tink.shaded.protobuf.d_2 send(KeysetHandle request) throws IOException {
        CctBackend backend = (CctBackend) target;
        URL url = (URL) request.url;
        if (Log.isLoggable("TRuntime.".concat("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url);
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 30000 ms is a 30-second connect timeout; the read timeout comes from the backend.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(backend.readTimeout);
        conn.setDoOutput(true);
        // Redirects are not followed, so a 3xx reaches the status check below and goes back to the
        // caller with its target.
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("User-Agent",
                "datatransport/" + "3.1.9" + " android/");
        conn.setRequestProperty("Content-Encoding", "gzip");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        if (apiKey != null) {
            conn.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Only failures while writing the request body are mapped to a response code.
        try (OutputStream os = conn.getOutputStream();
             GZIPOutputStream gzipStream = new GZIPOutputStream(os)) {
            // The BufferedWriter is never closed here, so only what the encoder flushes reaches
            // the body; closing gzipStream at the end of the try writes the gzip trailer before
            // the response is read.
            backend.encoder.encode((LogBatchRequest) request.payload,
                    new BufferedWriter(new OutputStreamWriter(gzipStream)));
        } catch (ConnectException | UnknownHostException e) {
            DateFormatter.logError("CctTransportBackend");
            return new com.google.crypto.tink.shaded.protobuf.d_2(500, null, 0L);
        } catch (EncodingException | IOException e) {
            DateFormatter.logError("CctTransportBackend");
            return new com.google.crypto.tink.shaded.protobuf.d_2(400, null, 0L);
        }
        // This call sits outside the mapped try, so an IOException while reading the status
        // propagates from send.
        int code = conn.getResponseCode();
        if (Log.isLoggable("TRuntime.".concat("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", code);
        }
        DateFormatter.logFormat("CctTransportBackend", "Content-Type: %s",
                conn.getHeaderField("Content-Type"));
        DateFormatter.logFormat("CctTransportBackend",
                "Content-Encoding: %s",
                conn.getHeaderField("Content-Encoding"));
        if (code == 302 || code == 301 || code == 307) {
            String redirectLocation = conn.getHeaderField("Location");
            return new com.google.crypto.tink.shaded.protobuf.d_2(code, new URL(redirectLocation), 0L);
        }
        if (code != 200) {
            return new com.google.crypto.tink.shaded.protobuf.d_2(code, null, 0L);
        }
        try (InputStream responseWrapper = conn.getInputStream();
             InputStream rStream = "gzip".equals(conn.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(responseWrapper)
                     : responseWrapper) {
            // Only the wait time is kept from the reply, e.g. a reply asking for 5000 ms yields
            // code 200, no URL and 5000.
            long waitMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(rStream)))
                    .nextRequestWaitMillis;
            return new com.google.crypto.tink.shaded.protobuf.d_2(code, null, waitMillis);
        }
    }

    @Override
    public OpenHelper create(OpenHelperConfig config) {
        Context context = (Context) target;
        String name = (String) config.name;
        DialogHelper callback = (DialogHelper) config.callback;
        // A null or empty name reports a failure and returns null, so callers get no helper in
        // that case.
        if (name == null || name.length() == 0) {
            Logger2.fail("Must set a non-null database name to a configuration that uses the no backup directory.");
            return null;
        }
        return new FrameworkOpenHelper(context, name, callback, true, true);
    }

    @Override
    public Object execute() throws ApiException {
        return switch (kind) {
            case 25 -> {
                ChatDatabaseSyncBase vm = (ChatDatabaseSyncBase) target;
                ProfileDto dto;
                try {
                    // unwrap either yields the DTO or throws ApiException; only that exception is
                    // caught.
                    dto = (ProfileDto) ApiCalls.unwrap(vm.api.getProfile());
                } catch (ApiException e) {
                    // Fall back to the cached profile on network failures.
                    if (e.isNetworkError() && vm.session.currentSession != null) {
                        yield vm.session.currentSession.profile;
                    }
                    // Non-network errors, and network errors with no current session, propagate;
                    // the cached-profile path skips both the session update and the database
                    // write.
                    throw e;
                }
                // The session gets the fresh profile before the cache write, so it stays current
                // even if that write fails.
                vm.session.updateProfile(dto);
                try {
                    ProfileDao databaseRepo = vm.database.profileDao();
                    String json = ApiCalls.gson.toJson(dto);
                    DateTimeFormatter formatter = DateFormats.FORMATTER;
                    long currentTimeMillis = System.currentTimeMillis();
                    ProfileEntity entity = new ProfileEntity(json, currentTimeMillis);
                    // The profile is cached as Gson JSON with the fetch time in epoch milliseconds
                    // through Room's performBlocking; a RuntimeException from it is swallowed, so
                    // the fetched profile is still returned.
                    androidx.room.util.DBUtil.performBlocking(
                            databaseRepo.db, false, true, new b1_2(18, databaseRepo, entity));
                } catch (RuntimeException ignored) {
                }
                yield dto;
            }
            default -> {
                ChatApiTaskBase vm = (ChatApiTaskBase) target;
                // Unlike the profile branch, API errors here propagate with no fallback.
                SubscriptionStatusDto dto = (SubscriptionStatusDto) ApiCalls.unwrap(vm.api.getSubscriptionStatus());
                // A null payload becomes a status of "none" with a null second value, so the
                // session never receives null from this branch.
                if (dto == null) {
                    dto = SubscriptionStatusDto.of("none", null);
                }
                vm.session.updateSubscription(dto);
                yield dto;
            }
        };
    }
}
