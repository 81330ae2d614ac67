/*
 * Drives the one-time-code screen: it shows where the code was sent, takes a six-digit code to
 * verify, and offers a resend that a countdown holds back. State lives in an OtpViewModel scoped
 * to this fragment; onViewCreated wires clicks, editor actions and six LiveData streams to
 * listener and observer objects built with the fragment and a kind number. The companion's static
 * functions take the fragment as their first argument and update its views. The session and
 * countdown start only on first creation, and active is true only between onResume and onPause.
 */
package `in`.ralvito.staffnote.ui.auth

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.common.ApiResult
import app.db.query.MediaUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralvito.staffnote.R
import util.AccessibilityUtils
import util.ViewUtils

/** OTP entry: where the code went, delivery status while polling, verify, resend with countdown. */
@AndroidEntryPoint
class OtpFragment : OtpBaseFragment() {

    /**
     * Both are lateinit and set in onViewCreated; anything reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vm: OtpViewModel
    private lateinit var args: OtpFragmentArgs

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        inflater.inflate(R.layout.fragment_otp, container, false)

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // Scoped to this fragment, so the view model outlives a view recreation but is not shared
        // with other screens.
        vm = ViewModelProvider(this)[OtpViewModel::class.java]
        args = OtpFragmentArgs.fromBundle(requireArguments())
        ViewUtils.applyInsets(view, true, true, null)
        val masked = args.masked
        // A null or empty masked destination falls back to the generic subtitle rather than
        // formatting an empty value into the text.
        ViewCompat.requireViewById<TextView>(view, R.id.subtitle).text =
            if (masked.isNullOrEmpty()) getString(R.string.otp_subtitle_generic) else getString(R.string.otp_subtitle, masked)
        val input = ViewCompat.requireViewById<TextInputEditText>(view, R.id.otpInput)
        // Filters run in order, each on the previous result: pasting "12a34567" becomes "1234567",
        // and LengthFilter(6) then keeps "123456".
        input.filters = arrayOf<InputFilter>(OtpDigitsInputFilter(), InputFilter.LengthFilter(6))
        input.setOnEditorActionListener(OtpEditorActionListener(this, 0))
        ViewCompat.requireViewById<View>(view, R.id.verifyButton).setOnClickListener(OtpClickListener(this, 0))
        ViewCompat.requireViewById<View>(view, R.id.resendButton).setOnClickListener(OtpClickListener(this, 1))
        ViewCompat.requireViewById<com.google.android.material.appbar.MaterialToolbar>(view, R.id.toolbar).setNavigationOnClickListener(OtpClickListener(this, 2))

        vm.loading.observe(viewLifecycleOwner, OtpObserver(this, 0))
        vm.countdownSeconds.observe(viewLifecycleOwner, OtpObserver(this, 1))
        vm.stepState.observe(viewLifecycleOwner, OtpObserver(this, 2))
        vm.otpSentResult.observe(viewLifecycleOwner, OtpObserver(this, 3))
        vm.verifyResult.observe(viewLifecycleOwner, OtpObserver(this, 4))
        vm.forgotResult.observe(viewLifecycleOwner, OtpObserver(this, 5))

        // A saved state means the view is being recreated, so the session is not restarted and the
        // countdown is not reset to the full wait.
        if (state == null) {
            vm.startSession(args.companyCode, args.identifier, args.requestId, args.waitSeconds)
            vm.startCountdown(args.waitSeconds)
        }
        // Runs on the main thread 250 ms later, after onViewCreated has returned, not during view
        // setup.
        input.postDelayed(OtpFragmentRunnable(this, 2), 250L)
    }

    override fun onResume() {
        super.onResume()
        // The flag is set before polling starts here and cleared in onPause before super, so it is
        // true only while the screen is resumed.
        vm.active = true
        vm.startPolling()
        vm.schedulePoll()
    }

    override fun onPause() {
        vm.active = false
        super.onPause()
    }

    private fun verify() {
        val root = view ?: return
        // Null text becomes "" and spaces are trimmed, so they never count toward the six
        // characters.
        val code = ViewCompat.requireViewById<TextInputEditText>(root, R.id.otpInput).text?.toString().orEmpty().trim()
        val layout = ViewCompat.requireViewById<TextInputLayout>(root, R.id.otpInputLayout)
        // Since the input filters keep only digits and at most six of them, this mainly rejects
        // short codes such as "1234" before any request is made.
        if (code.length != 6) {
            layout.error = getString(R.string.otp_error_length)
            AccessibilityUtils.announceError(root)
            return
        }
        layout.error = null
        ViewUtils.hideKeyboard(root)
        vm.verifyOtp(args.companyCode, args.identifier, code, args.purpose, args.channel)
    }

    companion object {
        @JvmStatic
        fun onVerifyClick(fragment: OtpFragment, view: View) {
            AccessibilityUtils.performFeedback(view, 3)
            fragment.verify()
        }

        @JvmStatic
        fun onResendClick(fragment: OtpFragment, view: View) {
            AccessibilityUtils.performFeedback(view, 3)
            val args = fragment.args
            fragment.vm.resendOtp(args.companyCode, args.identifier, args.purpose, args.channel, args.mobileKey)
        }

        @JvmStatic
        fun onBackClick(fragment: OtpFragment, view: View) {
            fragment.findNavController().navigateUp()
        }

        @JvmStatic
        fun onLoadingChanged(fragment: OtpFragment, loading: Boolean?) {
            val root = fragment.view ?: return
            val busy = loading == true
            ViewUtils.setVisible(ViewCompat.requireViewById<View>(root, R.id.progress), busy)
            ViewCompat.requireViewById<View>(root, R.id.verifyButton).isEnabled = !busy
            // Resend stays disabled while busy and while the countdown is above zero; a null
            // countdown counts as zero, so it is enabled once loading ends.
            ViewCompat.requireViewById<View>(root, R.id.resendButton).isEnabled = !busy && (fragment.vm.countdownSeconds.value ?: 0) <= 0
        }

        @JvmStatic
        fun dispatchResendLabel(fragment: OtpFragment, seconds: Int?) {
            val root = fragment.view ?: return
            val left = seconds ?: 0
            val button = ViewCompat.requireViewById<TextView>(root, R.id.resendButton)
            // With 30 seconds left the label formats otp_resend_in with 30; at 0 or null it shows
            // the plain resend label.
            button.text = if (left > 0) fragment.getString(R.string.otp_resend_in, left) else fragment.getString(R.string.otp_resend)
            // Uses the same rule as onLoadingChanged, so whichever of loading or countdown updates
            // last leaves the button in the same state.
            button.isEnabled = left <= 0 && !fragment.vm.isLoading
        }

        @JvmStatic
        fun dispatchSmsState(fragment: OtpFragment, state: StepState?) {
            val root = fragment.view ?: return
            // A null state or step is treated as step 1, which, like any step not listed, maps to
            // 0 and hides the status text.
            val text = when (state?.step ?: 1) {
                2 -> R.string.otp_status_sending
                3 -> R.string.otp_status_sent
                4 -> R.string.otp_status_failed
                5 -> R.string.otp_status_timeout
                6 -> R.string.otp_status_gone
                else -> 0
            }
            val status = ViewCompat.requireViewById<TextView>(root, R.id.statusText)
            ViewUtils.setVisible(status, text != 0)
            if (text != 0) status.setText(text)
            // Only step 3 posts the kind-0 runnable; every other step just updates the status
            // text.
            if (state?.step == 3) root.post(OtpFragmentRunnable(fragment, 0))
        }

        @JvmStatic
        fun dispatchResent(fragment: OtpFragment, result: ApiResult?) {
            // Null and in-progress results are skipped, so only a finished resend shows a
            // snackbar.
            if (result == null || result.isLoading) return
            val root = fragment.view ?: return
            val error = result.error
            if (error != null) {
                AccessibilityUtils.announceError(root)
                ViewUtils.showSnackbar(root, error.getUserMessage(fragment.requireContext()), null, null)
                return
            }
            ViewUtils.showSnackbar(root, R.string.otp_resent)
            // After a successful resend the kind-1 runnable is posted to the root to run after
            // this update.
            root.post(OtpFragmentRunnable(fragment, 1))
        }

        @JvmStatic
        fun dispatchLogin(fragment: OtpFragment, result: ApiResult?) {
            result ?: return
            val root = fragment.view ?: return
            val args = fragment.args
            // handleAuthNavigation only runs for finished results; if it returns true the result
            // is taken as handled and no error is shown.
            if (result.isLoading || MediaUtils.handleAuthNavigation(fragment, result, args.companyCode, args.identifier, root)) return
            // A finished result without an error that was not navigated leaves the screen as it
            // is.
            val error = result.error ?: return
            AccessibilityUtils.announceError(root)
            ViewCompat.requireViewById<TextInputLayout>(root, R.id.otpInputLayout).error = error.getUserMessage(fragment.requireContext())
        }

        @JvmStatic
        fun dispatchReleased(fragment: OtpFragment, result: ApiResult?) {
            if (result == null || result.isLoading) return
            val root = fragment.view ?: return
            val error = result.error
            if (error != null) {
                ViewUtils.showSnackbar(root, error.getUserMessage(fragment.requireContext()), null, null)
                return
            }
            // Only an error-free finished result leaves this screen, through the global action to
            // the role picker.
            fragment.findNavController().navigate(OtpFragmentDirections.actionGlobalRolePicker())
        }

        @JvmStatic
        fun openCodeEntry(fragment: OtpFragment) {
            val root = fragment.view ?: return
            ViewUtils.showKeyboard(ViewCompat.requireViewById<View>(root, R.id.otpInput))
        }

        @JvmStatic
        fun refocusCodeInput(fragment: OtpFragment) {
            val root = fragment.view ?: return
            val input = ViewCompat.requireViewById<TextInputEditText>(root, R.id.otpInput)
            // Clears the field before raising the keyboard, so the next code is typed into an
            // empty input.
            input.text = null
            ViewUtils.showKeyboard(input)
        }

        @JvmStatic
        fun focusCodeInputIfEmpty(fragment: OtpFragment) {
            val root = fragment.view ?: return
            // Does nothing unless the fragment is resumed, so a delayed call landing after onPause
            // shows no keyboard.
            if (!fragment.isResumed) return
            val input = ViewCompat.requireViewById<TextInputEditText>(root, R.id.otpInput)
            if (input.text.isNullOrEmpty()) ViewUtils.showKeyboard(input)
        }

        @JvmStatic
        fun onCodeEditorAction(fragment: OtpFragment, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Only Done is consumed; returning false leaves every other action to the default
            // handling.
            if (actionId != EditorInfo.IME_ACTION_DONE) return false
            fragment.verify()
            return true
        }

        @JvmStatic
        fun onPasswordEditorAction(fragment: OtpFragment, v: TextView, actionId: Int, event: KeyEvent?): Boolean =
            onCodeEditorAction(fragment, v, actionId, event)

        /** Keeps only the digits of typed or pasted text; null keeps text that is all digits. */
        @JvmStatic
        fun filterSmsCode(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // Returning null keeps the source unchanged, which includes an empty source so
            // deletions still work; otherwise only digits are kept, so pasting "12-34" inserts
            // "1234" and "ab" inserts nothing.
            val typed = source.subSequence(start, end)
            if (typed.all { it in '0'..'9' }) return null
            return typed.filter { it in '0'..'9' }
        }
    }
}
