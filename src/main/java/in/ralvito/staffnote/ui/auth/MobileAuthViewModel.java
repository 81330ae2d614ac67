package in.ralvito.staffnote.ui.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SingleLiveEvent;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.MobileOptionDto;

import app.auth.AuthManager;
import app.auth.AuthRepository;
import app.auth.OtpAction;
import app.auth.PasswordAction;
import app.common.ApiResult;
import app.session.SessionStore;
import app.session.TokenStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Login-flow state: the current step, the company, the identifier, the
 * mobile accounts found for a number and the pending error / OTP events.
 */
@HiltViewModel
public class MobileAuthViewModel extends ViewModel {

    /** Set once setCompany has stored a company; step 1 is then the first step. */
    public boolean companyResolved;

    /**
     * Step 0 has no company, 1 follows setCompany, 2 is the method chooser and 3 is the mobile
     * account step. getStep reads a null value as 0.
     */
    public final MutableLiveData<Integer> step = new MutableLiveData<>(0);
    public final MutableLiveData<CompanyDto> company = new MutableLiveData<>(null);
    public final MutableLiveData<String> identifier = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData<ApiException> pendingError = new MutableLiveData<>(null);
    public final MutableLiveData<ApiException> notFoundError = new MutableLiveData<>(null);

    public final MutableLiveData<List<MobileOptionDto>> mobileOptions =
            new MutableLiveData<>(Collections.emptyList());

    public final SingleLiveEvent<ApiException> loginError = new SingleLiveEvent<>(1);
    public final SingleLiveEvent<LoginState> otpRequest = new SingleLiveEvent<>(1);

    public final TokenStore localStore;
    public final AuthRepository authGateway;

    public MobileAuthViewModel(AuthRepository authGateway, TokenStore localStore) {
        this.authGateway = authGateway;
        this.localStore = localStore;

        // This cast means localStore must be a SessionStore; any other TokenStore throws
        // ClassCastException during construction. When no last identifier is stored, the initial
        // "" is kept.
        String previousLogin = SessionStore.nonEmptyOrNull(
                ((SessionStore) localStore).prefs.getString("last_identifier", null));
        if (previousLogin != null) identifier.setValue(previousLogin);
    }

    /** Key of the chosen mobile account, or null when none is chosen. */
    public String selectedMobileKey;

    public int getStep() {
        Integer value = step.getValue();
        return value == null ? 0 : value;
    }

    public String getCompanyCode() {
        CompanyDto dto = company.getValue();
        return dto == null ? null : dto.code;
    }

    public String getIdentifier() {
        String value = identifier.getValue();
        return value == null ? "" : value;
    }

    public boolean isLoading() {
        return Boolean.TRUE.equals(loading.getValue());
    }

    /**
     * The current company's login methods, or just password when no company
     * is set.
     */
    public List<String> getLoginMethods() {
        CompanyDto dto = company.getValue();
        return dto == null
                ? Collections.singletonList("password")
                : dto.loginMethodsOrDefault();
    }

    /**
     * Stores the company and moves from step 0 to step 1. Ignored while a
     * company is already set.
     */
    public void setCompany(String code, String name, String logoUrl,
                           String loginMethod, List<String> loginMethods) {
        // Both checks must hold to ignore the call. Once company has been cleared, a new company
        // is accepted even though companyResolved stays true.
        if (companyResolved && company.getValue() != null) return;

        CompanyDto fromOnboarding = new CompanyDto();
        fromOnboarding.code = code;
        fromOnboarding.name = name;
        fromOnboarding.logoUrl = logoUrl;
        fromOnboarding.loginMethod = loginMethod;
        fromOnboarding.loginMethods = loginMethods;

        companyResolved = true;
        company.setValue(fromOnboarding);
        // Only step 0 advances. A company set at a later step leaves the step unchanged.
        if (getStep() == 0) step.setValue(1);
    }

    /**
     * Returns true if the step moved back, false if the caller should fall
     * through to default handling.
     */
    public boolean goBack() {
        int current = getStep();
        // With a resolved company, step 1 is the floor. Pressing back there returns false rather
        // than clearing the company.
        int minimum = companyResolved ? 1 : 0;
        if (current <= minimum) return false;

        // This is reached only when companyResolved is false, because going from step 1 to step 0
        // drops the company.
        if (current == 1) company.setValue(null);

        // Step 3 returns to the method chooser (step 2) when there is one.
        if (current == 3 && getLoginMethods().size() >= 2) {
            selectedMobileKey = null;
            step.setValue(2);
            return true;
        }

        // Step 1 moves to 0, and any step above 3 moves down by one.
        if (current != 3 && current != 2) {
            step.setValue(current - 1);
            return true;
        }

        // Steps 2 and 3 otherwise restart at step 1 with the mobile accounts cleared.
        mobileOptions.setValue(Collections.emptyList());
        selectedMobileKey = null;
        step.setValue(1);
        return true;
    }

    public void selectLoginMethod(List<String> companyLoginMethods, String identifier, String companyCode) {
        // The list must not be empty, or get(0) below throws IndexOutOfBoundsException.
        if (companyLoginMethods.size() >= 2) {
            step.setValue(2);
            return;
        }
        // Single method - skip the chooser entirely.
        if ("email_otp".equals(companyLoginMethods.get(0))) {
            sendEmailOtp(identifier, companyCode, "email", null);
            return;
        }
        if ("mobile_otp".equals(companyLoginMethods.get(0))) {
            resolveMobileOptions();
            return;
        }
        // Any other single method asks for the OTP screen directly. With no company set, the
        // method defaults to "password".
        CompanyDto companyDto = company.getValue();
        String companyDtoLoginMethod = companyDto == null ? "password" : companyDto.loginMethodOrDefault();
        LoginState request = new LoginState(identifier, 2, companyCode, companyDtoLoginMethod, "email", "", null, 0L);
        otpRequest.setValue(request);
    }


