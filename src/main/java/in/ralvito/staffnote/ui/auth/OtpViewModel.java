/*
 * Holds the state of the sign-in screens. Each method that sets loading first returns early if a
 * call is already loading, then hands an action to AuthManager or the staff repository. The
 * outcome is delivered to one single-event LiveData per result type. A second state machine tracks
 * a pending code delivery: startSession records the request id and deadline and sets step 2.
 * startPolling then sends status polls through OtpPollWorker, which moves the step on, and
 * schedulePoll queues timeoutRunnable 3 s later while the step is 2.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.ViewModel;

import app.auth.AuthManager;
import app.auth.AuthRepository;
import app.auth.ChatApiTaskBase;
import app.auth.DeviceReleaseAction;
import app.auth.OtpAction;
import app.auth.PasswordAction;
import app.bridge.SwitchCallback;
import app.common.ResultCallback;
import app.database.tx.TaskDispatcher;
import dagger.hilt.android.lifecycle.HiltViewModel;
import in.ralvito.staffnote.ui.chat.ChatWorker;
import in.ralvito.staffnote.ui.chat.DownloadTask;
import app.common.ApiResult;
import in.ralvito.staffnote.domain.model.UserRole;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import app.session.SessionManager;
import app.session.TokenStore;

@HiltViewModel
public class OtpViewModel extends ViewModel {
    /**
     * Step 1 state, returned by currentState whenever stepState holds null.
     */
    public static final StepState defaultState = new StepState(1);
    public final AuthRepository authRepository;
    /**
     * Id of the pending delivery. Polls are sent only while it is positive, and OtpPollWorker
     * drops replies whose id differs from it.
     */
    public long requestId;
    public final SessionManager sessionManager;
    public final ChatApiTaskBase staffRepository;
    public final TokenStore tokenStore;
    /**
     * Busy flag that also acts as the single-request lock read by isLoading; it stays true until a
     * final result is delivered.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> loading = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
    public final androidx.lifecycle.SingleLiveEvent<ApiResult> otpSentResult = new androidx.lifecycle.SingleLiveEvent<>(1);
    public final androidx.lifecycle.SingleLiveEvent<ApiResult> verifyResult = new androidx.lifecycle.SingleLiveEvent<>(1);
    public final androidx.lifecycle.SingleLiveEvent<ApiResult> passwordResult = new androidx.lifecycle.SingleLiveEvent<>(1);
    public final androidx.lifecycle.SingleLiveEvent<ApiResult> forgotResult = new androidx.lifecycle.SingleLiveEvent<>(1);
    public final androidx.lifecycle.SingleLiveEvent<ApiResult> resetResult = new androidx.lifecycle.SingleLiveEvent<>(1);
    public final androidx.lifecycle.SingleLiveEvent<ApiResult> statusResult = new androidx.lifecycle.SingleLiveEvent<>(1);
    public final androidx.lifecycle.SingleLiveEvent<ApiResult> logoutResult = new androidx.lifecycle.SingleLiveEvent<>(1);
    public final androidx.lifecycle.MutableLiveData<CompanyDto> errorMessage = new androidx.lifecycle.MutableLiveData<>(null);
    /**
     * Seconds left in the countdown from startCountdown; AuthCountdownTimer of kind 0 writes each
     * tick and writes 0 at the end.
     */
    public final androidx.lifecycle.MutableLiveData<Integer> countdownSeconds = new androidx.lifecycle.MutableLiveData<>(Integer.valueOf(0));
    /**
     * startSession sets step 2 (polling) or 3. OtpPollWorker moves step 2 to 3 (sent), 4 (failed),
     * 5 (deadline passed) or 6 (over, or the request is gone).
     */
    public final androidx.lifecycle.MutableLiveData<StepState> stepState = new androidx.lifecycle.MutableLiveData<>(defaultState);
    /**
     * Bound to the main looper, so timeoutRunnable runs on the main thread, where setValue is
     * allowed.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public CountDownTimer countdownTimer;
    /**
     * startSession sends the first poll and schedules the next one only when this is true.
     */
    public boolean active;
    public String companyCode = "";
    public String identifier = "";
    /**
     * Deadline on the elapsedRealtime clock, so changes to the wall clock do not move it.
     */
    public long expiresAtMs;
    public final in.ralvito.staffnote.RefreshTask timeoutRunnable = new in.ralvito.staffnote.RefreshTask(5, this);
    /**
     * True while a status poll is outstanding; it blocks overlapping polls and is cleared by
     * OtpPollWorker on any non-loading result.
     */
    public boolean pollInFlight;

    public OtpViewModel(AuthRepository authRepository, ChatApiTaskBase chatApiTaskBase, SessionManager sessionManager, TokenStore tokenStore) {
        this.authRepository = authRepository;
        this.staffRepository = chatApiTaskBase;
        this.sessionManager = sessionManager;
        this.tokenStore = tokenStore;
    }

    /**
     * Drops any queued timeoutRunnable before the step changes, so a run scheduled for the old
     * step cannot fire afterwards.
     */
    public void postStep(int i) {
        this.mainHandler.removeCallbacks(this.timeoutRunnable);
        this.stepState.setValue(new StepState(i));
    }

    /**
     * Loading emissions are ignored. A final result clears the busy flag and is then delivered to
     * the given event.
     */
    public void handleResult(androidx.lifecycle.SingleLiveEvent<ApiResult> g0Var, ApiResult apiResult) {
        if (apiResult.isLoading()) {
            return;
        }
        this.loading.setValue(Boolean.FALSE);
        g0Var.setValue(apiResult);
    }

    public void requestOtp(String str, String str2) {
        if (isLoading()) {
            return;
        }
        this.loading.setValue(Boolean.TRUE);
        AuthResultCallback authResultCallback = new AuthResultCallback(this, 6);
        AuthManager authManager = (AuthManager) this.authRepository;
        // The company code and identifier are saved before the request runs, whatever its outcome.
        authManager.saveLastLogin(str, str2);
        authManager.execute(authResultCallback, new PasswordAction(authManager, str, str2, 1));
    }

    public boolean isLoading() {
        return Boolean.TRUE.equals(this.loading.getValue());
    }

    public void startPolling() {
        // Does nothing unless the step is 2, the request id is positive and no poll is already
        // outstanding.
        if (currentState().step != 2 || this.pollInFlight || this.requestId <= 0) {
            return;
        }
        this.pollInFlight = true;
        String str = this.companyCode;
        String str2 = this.identifier;
        long j = this.requestId;
        OtpPollWorker otpPollWorker = new OtpPollWorker(j, this);
        AuthManager authManager = (AuthManager) this.authRepository;
        authManager.getClass();
        // The worker carries the request id it was sent for, so a reply that arrives after a newer
        // session has started is ignored.
        authManager.execute(otpPollWorker, new DownloadTask(authManager, j, str, str2));
    }

    public void submitOtp(String str) {
        if (isLoading()) {
            return;
        }
        this.loading.setValue(Boolean.TRUE);
        // Surrounding whitespace is removed before the code is sent.
        String trim = str.trim();
        AuthResultCallback authResultCallback = new AuthResultCallback(this, 2);
        AuthManager authManager = (AuthManager) this.authRepository;
        authManager.getClass();
        authManager.execute(authResultCallback, new ChatWorker(8, authManager, trim));
    }

    public void schedulePoll() {
        // Removing the runnable first keeps at most one queued; it is posted again for 3000 ms
        // only while the step is 2.
        this.mainHandler.removeCallbacks(this.timeoutRunnable);
        if (currentState().step == 2) {
            this.mainHandler.postDelayed(this.timeoutRunnable, 3000L);
        }
    }

    public StepState currentState() {
        StepState d = (StepState) this.stepState.getValue();
        return d == null ? defaultState : d;
    }

    public void startCountdown(int i) {
        // Any running timer is cancelled first, so at most one AuthCountdownTimer writes
        // countdownSeconds.
        CountDownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.countdownTimer = null;
        }
        // Zero or negative seconds just shows 0 and starts no timer.
        if (i <= 0) {
            this.countdownSeconds.setValue(0);
            return;
        }
        this.countdownSeconds.setValue(Integer.valueOf(i));
        // Seconds are converted to milliseconds: 30 gives a 30 000 ms timer ticking once a second.
        this.countdownTimer = new AuthCountdownTimer(this, i * 1000L, 0).start();
    }

    public void startSession(String str, String str2, long j, int i) {
        this.mainHandler.removeCallbacks(this.timeoutRunnable);
        this.companyCode = str.trim();
        this.identifier = str2.trim();
        this.requestId = j;
        // A missing or non-positive timeout defaults to 120 seconds.
        if (i <= 0) {
            i = 120;
        }
        // For example, i = 90 at an elapsedRealtime of 5 000 ms gives a deadline of 95 000 ms.
        this.expiresAtMs = SystemClock.elapsedRealtime() + (i * 1000L);
        // A non-positive request id leaves nothing to poll, so the flow goes straight to step 3.
        if (j <= 0) {
            this.stepState.setValue(new StepState(3));
            return;
        }
        this.stepState.setValue(new StepState(2));
        // When active is set, one poll is sent at once and timeoutRunnable is queued for 3 s
        // later.
        if (this.active) {
            startPolling();
            schedulePoll();
        }
    }

    @Override
    public void onCleared() {
        // Stops the countdown and drops any queued runnable so neither touches this view model
        // after it is cleared.
        CountDownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.countdownTimer = null;
        }
        this.mainHandler.removeCallbacks(this.timeoutRunnable);
    }

    /** Staff sign-in (AuthTask kind 2, auth/staff-login); the result goes to passwordResult. */
    public void staffLogin(UserRole role, String companyCode, String email, String password) {
        if (isLoading()) {
            return;
        }
        this.loading.setValue(Boolean.TRUE);
        AuthManager authManager = (AuthManager) this.authRepository;
        // Unlike loginWithPassword, this path does not save the last login.
        authManager.execute(new AuthResultCallback(this, 5), new AuthTask(authManager, role, companyCode, email, password));
    }

    /** Password sign-in (auth/login-password); the result goes to verifyResult. */
    public void loginWithPassword(String companyCode, String identifier, String password) {
        if (isLoading()) {
            return;
        }
        this.loading.setValue(Boolean.TRUE);
        AuthManager authManager = (AuthManager) this.authRepository;
        authManager.saveLastLogin(companyCode, identifier);
        authManager.execute(new AuthResultCallback(this, 3), new DeviceReleaseAction(authManager, companyCode, identifier, password, 1));
    }

    /** Asks for a login code by e-mail (auth/otp/request); the result goes to otpSentResult. */
    public void requestLoginOtp(String companyCode, String identifier) {
        // Reuses resendOtp with purpose login, channel email and no mobile key, so it shares the
        // same busy check and result event.
        resendOtp(companyCode, identifier, "login", "email", null);
    }

    /** Asks for a new code (auth/otp/request); the result goes to otpSentResult and restarts the countdown. */
    public void resendOtp(String companyCode, String identifier, String purpose, String channel, String mobileKey) {
        if (isLoading()) {
            return;
        }
        this.loading.setValue(Boolean.TRUE);
        AuthManager authManager = (AuthManager) this.authRepository;
        // The trailing argument is 0 here; verifyOtp passes 1 together with the entered code.
        authManager.execute(new AuthResultCallback(this, 1), new OtpAction(authManager, companyCode, identifier, purpose, channel, mobileKey, 0));
    }

    /** Sets a new password with the reset code (auth/password/reset); the result goes to passwordResult. */
    public void resetPassword(String companyCode, String identifier, String code, String newPassword) {
        if (isLoading()) {
            return;
        }
        this.loading.setValue(Boolean.TRUE);
        AuthManager authManager = (AuthManager) this.authRepository;
        authManager.execute(new AuthResultCallback(this, 7), new AuthTask(authManager, companyCode, identifier, code, newPassword, 1));
    }

    /** Asks to release the device that holds the account (auth/device/release); the result goes to verifyResult. */
    public void sendDeviceReleaseCode(String companyCode, String identifier) {
        if (isLoading()) {
            return;
        }
        this.loading.setValue(Boolean.TRUE);
        AuthManager authManager = (AuthManager) this.authRepository;
        // An empty code is passed here, while verifyOtp's device-release branch passes the trimmed
        // code that was entered.
        authManager.execute(new AuthResultCallback(this, 0), new DeviceReleaseAction(authManager, companyCode, identifier, "", 0));
    }

    /**
     * Verifies the entered code: a device release with it (result to forgotResult), else the
     * sign-in (auth/otp/verify, result to verifyResult).
     */
    public void verifyOtp(String companyCode, String identifier, String code, String purpose, String channel) {
        if (isLoading()) {
            return;
        }
        this.loading.setValue(Boolean.TRUE);
        AuthManager authManager = (AuthManager) this.authRepository;
        // Only the exact purpose device_release takes this branch; any other value, null included,
        // goes to the sign-in verification.
        if ("device_release".equals(purpose)) {
            authManager.execute(new AuthResultCallback(this, 4), new DeviceReleaseAction(authManager, companyCode, identifier, code.trim(), 0));
            return;
        }
        // The last login is saved only on the sign-in branch, not on the device-release branch.
        authManager.saveLastLogin(companyCode, identifier);
        authManager.execute(new AuthResultCallback(this, 0), new OtpAction(authManager, companyCode, identifier, code.trim(), purpose, channel, 1));
    }

    /** Asks for the company's subscription status (subscription/status); the result goes to statusResult. */
    public void refreshStatus() {
        if (isLoading()) {
            return;
        }
        this.loading.setValue(Boolean.TRUE);
        // Runs on the staff repository rather than AuthManager; the lambda passes the final result
        // through handleResult, which clears loading.
        this.staffRepository.execute(result -> handleResult(this.statusResult, result), new SwitchCallback(0, this.staffRepository));
    }

    /** Signs out (auth/logout) and clears the session; the result goes to logoutResult. */
    public void logout() {
        if (isLoading()) {
            return;
        }
        this.loading.setValue(Boolean.TRUE);
        AuthManager authManager = (AuthManager) this.authRepository;
        ResultCallback callback = result -> handleResult(this.logoutResult, result);
        // Submitted straight to the background executor instead of through AuthManager.execute.
        // The callback still goes through handleResult, so loading clears when the final result
        // arrives.
        authManager.executors.backgroundExecutor.execute(new TaskDispatcher(25, authManager, callback));
    }
}
