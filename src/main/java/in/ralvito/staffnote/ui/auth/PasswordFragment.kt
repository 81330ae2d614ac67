/*
 * Password sign-in screen: it reads a password and sends it, with the company code and identifier
 * taken from the navigation arguments, to OtpViewModel.loginWithPassword. It then reacts to the
 * view model's loading, login-result and OTP-request LiveData. Listener and observer objects are
 * built with this fragment and an integer, and they reach the private handlers through the
 * companion's static forwarders. Every handler reads the binding, so it may only run between
 * onCreateView and onDestroyView. A successful OTP request moves on to the OTP screen, and the
 * forgot link opens the forgot-password screen; both carry the same company code and identifier.
 */
package `in`.ralvito.staffnote.ui.auth

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.core.network.ApiException
import `in`.ralvito.staffnote.data.remote.dto.OtpRequestResponseDto
import `in`.ralvito.staffnote.databinding.FragmentPasswordBinding
import util.AccessibilityUtils
import app.db.query.MediaUtils
import app.common.ApiResult
import util.ViewUtils

/**
 * Password login screen.
 *
 * Shows a password field.
 * Wrong credentials → show error on the field.
 * PASSWORD_NOT_SET error → offer OTP login instead.
 */
@AndroidEntryPoint
class PasswordFragment : PasswordBaseFragment() {

    /**
     * Backing binding, set in onCreateView and cleared in onDestroyView so the view tree is not
     * held after the view is gone.
     */
    private var _b: FragmentPasswordBinding? = null
    /**
     * The cast throws when _b is null, so any read of b outside the view's lifetime fails instead
     * of returning null.
     */
    private val b: FragmentPasswordBinding
        get() = _b as FragmentPasswordBinding
    /**
     * Assigned in onViewCreated; a handler reaching it before then throws an
     * uninitialized-property exception.
     */
    private lateinit var vm: OtpViewModel

    /**
     * Empty until onViewCreated copies it from the arguments; it is sent with every login and OTP
     * request and passed on to the next screens.
     */
    private var companyCode: String = ""
    private var identifier: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        _b = FragmentPasswordBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        // The binding is dropped before super so nothing keeps the destroyed views alive.
        _b = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        // Scoped to the fragment rather than its view, so pending results survive the view being
        // recreated.
        vm = ViewModelProvider(this)[OtpViewModel::class.java]

        ViewUtils.applyInsets(b.root, true, true, null)

        // requireArguments throws if the fragment was opened without an arguments bundle.
        val args = PasswordFragmentArgs.fromBundle(requireArguments())
        companyCode = args.companyCode
        identifier  = args.identifier

        // Hide the OTP button
        b.useOtpButton.visibility = View.GONE

        // Toolbar
        b.toolbar.setNavigationOnClickListener(PasswordClickListener(this, 0))

        b.subtitle.text = getString(R.string.password_subtitle, identifier)

        b.passwordInput.setOnEditorActionListener(AuthEditorActionListener(this, 3))

        b.signInButton.setOnClickListener(PasswordClickListener(this, 3))
        b.forgotButton.setOnClickListener(PasswordClickListener(this, 2))
        b.useOtpButton.setOnClickListener(PasswordClickListener(this, 4))

        // Observing with viewLifecycleOwner stops delivery at onDestroyView, when the binding
        // these handlers use becomes null.
        vm.loading.observe(viewLifecycleOwner, PasswordObserver(this, 0))
        vm.otpSentResult.observe(viewLifecycleOwner, PasswordObserver(this, 2))
        vm.verifyResult.observe(viewLifecycleOwner, PasswordObserver(this, 1))

