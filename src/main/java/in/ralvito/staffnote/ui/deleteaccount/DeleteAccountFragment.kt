package `in`.ralvito.staffnote.ui.deleteaccount

import util.AccessibilityUtils
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import util.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentDeleteAccountBinding
import deletion.CompanyStepComponent
import deletion.SessionViewModel
import event.Resource
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.core.network.ApiConfig
import `in`.ralvito.staffnote.ui.settings.ChangePasswordTextWatcher
import `in`.ralvito.staffnote.ui.chat.ConfirmDialogClickListener

/**
 * Self-service account deletion.
 *
 *  - Optional free-text reason.
 *  - Password accounts confirm with their PASSWORD; passwordless
 *    accounts confirm with an EMAIL CODE requested via "Send code".
 *  - A confirmation dialog precedes the request.
 *  - On success: a toast, then navigation to the role picker.
 */
@AndroidEntryPoint
class DeleteAccountFragment : CompanyStepComponent() {

    private var binding: FragmentDeleteAccountBinding? = null
    private lateinit var vm: SessionViewModel

    /** True when the signed-in account has NO password → the code
     *  path replaces the password field. Read once from the session
     *  profile; false when no profile is loaded. */
    private var needsCode: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentDeleteAccountBinding.inflate(inflater, container, false)
        .also { binding = it }.root

    override fun onDestroyView() {
        // Cleared so the view is not held after destruction; renderSendCode and the observers
        // check for null before touching views.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model lives as long as the fragment and not the
        // activity.
        vm = ViewModelProvider(this)[SessionViewModel::class.java]
        val b = binding!!
        ViewUtils.applyWindowInsets(b.root, true, true, null)

        b.toolbar.setTitle(R.string.feat_delete_title)
        b.toolbar.setNavigationOnClickListener { onBackClick(it) }

        // Web-fallback note with the deletion URL.
        b.webNote.text = getString(R.string.feat_delete_web_note, webDeleteUrl())

        // Password vs code branch off the already-loaded session
        // profile: password accounts keep the password field,
        // passwordless accounts get the email-code row instead.
        val profile = vm.session.currentSession?.profile
        // A missing profile yields false, so the password path is the default and the code row
        // appears only when the profile explicitly reports no password.
        needsCode = profile?.hasPassword == false
        b.passwordLayout.isVisible = !needsCode
        b.codeRow.isVisible = needsCode
        b.confirmNote.setText(
            if (needsCode) R.string.feat_delete_confirm_code_note
            else R.string.feat_delete_confirm_password_note,
        )
        clearErrorOnEdit(b.passwordInput, b.passwordLayout)
        clearErrorOnEdit(b.codeInput, b.codeLayout)

        b.sendCodeButton.setOnClickListener { onSendCodeClick(it) }
        b.deleteButton.setOnClickListener { onDeleteClick(it) }

        vm.busy.observe(viewLifecycleOwner) { loading ->
            // Lock the inputs while the request is running.
            val busy = loading == true
            ViewUtils.setVisible(b.progress, busy)
            b.deleteButton.isEnabled = !busy
            b.reasonInput.isEnabled = !busy
            b.passwordInput.isEnabled = !busy
            b.codeInput.isEnabled = !busy
        }
        vm.sendCodeLoading.observe(viewLifecycleOwner) { renderSendCode() }
        vm.resendCountdown.observe(viewLifecycleOwner) { renderSendCode() }
        vm.codeSent.observe(viewLifecycleOwner) { event ->
            val sent = event?.getContentIfNotHandled() ?: return@observe
            if (binding == null) return@observe
            ViewUtils.showMessage(
                getString(R.string.feat_delete_code_sent, sent.maskedDestination()),
                b.root,
            )
            b.codeInput.requestFocus()
            ViewUtils.showKeyboard(b.codeInput)
        }
        vm.deleteSuccess.observe(viewLifecycleOwner) { event ->
            if (event?.getContentIfNotHandled() == true) {
                // Short toast before leaving the screen.
                android.widget.Toast
                    .makeText(
                        requireContext(),
                        R.string.feat_delete_success,
                        android.widget.Toast.LENGTH_LONG,
                    )
                    .show()
                goToRolePicker()
            }
        }
        vm.error.observe(viewLifecycleOwner) { event ->
            val msg = event?.getContentIfNotHandled() ?: return@observe
            if (binding == null) return@observe
            AccessibilityUtils.unlock(b.deleteButton)
            b.passwordLayout.error = msg
            b.passwordInput.requestFocus()
            ViewUtils.showKeyboard(b.passwordInput)
        }
        vm.codeError.observe(viewLifecycleOwner) { event ->
            val msg = event?.getContentIfNotHandled() ?: return@observe
            if (binding == null) return@observe
            AccessibilityUtils.unlock(b.deleteButton)
            b.codeLayout.error = msg
            b.codeInput.requestFocus()
            ViewUtils.showKeyboard(b.codeInput)
        }
        vm.message.observe(viewLifecycleOwner) { event ->
            val msg = event?.getContentIfNotHandled() ?: return@observe
            if (binding == null) return@observe
            AccessibilityUtils.unlock(b.deleteButton)
            ViewUtils.showSnackbar(b.root, msg, null, null)
        }
    }

