/*
 * A password-change screen that checks three text fields on the device, then passes the current
 * and new passwords to ChangePasswordViewModel and reacts to its LiveData. The toolbar, save
 * button and keyboard action use ChangePasswordClickListener and AuthEditorActionListener, and the
 * view model's streams use ChangePasswordObserver, each built with the fragment and an integer
 * code. These helpers reach the private handlers through the companion's static bridges. The
 * binding exists only between onCreateView and onDestroyView. The event handlers read their
 * payload through getContentIfNotHandled and return early when the binding is gone.
 */
package `in`.ralvito.staffnote.ui.settings

import util.AccessibilityUtils
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import `in`.ralvito.staffnote.ui.auth.AuthEditorActionListener
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import event.Resource
import databinding.ChangePasswordBinding
import `in`.ralvito.staffnote.R
import util.ViewUtils

@AndroidEntryPoint
class ChangePasswordFragment : ChangePasswordFragmentBase() {

    /**
     * Nullable so the view hierarchy is released in onDestroyView; every binding!! assumes the
     * view currently exists.
     */
    private var binding: ChangePasswordBinding? = null
    private lateinit var vm: ChangePasswordViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ChangePasswordBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing the fragment as owner scopes the view model to the fragment, not to its view.
        vm = ViewModelProvider(this).get(ChangePasswordViewModel::class.java)

        ViewUtils.applyWindowInsets(binding!!.root, true, true, null)

        binding!!.toolbar.setTitle(R.string.feat_pw_title)
        binding!!.toolbar.setNavigationOnClickListener(ChangePasswordClickListener(this, 0))

        binding!!.saveButton.setOnClickListener(ChangePasswordClickListener(this, 1))

        // Only the confirm field is wired to submit from the keyboard; the other fields get no
        // editor-action listener here.
        binding!!.confirmInput.setOnEditorActionListener(AuthEditorActionListener(this, 9))

        clearErrorOnEdit()