    /**
     * Replaces the company's login methods when they differ from the current
     * ones, and republishes the company.
     */
    public void updateLoginMethods(List<String> loginMethods) {
        CompanyDto current = company.getValue();
        // When the lists are equal, the call returns without republishing, so observers are not
        // notified.
        if (current == null || loginMethods.equals(current.loginMethodsOrDefault())) return;

        // The stored CompanyDto is changed in place, and the same instance is set again to notify
        // observers.
        current.setLoginMethods(loginMethods);
        company.setValue(current);
    }

    /**
     * Moves to the mobile account step (3), picking the only account when
     * there is just one. With no accounts it returns to step 1 and reports
     * MOBILE_NOT_FOUND.
     */
    public void resolveMobileOptions() {
        List<MobileOptionDto> currentOptions = mobileOptions.getValue();
        // A null list is handled like an empty one.
        if (currentOptions == null) currentOptions = Collections.emptyList();

        if (currentOptions.isEmpty()) {
            if (getStep() != 1) step.setValue(1);
            notFoundError.setValue(new ApiException("MOBILE_NOT_FOUND", null, 422, null));
            return;
        }

        // A single account is picked only if nothing is chosen yet, so an earlier choice is kept.
        if (selectedMobileKey == null && currentOptions.size() == 1) selectedMobileKey = currentOptions.get(0).keyOrDefault();

        step.setValue(3);
    }

    public void sendEmailOtp(String identifier, String companyCode, String channel, String mobileKey) {
        loading.setValue(true);

        AuthTask task = new AuthTask(this, channel, identifier, companyCode, mobileKey, 0);
        AuthManager manager = (AuthManager) this.authGateway;
        // The identifier and company are saved before the OTP request is executed.
        manager.saveLastLogin(identifier, companyCode);
        manager.execute(task, new OtpAction(manager, identifier, companyCode, "login", channel, mobileKey, 0));
    }

    /**
     * Maps a failed login response onto where the employee must go.
     *
     * <p>MOBILE_NOT_FOUND, EMPLOYEE_NOT_FOUND and ACCOUNT_SUSPENDED return to
     * step 1 and are reported through notFoundError.</p>
     *
     * <p>LOGIN_METHOD_NOT_ALLOWED takes the login methods carried in the error
     * details onto the company, clears the mobile accounts, returns to step 1
     * and is reported through loginError.</p>
     *
     * <p>Everything else is reported through loginError without changing the
     * step.</p>
     */
    public void onLoginError(ApiException error) {
        String code = error.code;

        if ("MOBILE_NOT_FOUND".equals(code)
                || "EMPLOYEE_NOT_FOUND".equals(code)
                || "ACCOUNT_SUSPENDED".equals(code)) {
            if (getStep() != 1) step.setValue(1);
            notFoundError.setValue(error);
            return;
        }

        if ("LOGIN_METHOD_NOT_ALLOWED".equals(code)) {
            Object rawLoginMethods = error.getDetails().get("login_methods");
            ArrayList<String> loginMethods;
            // A missing or non-list value becomes null. In a list, null entries are dropped and
            // the others become strings via String.valueOf.
            if (!(rawLoginMethods instanceof List)) {
                loginMethods = null;
            } else {
                loginMethods = new ArrayList<>();
                for (Object method : (List<?>) rawLoginMethods) {
                    if (method != null) {
                        loginMethods.add(String.valueOf(method));
                    }
                }
            }
            String loginMethod = error.getDetailAsString("login_method");
            // The company's methods change only if the list is non-empty or login_method is not
            // blank. Otherwise the current methods stay.
            if ((loginMethods != null && !loginMethods.isEmpty())
                    || (loginMethod != null && !loginMethod.trim().isEmpty())) {
                updateLoginMethods(CompanyDto.normaliseLoginMethods(loginMethods, loginMethod));
            }
            // Whether or not the methods changed, the mobile accounts and the chosen key are
            // cleared.
            mobileOptions.setValue(Collections.emptyList());
            selectedMobileKey = null;
            if (getStep() != 1) step.setValue(1);
            loginError.setValue(error);
            return;
        }

        loginError.setValue(error);
    }

    /**
     * Looks up the login methods and registered mobiles of {@code id} at the current company;
     * AuthDispatcher kind 0 moves to the next step.
     */
    public void resolve(String id) {
        String companyCode = getCompanyCode();
        identifier.setValue(id);
        loading.setValue(true);
        AuthManager manager = (AuthManager) this.authGateway;
        manager.saveLastLogin(companyCode, id);
        manager.execute(new AuthDispatcher(this, companyCode, id, 0), new PasswordAction(manager, companyCode, id, 2));
    }

    /** Result of the company-code step: the company moves the flow to step 1, an error goes on the field. */
    public void onCompanyResult(ApiResult result) {
        if (result.isLoading()) return;
        loading.setValue(false);
        if (result.isSuccess() && result.data != null) {
            CompanyDto dto = (CompanyDto) result.data;
            setCompany(dto.code, dto.name, dto.logoUrl, dto.loginMethod, dto.loginMethods);
            return;
        }
        pendingError.setValue(result.error);
    }
}
