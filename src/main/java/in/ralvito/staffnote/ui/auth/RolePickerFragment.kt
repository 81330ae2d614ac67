/*
 * Runs the sign-in screen where a user either types a company code or, when company selection is
 * off in AppFlags, has a fixed company code resolved automatically, then picks a role to go on to
 * a login screen. onViewCreated wires views to listener objects and observes the view model's
 * LiveData, and the companion forwarders turn those events into calls to the private render and
 * action methods. The resolved company is held in vm.errorMessage, which carries a CompanyDto, and
 * renderCompany and renderResolving rebuild visibility from it. Before navigating, openRole goes
 * through withDeviceConsent, which records a consent timestamp in SessionStore preferences once
 * the user agrees.
 */
package `in`.ralvito.staffnote.ui.auth

import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import config.AppFlags
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DetailBinding
import util.AccessibilityUtils
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.core.network.ApiConfig
import `in`.ralvito.staffnote.data.remote.dto.CompanyDto
import `in`.ralvito.staffnote.domain.model.LoginReason
import `in`.ralvito.staffnote.domain.model.UserRole
import `in`.ralvito.staffnote.ui.legal.LegalFragmentArgs
import javax.inject.Inject
import navigation.navigateTo
import app.session.SessionStore
import app.session.TokenStore
import app.common.ApiResult
import views.applyInsets
import views.hideKeyboard
import views.showKeyboard
import views.snackbar

/**
 * Hilt injects tokenStore; both it and the view model's tokenStore are cast to SessionStore to
 * reach its raw preferences.
 */
@AndroidEntryPoint
class RolePickerFragment : RolePickerBaseFragment() {

    @Inject
    lateinit var tokenStore: TokenStore

    /**
     * Assigned at the start of onViewCreated, before any listener or observer that reads it is
     * registered.
     */
    private lateinit var vm: OtpViewModel

    /**
     * renderCompany enables this only while a company is shown and selection is visible, so Back
     * returns to code entry instead of leaving the screen.
     */
    private lateinit var backToCompany: OnBackPressedCallback

    /**
     * Set in onCreateView and cleared in onDestroyView; code that can run after the view is gone
     * checks for null, while click handlers assert with !!.
     */
    private var binding: DetailBinding? = null

    /**
     * User message from the last failed automatic resolve; null while resolving or after success,
     * and it decides whether renderResolving shows the retry button.
     */
    private var resolveError: String? = null

    // Without company selection the fixed company is resolved automatically.
    private val companyHidden = !AppFlags.COMPANY_SELECTION_ENABLED

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm = ViewModelProvider(this)[OtpViewModel::class.java]

        val b = binding!!
        b.root.applyInsets(true, true, null)

        // resolveReason deletes the stored reason as it reads it, so the banner shows once per
        // stored reason.
        showReason(resolveReason())

        // Prefills the fixed code only into an empty field, so text restored with the view state
        // is kept.
        if (b.input.text?.length == 0) {
            b.input.setText("MML")
        }
        // With selection off, the code section and its submit button are hidden and the footer
        // button is wired to retry instead.
        if (companyHidden) {
            b.section.visibility = View.GONE
            b.saveButton.visibility = View.GONE
            b.footerButton.setOnClickListener(RolePickerClickListener(this, 0))
        }
        b.input.setOnEditorActionListener(AuthEditorActionListener(this, 4))

        b.optionOne.setOnClickListener(RolePickerClickListener(this, 1))
        b.saveButton.setOnClickListener(RolePickerClickListener(this, 2))
        b.cardTwo.setOnClickListener(RolePickerClickListener(this, 3))
        b.cardOne.setOnClickListener(RolePickerClickListener(this, 4))
        b.cardThree.setOnClickListener(RolePickerClickListener(this, 5))
        b.optionTwo.setOnClickListener(RolePickerClickListener(this, 6))
        b.optionThree.setOnClickListener(RolePickerClickListener(this, 7))

        refreshVersionText()

