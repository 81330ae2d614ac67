/*
 * Backs the delete-account screen: it asks for a one-time code by e-mail, runs the deletion, and
 * reports each outcome through LiveData fields the screen observes. Both requests pass a callback
 * and an action object to an execute method, and the callbacks ignore loading results. Results are
 * written with setValue, so those callbacks must arrive on the main thread. After a code is sent,
 * a main-looper Handler counts resendCountdown down once a second to zero, and onCleared removes
 * the pending tick so nothing is posted after the view model is cleared.
 */
package deletion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.auth.AuthManager;
import app.auth.AuthRepository;
import app.auth.ChatDatabaseSyncBase;
import app.auth.DeviceReleaseAction;
import app.auth.OtpAction;
import app.common.ApiResult;
import app.common.AppExecutors;
import app.session.SessionManager;
import app.session.SessionStore;

import dagger.hilt.android.lifecycle.HiltViewModel;

import event.Resource;

import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.OtpRequestResponseDto;
import in.ralvito.staffnote.domain.model.Session;

import javax.inject.Inject;

/** Delete-account screen: the e-mailed code (POST auth/otp/request) and the deletion (POST account/delete). */
@HiltViewModel
public class SessionViewModel extends ViewModel {

    public final ChatDatabaseSyncBase repository;
    public final AuthRepository authRepository;
    public final SessionManager session;
    public final AppExecutors executors;
    public final Context context;

    public final MutableLiveData<Boolean> busy = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> sendCodeLoading = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> resendCountdown = new MutableLiveData<>(0);
    public final MutableLiveData<Resource<OtpRequestResponseDto>> codeSent = new MutableLiveData<>();
    public final MutableLiveData<Resource<Boolean>> deleteSuccess = new MutableLiveData<>();
    public final MutableLiveData<Resource<String>> error = new MutableLiveData<>();
    public final MutableLiveData<Resource<String>> codeError = new MutableLiveData<>();
    public final MutableLiveData<Resource<String>> message = new MutableLiveData<>();

    /**
     * Bound to the main looper, so each tick runs on the main thread, where setValue on
     * resendCountdown is allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    @Inject
    public SessionViewModel(ChatDatabaseSyncBase repository, AuthRepository authRepository, SessionManager session,
                            AppExecutors executors, Context context) {
        this.repository = repository;
        this.authRepository = authRepository;
        this.session = session;
        this.executors = executors;
        this.context = context;
    }

    /** Company code of the current session, else the last remembered one. */
    public String browserLogoutCompanyCode() {
        // An empty company code in the session counts as absent, just like a missing session. In
        // that case the stored last_company_code value is read and passed through
        // SessionStore.nonEmptyOrNull.
        Session s = session.currentSession;
        String code = s != null ? s.companyCode() : null;
        if (code != null && !code.isEmpty()) return code;
        return SessionStore.nonEmptyOrNull(((SessionStore) session.store).prefs.getString("last_company_code", null));
    }

    public String getLastIdentifier() {
        return session.getLastIdentifier();
    }

    public void saveLastLogin(String companyCode, String identifier) {
        ((AuthManager) authRepository).saveLastLogin(companyCode, identifier);
    }

    public void sendDeleteOtp(String companyCode, String identifier) {
        AuthManager manager = (AuthManager) authRepository;
        // The OtpAction asks for purpose account_delete over channel email. On success the reply
        // is published and its resendAfterOrDefault seconds start the countdown. On failure the
        // user message goes to message, not codeError.
        manager.execute(result -> {
            if (result.isLoading()) return;
            sendCodeLoading.setValue(false);
            if (result.isSuccess()) {
                OtpRequestResponseDto body = (OtpRequestResponseDto) result.data;
                codeSent.setValue(new Resource<>(body));
                startCountdown(body.resendAfterOrDefault());
            } else {
                message.setValue(new Resource<>(messageOf(result.error)));
            }
        }, new OtpAction(manager, companyCode, identifier, "account_delete", "email", null, 0));
    }

    public void deleteAccount(String reason, String password, String emailCode) {
        busy.setValue(true);
        // Failures are routed by kind. No error object or a network error goes to message; any
        // other error goes to codeError when a code was typed and to error otherwise. For example,
        // a rejected request with emailCode 123456 lands in codeError, while the same rejection
        // with an empty code lands in error.
        repository.execute(result -> {
            if (result.isLoading()) return;
            busy.setValue(false);
            if (result.isSuccess()) {
                deleteSuccess.setValue(new Resource<>(true));
            } else if (result.error == null || result.error.isNetworkError()) {
                message.setValue(new Resource<>(messageOf(result.error)));
            } else if (emailCode != null && !emailCode.isEmpty()) {
                codeError.setValue(new Resource<>(messageOf(result.error)));
            } else {
                error.setValue(new Resource<>(messageOf(result.error)));
            }
        }, new DeviceReleaseAction(repository, reason, password, emailCode, 2));
    }

    private String messageOf(ApiException e) {
        return e != null ? e.getUserMessage(context) : null;
    }

    /**
     * Removing the pending tick first means a newly sent code restarts the count instead of
     * running two timers. A value of 0 or less is stored and nothing is scheduled.
     */
    private void startCountdown(int seconds) {
        handler.removeCallbacks(tick);
        resendCountdown.setValue(seconds);
        if (seconds > 0) handler.postDelayed(tick, 1000L);
    }

    private void tick() {
        Integer left = resendCountdown.getValue();
        // Counting down from 3, the ticks store 2, then 1, then 0, and 0 posts no further tick. A
        // null or negative value also ends at 0.
        startCountdown(left == null || left <= 1 ? 0 : left - 1);
    }

    @Override
    protected void onCleared() {
        handler.removeCallbacks(tick);
    }
}