    private fun onSendCodeClick(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        // A send is already in flight.
        if (vm.sendCodeLoading.value == true) return
        // Company code from the current session, else the last
        // remembered one.
        val code = vm.browserLogoutCompanyCode()?.takeIf { it.isNotEmpty() }
        val identifier = vm.lastIdentifier
        if (code.isNullOrEmpty() || identifier.isNullOrEmpty()) {
            vm.message.value = Resource(getString(R.string.feat_delete_code_unavailable))
            return
        }
        // Set before the request goes out, so a second tap returns early at the check above and
        // renderSendCode disables the button for the whole send.
        vm.sendCodeLoading.value = true
        vm.saveLastLogin(code, identifier)
        vm.sendDeleteOtp(code, identifier)
    }

    private fun onDeleteClick(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        confirm()
    }

    private fun clearErrorOnEdit(field: EditText, layout: TextInputLayout) {
        field.addTextChangedListener(ChangePasswordTextWatcher(layout, 1))
    }

    private fun renderSendCode() {
        val b = binding ?: return
        val countdown = vm.resendCountdown.value ?: 0
        val sending = vm.sendCodeLoading.value == true
        // A null countdown counts as 0. The button is enabled only when no send is running and the
        // countdown has reached zero.
        b.sendCodeButton.isEnabled = !sending && countdown <= 0
        // With a countdown of 30, the label shows the resend-in text with 30; at 0 it goes back to
        // the send-code text.
        b.sendCodeButton.text = if (countdown > 0) getString(R.string.otp_resend_in, countdown)
        else getString(R.string.feat_delete_send_code)
    }

    private fun confirm() {
        val b = binding!!
        val password = b.passwordInput.text?.toString().orEmpty()
        // The code is trimmed but the password is not, so spaces typed in a password are sent as
        // they are.
        val code = b.codeInput.text?.toString().orEmpty().trim()
        // Errors from the last attempt are cleared before the checks run again.
        b.passwordLayout.error = null
        b.codeLayout.error = null

        // Only the factor of the active branch is required.
        if (needsCode) {
            if (code.isEmpty()) {
                b.codeLayout.error = getString(R.string.feat_delete_error_code)
                b.codeInput.requestFocus()
                ViewUtils.showKeyboard(b.codeInput)
                AccessibilityUtils.unlock(b.deleteButton)
                return
            }
        } else if (password.isEmpty()) {
            b.passwordLayout.error = getString(R.string.feat_delete_error_password)
            b.passwordInput.requestFocus()
            ViewUtils.showKeyboard(b.passwordInput)
            AccessibilityUtils.unlock(b.deleteButton)
            return
        }

        // The button stays locked while the dialog is open and the request runs; cancelling the
        // dialog, or the error, codeError and message observers, unlock it.
        ViewUtils.lock(b.deleteButton)
        // The reason is optional and is sent as an empty string when left blank.
        val reason = b.reasonInput.text?.toString().orEmpty()

        // Confirmation dialog: title, consequences body, delete
        // action and Cancel.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.feat_delete_confirm_title)
            .setMessage(R.string.feat_delete_confirm_body)
            .setPositiveButton(R.string.feat_delete_confirm_action, ConfirmDialogClickListener(this, reason, password, code, 1))
            .setNegativeButton(R.string.common_cancel) { _, _ -> AccessibilityUtils.unlock(b.deleteButton) }
            .setOnCancelListener { AccessibilityUtils.unlock(b.deleteButton) }
            .show()
    }

    private fun onBackClick(view: View) {
        NavHostFragment.findNavController(this).navigateUp()
    }

    /** Post-deletion landing: the role picker. */
    private fun goToRolePicker() {
        // Returns if the fragment is no longer attached, so navigation never runs on a detached
        // fragment.
        if (!isAdded) return
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_global_rolePicker, Bundle().apply { putString(ARG_REASON, null) }, null)
    }

    /** Web page where the account can also be deleted, built from
     *  the active API base URL. */
    private fun webDeleteUrl(): String {
        // ApiConfig.index must point inside ApiConfig.urls, or this lookup throws.
        val base = ApiConfig.baseUrls[ApiConfig.activeIndex]
        // A base of "X" becomes "X/account/delete". A base that already ends in a slash gets no
        // second one.
        val host = if (base.endsWith("/")) base else "$base/"
        return host + "account/delete"
    }

    companion object {
        private const val ARG_REASON = "reason"

        /** Positive button of the confirmation dialog (ConfirmDialogClickListener). */
        @JvmStatic
        fun onConfirmDelete(fragment: DeleteAccountFragment, reason: String, password: String, code: String, dialog: DialogInterface?, which: Int) {
            fragment.vm.deleteAccount(reason, password, code)
        }
    }
}
