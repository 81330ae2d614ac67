/*
 * Runs a two-phase password reset: the first phase asks the view model to send a code for the
 * company code and identifier taken from the navigation arguments, and the second phase checks the
 * code and new password on the device before asking the view model to reset. The codeSent flag
 * decides which controls renderPhase shows, and only a successful send result sets it. Clicks, the
 * keyboard action and four LiveData observers are wired through listener objects, which reach the
 * private handlers through the companion's static forwarders. The binding exists only between
 * onCreateView and onDestroyView, so delayed work reads the nullable backing field instead.
 */
package `in`.ralvito.staffnote.ui.auth

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentForgotPasswordBinding
import feedback.announceError
import feedback.announceSuccess
import feedback.performAction
import `in`.ralvito.staffnote.R
import app.common.ApiResult
import views.hideKeyboard
import views.snackbar
import views.setVisible
import views.applyInsets
import views.showKeyboard
import views.snackbar

/**
 * "Forgot password" in two phases. Phase one sends a code for the identifier;
 * phase two submits the code together with a new password.
 */
@AndroidEntryPoint
class ForgotPasswordFragment : HiltForgotPasswordFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * hierarchy after the view is destroyed.
     */
    private var _b: FragmentForgotPasswordBinding? = null
    /**
     * Throws when used outside the view lifecycle, which is why requestFocusSafely reads _b
     * directly.
     */
    private val b get() = _b!!

    /**
     * Scoped to this fragment, so the loading state, countdown and both results belong to this
     * screen only.
     */
    private val vm: OtpViewModel by viewModels()

    /**
     * Filled from the navigation arguments and passed unchanged to every requestOtp and
     * resetPassword call.
     */
    private var companyCode = ""
    private var identifier = ""

    /** False until phase one's send succeeds; picks which controls are visible. */
    private var codeSent = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned root itself.
        _b = FragmentForgotPasswordBinding.bind(inflater.inflate(R.layout.fragment_forgot_password, container, false))
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        b.root.applyInsets(true, true, null)

        // requireArguments throws when the fragment was opened without arguments.
        val args = ForgotPasswordFragmentArgs.fromBundle(requireArguments())
        companyCode = args.companyCode
        identifier  = args.identifier

        // Each listener gets this fragment and an index that sets it apart from the other
        // listeners of its class.
        b.toolbar.setNavigationOnClickListener(ForgotPasswordClickListener(this, 0))
        b.subtitle.text = getString(R.string.forgot_subtitle, identifier)

        // codeSent is a fragment field, so a view rebuilt from the back stack comes back in the
        // phase it was in.
        renderPhase()

        b.sendCodeButton.setOnClickListener(ForgotPasswordClickListener(this, 1))
        b.resendButton.setOnClickListener(ForgotPasswordClickListener(this, 2))
        b.resetButton.setOnClickListener(ForgotPasswordClickListener(this, 3))
        // Only the confirm field, the last input, submits from the keyboard.
        b.confirmInput.setOnEditorActionListener(AuthEditorActionListener(this, 2))

        // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed and never
        // touch a cleared binding.
        vm.loading.observe(viewLifecycleOwner, ForgotPasswordObserver(this, 0))
        vm.countdownSeconds.observe(viewLifecycleOwner, ForgotPasswordObserver(this, 1))
        vm.otpSentResult.observe(viewLifecycleOwner, ForgotPasswordObserver(this, 2))
        vm.passwordResult.observe(viewLifecycleOwner, ForgotPasswordObserver(this, 3))
    }

    override fun onDestroyView() { _b = null; super.onDestroyView() }

    // ── Actions ───────────────────────────────────────────────────────────────

    private fun onBackClicked(view: View) { findNavController().navigateUp() }

    /**
     * Send and resend make the same requestOtp call; only the button that triggers it differs.
     */
    private fun onSendCodeClicked(view: View) {
        view.performAction(3)
        vm.requestOtp(companyCode, identifier)
    }

    private fun onResendClicked(view: View) {
        view.performAction(3)
        vm.requestOtp(companyCode, identifier)
    }

    private fun onResetClicked(view: View) {
        view.performAction(3)
        reset()
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Consumes only the Done action; returning false leaves every other action to the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) { reset(); return true }
        return false
    }

    // ── Observers ─────────────────────────────────────────────────────────────

    private fun onBusyChanged(busy: Boolean?) {
        // A null value counts as not busy.
        val isBusy = busy == true
        b.progress.setVisible(isBusy)
        b.sendCodeButton.isEnabled = !isBusy
        b.resetButton.isEnabled    = !isBusy
        // The resend button also waits for the countdown, so loading ending with 30 seconds left
        // keeps it disabled.
        b.resendButton.isEnabled   = !isBusy && (vm.countdownSeconds.value ?: 0) <= 0
    }

    /**
     * Both this handler and onBusyChanged set the resend button's enabled state, so each one
     * checks the other's condition before enabling it.
     */
    private fun onResendCountdown(seconds: Int?) {
        val s = seconds ?: 0
        if (s > 0) {
            b.resendButton.isEnabled = false
            // With 45 seconds left, the button shows the formatted countdown text and stays
            // disabled.
            b.resendButton.text = getString(R.string.otp_resend_in, s)
        } else {
            b.resendButton.isEnabled = !vm.isLoading()
            b.resendButton.setText(R.string.otp_resend)
        }
    }

    // Phase one result: on success switches to the reset phase and focuses the code
    // field; otherwise shows the error.
    private fun onCodeSentResult(result: ApiResult?) {
        // Null emissions and in-progress results are ignored; only a finished result changes the
        // screen.
        val res = result ?: return
        val err = res.error
        if (res.isLoading) return

        if (res.isSuccess) {
            codeSent = true
            renderPhase()
            // Clears any code typed for an earlier send.
            b.otpInput.setText("")
            b.root.snackbar(R.string.forgot_code_sent)
            // Posted 250 ms after the reset group was made visible above.
            b.otpInput.postDelayed(app.database.tx.TaskRunner(16, this), 250)
            return
        }

        // A failed result without an error shows nothing.
        if (err != null) {
            b.root.announceError()
            b.root.snackbar(err.getUserMessage(requireContext()), null, null)
        }
    }

    // Phase two result. OTP and validation errors are shown on their fields;
    // any other error is shown as a message.
    private fun onResetResult(result: ApiResult?) {
        val res = result ?: return
        val err = res.error
        if (res.isLoading) return

        if (res.isSuccess) {
            b.root.announceSuccess()
            val nav = findNavController()
            // Pops back to passwordFragment and keeps it; if that destination is not on the back
            // stack, popBackStack returns false and navigateUp is used instead.
            if (!nav.popBackStack(R.id.passwordFragment, false)) nav.navigateUp()
            // Shown on the activity's content view, because this fragment's view is being removed.
            requireActivity().findViewById<View>(android.R.id.content)!!
                .snackbar(R.string.forgot_success)
            return
        }

        // A result that is neither successful nor carries an error leaves the screen as it is.
        if (err == null) return
        b.root.announceError()
        when (err.code) {
            // OTP failures land on the OTP field.
            "OTP_INVALID",
            "OTP_EXPIRED",
            "OTP_TOO_MANY_ATTEMPTS" ->
                b.otpInputLayout.error = err.getUserMessage(requireContext())

            // Validation error: shown on the new password field when it names that
            // field, else on the OTP field.
            "VALIDATION_ERROR" -> {
                // Null when the error has no detail for new_password; the message then goes to the
                // OTP field.
                val passwordMsg = err.getFirstDetail("new_password")
                if (passwordMsg != null) {
                    b.newPasswordInputLayout.error = passwordMsg
                } else {
                    b.otpInputLayout.error = err.getUserMessage(requireContext())
                }
            }

            else -> b.root.snackbar(err.getUserMessage(requireContext()), null, null)
        }
    }

    // ── Phase rendering & validation ──────────────────────────────────────────

    /** Phase 1: only "Send code". Phase 2: OTP + new password + confirm + reset. */
    private fun renderPhase() {
        b.sendCodeButton.setVisible(!codeSent)
        b.resetGroup.setVisible(codeSent)
    }

    /**
     * Runs all three checks before returning, so every field error shows at once; a passing check
     * clears its old error. For example, "12345", "abc" and "abd" set all three errors.
     */
    private fun reset() {
        val otp     = b.otpInput.text()
        val newPw   = b.newPasswordInput.text()
        val confirm = b.confirmInput.text()

        var ok = true
        // Exactly six digits after trimming, so "12 345" or "1234567" fails.
        if (!otp.matches(Regex("\\d{6}"))) {
            b.otpInputLayout.error = getString(R.string.otp_error_length); ok = false
        } else b.otpInputLayout.error = null

        // "abcdefg" has 7 characters, which is below the minimum of 8, so it fails.
        if (newPw.length < MIN_PASSWORD) {
            b.newPasswordInputLayout.error = getString(R.string.forgot_error_short); ok = false
        } else b.newPasswordInputLayout.error = null

        if (newPw != confirm) {
            b.confirmInputLayout.error = getString(R.string.forgot_error_mismatch); ok = false
        } else b.confirmInputLayout.error = null

        if (!ok) { b.root.announceError(); return }

        b.root.hideKeyboard()
        // The keyboard is hidden even when a request is already running; a second submit is then
        // dropped.
        if (vm.isLoading()) return
        vm.resetPassword(companyCode, identifier, otp, newPw)
    }

    /**
     * Trims the text and turns null into "", so " 123456 " passes the code check and the passwords
     * are compared without surrounding spaces.
     */
    private fun TextInputEditText.text(): String = this.text?.toString()?.trim().orEmpty()

    // Runs delayed, so the view may already be gone or the fragment paused.
    private fun requestFocusSafely() {
        // The task runs late, so the view may be gone (_b is null) or the fragment may no longer
        // be resumed.
        val binding = _b
        if (binding != null && isResumed) binding.otpInput.showKeyboard()
    }

    companion object {
        /**
         * Goes through requestFocusSafely, so a destroyed or paused view is skipped.
         */
        @JvmStatic fun focusOtpField(f: ForgotPasswordFragment) = f.requestFocusSafely()
        // Forwarders for the Java listener classes.
        @JvmStatic
        fun onEditorAction(fragment: ForgotPasswordFragment, view: TextView, actionId: Int, event: KeyEvent?) = fragment.onEditorAction(view, actionId, event)
        @JvmStatic
        fun onBackClicked(fragment: ForgotPasswordFragment, view: View) = fragment.onBackClicked(view)
        @JvmStatic
        fun onSendCodeClicked(fragment: ForgotPasswordFragment, view: View) = fragment.onSendCodeClicked(view)
        @JvmStatic
        fun onResendClicked(fragment: ForgotPasswordFragment, view: View) = fragment.onResendClicked(view)
        @JvmStatic
        fun onResetClicked(fragment: ForgotPasswordFragment, view: View) = fragment.onResetClicked(view)
        @JvmStatic
        fun onBusyChanged(fragment: ForgotPasswordFragment, busy: Boolean?) = fragment.onBusyChanged(busy)
        @JvmStatic
        fun onResendCountdown(fragment: ForgotPasswordFragment, seconds: Int?) = fragment.onResendCountdown(seconds)
        @JvmStatic
        fun onCodeSentResult(fragment: ForgotPasswordFragment, result: ApiResult?) = fragment.onCodeSentResult(result)
        @JvmStatic
        fun onResetResult(fragment: ForgotPasswordFragment, result: ApiResult?) = fragment.onResetResult(result)
        /**
         * Checked in reset against the trimmed new password.
         */
        private const val MIN_PASSWORD = 8
    }
}