        // Open the keyboard shortly after the view is shown
        b.passwordInput.postDelayed(app.database.tx.TaskRunner(17, this), 250L)
    }

    // ── Form submission ───────────────────────────────────────────────

    private fun signIn() {
        // Null editor text becomes an empty string, so a cleared field counts as empty.
        val password = b.passwordInput.text?.toString().orEmpty()
        if (password.isEmpty()) {
            b.passwordInputLayout.error = getString(R.string.password_error_empty)
            AccessibilityUtils.announceError(b.root)
            return
        }
        // Clears an earlier error before the new request, so a stale message is not shown next to
        // the new attempt.
        b.passwordInputLayout.error = null
        ViewUtils.hideKeyboard(b.root)
        vm.loginWithPassword(companyCode, identifier, password)
    }

    // ── Observers ─────────────────────────────────────────────────────

    private fun updateLoading(loading: Boolean?) {
        // A null value, meaning none posted yet, counts as not loading.
        val isLoading = loading == true
        ViewUtils.setVisible(b.progress, isLoading)
        b.signInButton.isEnabled = !isLoading
        b.useOtpButton.isEnabled = !isLoading
        b.forgotButton.isEnabled = !isLoading
    }

    private fun restoreKeyboard() {
        // The delayed keyboard task can run after the view is destroyed or the fragment is paused;
        // both checks skip it then.
        if (_b != null && isResumed) ViewUtils.showKeyboard(b.passwordInput)
    }

    private fun onLogin(result: ApiResult?) {
        result ?: return
        // Loading results are ignored, and a true return from handleAuthNavigation means the
        // result was already handled, so no error is shown.
        if (result.isLoading || MediaUtils.handleAuthNavigation(this, result, companyCode, identifier, b.root)) return
        // A finished result that was not handled and has no error ends here silently.
        val error: ApiException = result.error ?: return
        AccessibilityUtils.announceError(b.root)
        // For example, the code PASSWORD_NOT_SET marks the field and shows a snackbar whose action
        // requests a login OTP for the same company code and identifier. INVALID_CREDENTIALS only
        // marks the field.
        when (error.code) {
            "INVALID_CREDENTIALS", "VALIDATION_ERROR" -> {
                b.passwordInputLayout.error = error.getUserMessage(requireContext())
            }
            "PASSWORD_NOT_SET" -> {
                b.passwordInputLayout.error = getString(R.string.error_password_not_set)
                ViewUtils.showSnackbar(b.root, getString(R.string.password_not_set_message),
                    getString(R.string.login_method_otp),
                    { vm.requestLoginOtp(companyCode, identifier) })
            }
            else -> ViewUtils.showSnackbar(b.root, error.getUserMessage(requireContext()), null, null)
        }
    }

    private fun onOtpRequested(result: ApiResult?) {
        result ?: return
        if (result.isLoading) return
        if (result.isSuccess) {
            // An absent response or mask becomes empty, and empty is then passed as null so the
            // masked argument stays unset instead of blank.
            val masked = (result.data as OtpRequestResponseDto?)?.maskedDestination().orEmpty()
            findNavController().navigate(
                R.id.action_password_to_otp,
                OtpFragmentArgs.Builder(companyCode, identifier, "login", "email")
                    .setMasked(if (masked.isEmpty()) null else masked)
                    .build()
                    .toBundle(),
            )
            return
        }
        // A result that is neither successful nor carries an error does nothing.
        result.error?.let { r ->
            AccessibilityUtils.announceError(b.root)
            ViewUtils.showSnackbar(b.root, r.getUserMessage(requireContext()), null, null)
        }
    }

    private fun signInFromButton(v: View) {
        AccessibilityUtils.performFeedback(v, 3)
        signIn()
    }

    private fun handleEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is consumed; returning false lets other editor actions fall through
        // to the default handling.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            signIn(); true
        } else false
    }

    private fun navigateBack(v: View) {
        findNavController().navigateUp()
    }

    private fun requestLogin(v: View) {
        AccessibilityUtils.performFeedback(v, 3)
        vm.requestLoginOtp(companyCode, identifier)
    }

    private fun openForgotPassword(v: View) {
        AccessibilityUtils.performFeedback(v, 3)
        findNavController().navigate(
            R.id.action_password_to_forgot,
            ForgotPasswordFragmentArgs.Builder(companyCode, identifier).build().toBundle(),
        )
    }

    companion object {
        /**
         * Calls restoreKeyboard, which shows the keyboard only while the view exists and the
         * fragment is resumed.
         */
        @JvmStatic fun hideKeyboardOnResume(f: PasswordFragment) = f.restoreKeyboard()
        // Forwarders for the Java listener classes.
        @JvmStatic
        fun onEditorActionDone(fragment: PasswordFragment, v: TextView, actionId: Int, event: KeyEvent?) = fragment.handleEditorAction(v, actionId, event)
        @JvmStatic
        fun onBackClicked(fragment: PasswordFragment, view: View) = fragment.navigateBack(view)
        @JvmStatic
        fun onSignInClicked(fragment: PasswordFragment, view: View) = fragment.signInFromButton(view)
        @JvmStatic
        fun onForgotPasswordClicked(fragment: PasswordFragment, view: View) = fragment.openForgotPassword(view)
        /**
         * Leads to the same signInFromButton path as onSignInClicked.
         */
        @JvmStatic
        fun onSignInButtonClicked(fragment: PasswordFragment, view: View) = fragment.signInFromButton(view)
        @JvmStatic
        fun onRetryLoginClicked(fragment: PasswordFragment, view: View) = fragment.requestLogin(view)
        @JvmStatic
        fun applyLoadingState(fragment: PasswordFragment, loading: Boolean?) = fragment.updateLoading(loading)
        @JvmStatic
        fun relayLogin(fragment: PasswordFragment, result: ApiResult?) = fragment.onLogin(result)
        @JvmStatic
        fun relayOtpRequested(fragment: PasswordFragment, result: ApiResult?) = fragment.onOtpRequested(result)
    }
}