        // Observing with the view lifecycle owner detaches these observers when the view is
        // destroyed.
        vm.loading.observe(getViewLifecycleOwner(), ChangePasswordObserver(this, 0))
        vm.successEvent.observe(getViewLifecycleOwner(), ChangePasswordObserver(this, 1))
        vm.dialogEvent.observe(getViewLifecycleOwner(), ChangePasswordObserver(this, 2))
        vm.errorEvent.observe(getViewLifecycleOwner(), ChangePasswordObserver(this, 3))
    }

    private fun clearErrorOnEdit() {
        val b = binding!!
        clearErrorOnEdit(b.currentInput, b.currentLayout)
        clearErrorOnEdit(b.newInput, b.newLayout)
        clearErrorOnEdit(b.confirmInput, b.confirmLayout)
    }

    private fun onBackClicked(v: View?) {
        androidx.navigation.fragment.NavHostFragment.findNavController(this)
            .navigateUp()
    }

    private fun onSubmitClicked(v: View?) {
        AccessibilityUtils.performFeedback(v, 3)
        submit()
    }

    private fun onEditorDone(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submit()
            return true
        }
        return false
    }

    private fun onLoadingChanged(isLoading: Boolean?) {
        // A null value counts as not loading.
        val loading = isLoading == true
        ViewUtils.setVisible(binding!!.progress, loading)
        // Disabling the button and all inputs while loading blocks a second submit and edits
        // during the request.
        binding!!.saveButton.isEnabled = !loading
        binding!!.currentInput.isEnabled = !loading
        binding!!.newInput.isEnabled = !loading
        binding!!.confirmInput.isEnabled = !loading
    }

    private fun onSaveResult(result: Resource<*>?) {
        // Only a true payload leads to the steps below; false, null or a payload already handed
        // out does nothing.
        val success = result?.getContentIfNotHandled() as Boolean?
        if (success == true) {
            val b = binding ?: return
            AccessibilityUtils.confirmFeedback(b.saveButton)
            ViewUtils.hideKeyboard(b.saveButton)
            Toast.makeText(requireContext(), R.string.feat_pw_success, Toast.LENGTH_SHORT).show()
            androidx.navigation.fragment.NavHostFragment.findNavController(this)
                .navigateUp()
        }
    }

    /**
     * Shows the message under the current-password field, then focuses that field and opens the
     * keyboard for a retry.
     */
    private fun onCurrentPasswordError(result: Resource<*>?) {
        val message = result?.getContentIfNotHandled() as String?
        if (message != null) {
            val b = binding ?: return
            AccessibilityUtils.rejectFeedback(b.saveButton)
            b.currentLayout.error = message
            b.currentInput.requestFocus()
            ViewUtils.showKeyboard(b.currentInput)
        }
    }

    /**
     * Any other request error goes to a snackbar on the root view, with no field marked.
     */
    private fun onRequestError(result: Resource<*>?) {
        val message = result?.getContentIfNotHandled() as String?
        if (message != null) {
            val b = binding ?: return
            AccessibilityUtils.rejectFeedback(b.saveButton)
            ViewUtils.showSnackbar(b.root, message, null, null)
        }
    }

    /**
     * All checks run, with no early return, so several fields can show errors at once. For
     * example, current "", new "abc" and confirm "abd" set all three errors.
     */
    private fun submit() {
        val current = text(binding!!.currentInput.text)
        val newPass = text(binding!!.newInput.text)
        val confirm = text(binding!!.confirmInput.text)

        // Old errors are cleared first so that only the problems from this attempt remain.
        binding!!.currentLayout.error = null
        binding!!.newLayout.error = null
        binding!!.confirmLayout.error = null

        var valid = true

        if (current.isEmpty()) {
            binding!!.currentLayout.error =
                getString(R.string.feat_pw_error_current)
            valid = false
        }
        // The same-as-current check runs only when the length is at least 8. For example, current
        // "password1" with new "password1" gives the "same" error, while new "pass" gives only the
        // "short" error.
        if (newPass.length < 8) {
            binding!!.newLayout.error = getString(R.string.feat_pw_error_short)
            valid = false
        } else if (newPass == current) {
            binding!!.newLayout.error = getString(R.string.feat_pw_error_same)
            valid = false
        }
        // Compared against the new password even when that password failed its own check.
        if (confirm != newPass) {
            binding!!.confirmLayout.error =
                getString(R.string.feat_pw_error_mismatch)
            valid = false
        }

        val b = binding!!
        if (!valid) {
            AccessibilityUtils.rejectFeedback(b.saveButton)
            return
        }
        // Reached only when every check passed; the keyboard is hidden before the view model call.
        ViewUtils.hideKeyboard(b.saveButton)
        vm.changePassword(current, newPass)
    }

    companion object {
        // ChangePasswordClickListener and ChangePasswordObserver call these
        @JvmStatic fun onEditorAction(f: ChangePasswordFragment, v: TextView?, actionId: Int, event: KeyEvent?) = f.onEditorDone(v, actionId, event)
        @JvmStatic fun navigateBack(f: ChangePasswordFragment, v: View?) = f.onBackClicked(v)
        @JvmStatic fun onSubmitClick(f: ChangePasswordFragment, v: View?) = f.onSubmitClicked(v)
        @JvmStatic fun setLoading(f: ChangePasswordFragment, isLoading: Boolean?) = f.onLoadingChanged(isLoading)
        @JvmStatic fun handleSaveResult(f: ChangePasswordFragment, result: Resource<*>?) = f.onSaveResult(result)
        @JvmStatic fun handleCurrentPasswordError(f: ChangePasswordFragment, result: Resource<*>?) = f.onCurrentPasswordError(result)
        @JvmStatic fun handleRequestError(f: ChangePasswordFragment, result: Resource<*>?) = f.onRequestError(result)

        /**
         * Null text becomes an empty string, so a null current field counts as empty.
         */
        private fun text(cs: CharSequence?): String {
            return cs?.toString() ?: ""
        }

        /**
         * Each text change clears that field's error, whether typed or set in code, so an error
         * stays only until the user edits that field.
         */
        private fun clearErrorOnEdit(input: EditText, layout: com.google.android.material.textfield.TextInputLayout) {
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    layout.error = null
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }
}
