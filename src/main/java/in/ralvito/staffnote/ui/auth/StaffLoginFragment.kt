/*
 * Signs company staff in with e-mail and password for the company and role passed in the
 * navigation arguments. onViewCreated fills the subtitle, wires the toolbar, the sign-in button
 * and the password field's Done action, and observes loading and the password result of a
 * fragment-scoped OtpViewModel. The companion functions receive the fragment and update its views.
 * signIn requires both fields before calling staffLogin, and relayLogin lets shared auth
 * navigation take the result first, then shows whatever error is left.
 */
package `in`.ralvito.staffnote.ui.auth

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.common.ApiResult
import app.db.query.MediaUtils
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.domain.model.UserRole
import util.AccessibilityUtils
import util.ViewUtils

/** Sign-in of company staff (admin or manager) with e-mail and password. */
@AndroidEntryPoint
class StaffLoginFragment : HiltStaffLoginFragmentBase() {

    private lateinit var vm: OtpViewModel
    private lateinit var args: StaffLoginFragmentArgs

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        inflater.inflate(R.layout.fragment_staff_login, container, false)

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        vm = ViewModelProvider(this)[OtpViewModel::class.java]
        args = StaffLoginFragmentArgs.fromBundle(requireArguments())
        ViewUtils.applyInsets(view, true, true, null)
        // The company code is shown only when companyName is null; an empty name is shown as it
        // is.
        ViewCompat.requireViewById<TextView>(view, R.id.subtitle).text = args.companyName ?: args.companyCode
        ViewCompat.requireViewById<MaterialToolbar>(view, R.id.toolbar).setNavigationOnClickListener(StaffLoginClickListener(this, 0))
        ViewCompat.requireViewById<View>(view, R.id.signInButton).setOnClickListener(StaffLoginClickListener(this, 1))
        ViewCompat.requireViewById<TextView>(view, R.id.passwordInput).setOnEditorActionListener(AuthEditorActionListener(this, 5))
        vm.loading.observe(viewLifecycleOwner, StaffLoginObserver(this, 0))
        vm.passwordResult.observe(viewLifecycleOwner, StaffLoginObserver(this, 1))
    }

    private fun signIn() {
        // requireView throws when there is no view, unlike the result handlers, which return
        // quietly.
        val root = requireView()
        val email = ViewCompat.requireViewById<TextInputEditText>(root, R.id.emailInput).text?.toString().orEmpty().trim()
        // The password is not trimmed, so spaces are part of it and a password of only spaces
        // passes the empty check.
        val password = ViewCompat.requireViewById<TextInputEditText>(root, R.id.passwordInput).text?.toString().orEmpty()
        val emailLayout = ViewCompat.requireViewById<TextInputLayout>(root, R.id.emailInputLayout)
        val passwordLayout = ViewCompat.requireViewById<TextInputLayout>(root, R.id.passwordInputLayout)
        // Both errors are set before the check, so both empty fields are flagged at once and a
        // filled field loses its old error.
        emailLayout.error = if (email.isEmpty()) getString(R.string.staff_login_error_email) else null
        passwordLayout.error = if (password.isEmpty()) getString(R.string.password_error_empty) else null
        if (email.isEmpty() || password.isEmpty()) {
            AccessibilityUtils.announceError(root)
            return
        }
        ViewUtils.hideKeyboard(root)
        // The role argument is mapped to a UserRole through fromApi before the request is made.
        vm.staffLogin(UserRole.fromApi(args.role), args.companyCode, email, password)
    }

    companion object {
        @JvmStatic
        fun relayBackClick(fragment: StaffLoginFragment, view: View) {
            fragment.findNavController().navigateUp()
        }

        @JvmStatic
        fun relaySignInClick(fragment: StaffLoginFragment, view: View) {
            AccessibilityUtils.performFeedback(view, 3)
            fragment.signIn()
        }

        // AuthEditorActionListener (kind 5): Done on the password field signs in, as the button does.
        @JvmStatic
        fun relayEditorAction(fragment: StaffLoginFragment, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId != EditorInfo.IME_ACTION_DONE) return false
            fragment.signIn()
            return true
        }

        @JvmStatic
        fun relayLoadingState(fragment: StaffLoginFragment, loading: Boolean?) {
            val root = fragment.view ?: return
            val busy = loading == true
            ViewUtils.setVisible(ViewCompat.requireViewById<View>(root, R.id.progress), busy)
            ViewCompat.requireViewById<View>(root, R.id.signInButton).isEnabled = !busy
        }

        @JvmStatic
        fun relayLogin(fragment: StaffLoginFragment, result: ApiResult?) {
            result ?: return
            val root = fragment.view ?: return
            // Staff sign-in has no identifier, so an empty string is passed; a true return means
            // the result was handled and nothing else is shown.
            if (result.isLoading || MediaUtils.handleAuthNavigation(fragment, result, fragment.args.companyCode, "", root)) return
            val error = result.error ?: return
            AccessibilityUtils.announceError(root)
            // INVALID_CREDENTIALS and VALIDATION_ERROR appear under the password field; any other
            // error code, including null, goes to a snackbar.
            when (error.code) {
                "INVALID_CREDENTIALS", "VALIDATION_ERROR" ->
                    ViewCompat.requireViewById<TextInputLayout>(root, R.id.passwordInputLayout).error = error.getUserMessage(fragment.requireContext())
                else -> ViewUtils.showSnackbar(root, error.getUserMessage(fragment.requireContext()), null, null)
            }
        }
    }
}