        b.emptyState.button.setOnClickListener(RolePickerClickListener(this, 8))
        backToCompany = DispatchBackPressedCallback(this, 1)
        // Registered against viewLifecycleOwner, so the callback is removed together with the
        // view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backToCompany)

        // Observers are attached before resolveFixedCompanyIfNeeded may start a request.
        vm.loading.observe(viewLifecycleOwner, RolePickerObserver(this, 0))
        vm.errorMessage.observe(viewLifecycleOwner, RolePickerObserver(this, 1))
        vm.resetResult.observe(viewLifecycleOwner, RolePickerObserver(this, 2))
        resolveFixedCompanyIfNeeded()
    }

    // Forwarders that the screen's listener, observer and callback classes call.
    companion object {
        @JvmStatic fun onBackPressed(f: RolePickerFragment) = f.changeCompany()
        @JvmStatic fun runDeferredUpdate(f: RolePickerFragment) = f.focusCompanyInput()
        /**
         * The agreement time is written before the action runs, so withDeviceConsent finds a
         * positive timestamp on every later role tap and skips the dialog.
         */
        @JvmStatic fun runConfirmedAction(f: RolePickerFragment, action: Runnable, dialog: android.content.DialogInterface, which: Int) {
            val currentTimeMillis = System.currentTimeMillis()
            (f.tokenStore as SessionStore).prefs.edit()
                .putLong("device_identity_consent_at", currentTimeMillis)
                .apply()
            action.run()
        }

        @JvmStatic fun onFirstOptionClick(f: RolePickerFragment, it: View) = with(f) {
            AccessibilityUtils.performFeedback(it, 3)
            resolveFixedCompany()
        }
        @JvmStatic fun onSecondOptionClick(f: RolePickerFragment, it: View) = f.submitCompany(it)
        @JvmStatic fun onThirdOptionClick(f: RolePickerFragment, it: View) = f.changeCompany(it)
        @JvmStatic fun onFourthOptionClick(f: RolePickerFragment, it: View) = f.pickRole(it, UserRole.EMPLOYEE)
        @JvmStatic fun onFifthOptionClick(f: RolePickerFragment, it: View) = f.pickRole(it, UserRole.ADMIN)
        @JvmStatic fun onSixthOptionClick(f: RolePickerFragment, it: View) = f.pickRole(it, UserRole.MANAGER)
        @JvmStatic fun onSeventhOptionClick(f: RolePickerFragment, it: View) = f.openLegal("privacy")
        @JvmStatic fun onEighthOptionClick(f: RolePickerFragment, it: View) = f.openLegal("terms")
        /**
         * Hides the reason banner; nothing else changes.
         */
        @JvmStatic fun onNinthOptionClick(f: RolePickerFragment, it: View) { f.binding!!.emptyState.root.visibility = View.GONE }

        /**
         * Done and Next both submit the typed code and return true to consume the action; any
         * other action returns false so default handling continues.
         */
        @JvmStatic fun onEditorAction(f: RolePickerFragment, v: TextView?, actionId: Int, event: KeyEvent?) = with(f) {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                submitCompany()
                true
            } else {
                false
            }
        }

        /**
         * Declining only shows a message and stores nothing, so the dialog appears again on the
         * next role tap.
         */
        @JvmStatic fun onPrimaryDialogClick(f: RolePickerFragment, dialog: android.content.DialogInterface, which: Int) {
            f.binding!!.root.snackbar(R.string.device_consent_declined)
        }
        @JvmStatic fun onSecondaryDialogClick(f: RolePickerFragment, dialog: android.content.DialogInterface, which: Int) = f.openLegal("privacy")

        /**
         * A null value counts as not loading. Only the retry option is disabled while loading;
         * renderResolving reads vm.isLoading rather than this argument.
         */
        @JvmStatic fun onFlagChanged(f: RolePickerFragment, isLoading: Boolean?) = with(f) {
            val b = binding!!
            val loading = isLoading == true
            b.progressOne.visibility = if (loading) View.VISIBLE else View.INVISIBLE
            b.optionOne.isEnabled = !loading
            renderResolving()
        }

        @JvmStatic fun onCompanyChanged(f: RolePickerFragment, dto: CompanyDto?) = with(f) {
            renderCompany(dto)
        }

        /**
         * Ignores null and in-progress results. On success with exactly one allowed role the user
         * goes straight to that role's login, for example a company allowing only MANAGER skips
         * the cards; with zero or several roles the cards stay for the user to choose. A failure
         * with no error object is ignored.
         */
        @JvmStatic fun onResult(f: RolePickerFragment, result: ApiResult?): Unit = with(f) observe@{
            if (result == null || result.isLoading) return@observe
            // A result can arrive after the view has been destroyed.
            val binding = binding ?: return@observe
            val data = result.data
            if (result.isSuccess && data != null) {
                AccessibilityUtils.announceSuccess(binding.root)
                // Success data is treated as a CompanyDto; any other type throws
                // ClassCastException here.
                val company = data as CompanyDto
                val roles = company.allowedAppRoles()
                if (roles.size == 1) {
                    openRole(roles[0], company)
                }
            } else {
                val error = result.error ?: return@observe
                AccessibilityUtils.announceError(binding.root)
                // In fixed-company mode the message goes to the footer, since the input is hidden;
                // otherwise it shows under the code field.
                if (companyHidden) {
                    resolveError = error.getUserMessage(requireContext())
                    renderResolving()
                } else {
                    binding.inputLayout.error = error.getUserMessage(requireContext())
                }
            }
        }

    }

    /**
     * Starts a resolve only in fixed-company mode, and only when no company is held and no request
     * is running, so returning to the screen does not resolve again.
     */
    private fun resolveFixedCompanyIfNeeded() {
        if (companyHidden && vm.errorMessage.value == null && vm.isLoading.not()) {
            resolveFixedCompany()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_role_picker, container, false).also {
            binding = DetailBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * With a null company the code section shows unless selection is hidden, the details and Back
     * callback are off, and the subtitle resets. With a company it fills name, code, logo and one
     * card per allowed role.
     */
    private fun renderCompany(company: CompanyDto?) {
        val b = binding ?: return
        b.section.visibility = if (company == null && !companyHidden) View.VISIBLE else View.GONE
        b.extraSection.visibility = if (company != null) View.VISIBLE else View.GONE
        backToCompany.isEnabled = company != null && !companyHidden
        renderResolving()

        if (company == null) {
            b.extraSubtitle.setText(R.string.auth_company_subtitle)
            return
        }

        val name = company.displayName().orEmpty()
        b.extraSubtitle.text = getString(R.string.auth_company_at, name)
        b.label.text = name
        // The code is shown only when non-empty and different from the name: code "X1" with name
        // "North Depot" shows both, while equal values hide the title.
        b.title.text = company.code.orEmpty().takeIf { it.isNotEmpty() && it != name }.orEmpty()
        b.title.visibility = if (b.title.text.isNotEmpty()) View.VISIBLE else View.GONE
        // The logo URL passes through ApiConfig.rewriteUrl; the placeholder shows while loading
        // and ic_logo on failure.
        if (company.hasLogo()) {
            Glide.with(this)
                .load(ApiConfig.rewriteUrl(company.logoUrl))
                .placeholder(R.drawable.bg_logo_placeholder)
                .error(R.drawable.ic_logo)
                .centerCrop()
                .into(b.image)
        } else {
            // Clearing cancels any pending load for an earlier company so it cannot overwrite the
            // fallback icon.
            Glide.with(this).clear(b.image)
            b.image.setImageResource(R.drawable.ic_logo)
        }

        val roles = company.allowedAppRoles()
        b.cardTwo.visibility = if (roles.contains(UserRole.EMPLOYEE)) View.VISIBLE else View.GONE
        b.cardOne.visibility = if (roles.contains(UserRole.ADMIN)) View.VISIBLE else View.GONE
        b.cardThree.visibility = if (roles.contains(UserRole.MANAGER)) View.VISIBLE else View.GONE
        // With no allowed roles the role heading hides and footerLabel shows in its place.
        b.extraTitle.visibility = if (roles.isEmpty()) View.GONE else View.VISIBLE
        b.footerLabel.visibility = if (!roles.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Only in fixed-company mode: the footer with progress, status text and retry shows until a
     * company is held. The text is the resolving message while loading or when there is no error,
     * otherwise the stored error; retry shows only when idle with an error.
     */
    private fun renderResolving() {
        val b = binding ?: return
        if (!companyHidden) return
        val company = vm.errorMessage.value
        val loading = vm.isLoading
        b.footer.visibility = if (company != null) View.GONE else View.VISIBLE
        b.extraSubtitle.visibility = if (company != null) View.VISIBLE else View.GONE
        b.progressTwo.visibility = if (loading) View.VISIBLE else View.INVISIBLE
        b.footerTitle.text = when {
            loading -> getString(R.string.login_resolving)
            resolveError != null -> resolveError
            else -> getString(R.string.login_resolving)
        }
        b.footerButton.visibility = if (loading || resolveError == null) View.GONE else View.VISIBLE
    }

    private fun resolveFixedCompany() {
        // Clearing the old error first lets the footer show progress again; the fixed code is then
        // stored as last_company_code and submitted.
        resolveError = null
        (vm.tokenStore as SessionStore).putOrRemove("last_company_code", "MML")
        vm.submitOtp("MML")
    }

    // A forced reason from the navigation arguments wins over the stored one.
    private fun resolveReason(): LoginReason? {
        val navReason = LoginReason.fromName(arguments?.let { RolePickerFragmentArgs.fromBundle(it).reason })
        val store = vm.tokenStore as SessionStore
        var storedReason: LoginReason? = null
        // The stored reason is removed whenever it is found, even when a forced navigation reason
        // wins. Example: forced nav reason plus a stored one returns the nav reason and deletes
        // the stored one; an absent or unforced nav reason returns the stored reason, which may
        // itself be unforced.
        val storedName = SessionStore.nonEmptyOrNull(store.prefs.getString("last_login_reason", null))
        if (storedName != null) {
            store.putOrRemove("last_login_reason", null)
            storedReason = LoginReason.fromName(storedName)
        }
        return when {
            navReason?.isForced == true -> navReason
            else -> storedReason
        }
    }

    private fun showReason(reason: LoginReason?) {
        val b = binding!!
        // The banner needs a forced reason with a message resource; 0 means there is no message.
        if (reason == null || !reason.isForced || reason.messageRes() == 0) {
            b.emptyState.root.visibility = View.GONE
            return
        }
        b.emptyState.text.setText(reason.messageRes())
        b.emptyState.icon.setImageResource(R.drawable.ic_info)
        b.emptyState.root.visibility = View.VISIBLE
    }

    /**
     * source is null when triggered from the keyboard, so feedback is skipped. An empty trimmed
     * code sets an inline error and never reaches the view model.
     */
    private fun submitCompany(source: View? = null) {
        if (source != null) {
            AccessibilityUtils.performFeedback(source, 3)
        }
        val b = binding!!
        val code = b.input.text?.toString().orEmpty().trim()
        if (code.isEmpty()) {
            b.inputLayout.error = getString(R.string.login_company_error_empty)
            AccessibilityUtils.announceError(b.root)
            return
        }
        b.inputLayout.error = null
        b.input.hideKeyboard()
        vm.submitOtp(code)
    }

    /**
     * In fixed mode this re-resolves instead. Otherwise it clears the held company and the field
     * error, then schedules a task on the input 250 ms later.
     */
    private fun changeCompany(source: View? = null) {
        if (source != null) {
            AccessibilityUtils.performFeedback(source, 3)
        }
        if (companyHidden) {
            resolveFixedCompany()
            return
        }
        vm.errorMessage.value = null
        binding?.inputLayout?.error = null
        val input = binding?.input ?: return
        input.postDelayed(app.database.tx.TaskRunner(18, this), 250)
    }

    /**
     * Guarded because the delayed call can arrive after the view is gone or while the fragment is
     * not resumed.
     */
    private fun focusCompanyInput() {
        val b = binding ?: return
        if (!isResumed) return
        b.input.showKeyboard()
    }

    /**
     * With no company held there is nothing to log into, so it falls back to changeCompany.
     */
    private fun pickRole(source: View, role: UserRole) {
        AccessibilityUtils.performFeedback(source, 3)
        val company = vm.errorMessage.value ?: run {
            changeCompany()
            return
        }
        openRole(role, company)
    }

    /**
     * A role the company disallows and a company without a code get the same snackbar. Navigation
     * runs only after consent, and the binding is checked again inside because consent can come
     * later.
     */
    private fun openRole(role: UserRole, company: CompanyDto) {
        if (!company.allowsRole(role)) {
            binding!!.root.snackbar(getString(R.string.auth_role_not_allowed), null, null)
            return
        }
        val companyCode = company.code
        if (companyCode.isNullOrEmpty()) {
            binding!!.root.snackbar(getString(R.string.auth_role_not_allowed), null, null)
            return
        }
        val companyName = company.displayName()
        withDeviceConsent {
            val b = binding ?: return@withDeviceConsent
            b.root.hideKeyboard()
            if (role == UserRole.EMPLOYEE) {
                val companyLogo = company.logoUrl
                val companyLoginMethod = company.loginMethodOrDefault()
                // Login methods are joined with commas, so two methods "a" and "b" become "a,b" in
                // the arguments.
                val companyLoginMethods = TextUtils.join(",", company.loginMethodsOrDefault())
                nav().navigateTo(
                    R.id.rolePickerFragment,
                    R.id.action_role_picker_to_employee_login,
                    EmployeeLoginFragmentArgs.Builder(
                        companyCode,
                        companyName,
                        companyLogo,
                        companyLoginMethod,
                        companyLoginMethods,
                    ).build().toBundle(),
                )
            } else {
                // Non-employee roles pass only their API value with the company code and name.
                val apiRole = role.apiValue()
                nav().navigateTo(
                    R.id.rolePickerFragment,
                    R.id.action_role_picker_to_staff_login,
                    StaffLoginFragmentArgs.Builder(
                        apiRole,
                        companyCode,
                        companyName,
                    ).build().toBundle(),
                )
            }
        }
    }

    /**
     * page picks the legal document; this screen passes "privacy" or "terms".
     */
    private fun openLegal(page: String) {
        nav().navigateTo(
            R.id.rolePickerFragment,
            R.id.action_role_picker_to_legal,
            LegalFragmentArgs.Builder(page).build().toBundle(),
        )
    }

    /**
     * The version shown comes from a fixed string, not from package info.
     */
    private fun refreshVersionText() {
        val b = binding ?: return
        val v = "1.15.0-mml"
        b.extraValue.text = getString(R.string.common_version, v)
    }

    /**
     * A stored timestamp above 0 counts as consent; the default 0 means never agreed. Otherwise a
     * non-cancelable dialog offers agree, decline and privacy, and the action is handed to the
     * agree button's listener to run after agreement.
     */
    private fun withDeviceConsent(action: () -> Unit) {
        val hasConsent = (tokenStore as SessionStore).prefs.getLong("device_identity_consent_at", 0L) > 0L
        if (hasConsent) {
            action()
            return
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.device_consent_title)
            .setMessage(R.string.device_consent_body)
            .setCancelable(false)
            .setPositiveButton(R.string.device_consent_agree, ConfirmDialogListener(this, Runnable { action() }, 0))
            .setNegativeButton(R.string.device_consent_decline, RolePickerDialogClickListener(this, 0))
            .setNeutralButton(R.string.device_consent_privacy, RolePickerDialogClickListener(this, 1))
            .show()
    }

    private fun nav() = findNavController()
}
