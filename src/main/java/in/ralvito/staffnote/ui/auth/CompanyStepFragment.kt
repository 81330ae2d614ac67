/*
 * First login step, where the user enters a company code. It uses the MobileAuthViewModel scoped
 * to the parent fragment and prefills the field from the last saved code. The button or the
 * keyboard's Next/Done action calls submit. submit checks the input locally, marks the view model
 * as loading and clears its pending error, then runs a ChatWorker with the code through the
 * AuthManager, which passes the result to vm.onCompanyResult. Observers on loading, pendingError
 * and step then update the button and the field's error through the companion functions.
 */
package `in`.ralvito.staffnote.ui.auth

import util.AccessibilityUtils
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthManager
import `in`.ralvito.staffnote.ui.chat.ChatWorker
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.core.network.ApiException
import `in`.ralvito.staffnote.databinding.PageLoginCompanyBinding
import app.session.SessionStore
import util.ViewUtils

/**
 * Login step where the user enters their company code.
 */
@AndroidEntryPoint
class CompanyStepFragment : Fragment() {

    private lateinit var vm: MobileAuthViewModel
    private var binding: PageLoginCompanyBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.page_login_company, container, false).let { view ->
            binding = PageLoginCompanyBinding.bind(view)
            binding!!.root
        }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Shares [AuthViewModel] with the parent fragment. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireParentFragment throws if this fragment has no parent.
        vm = ViewModelProvider(requireParentFragment()).get(MobileAuthViewModel::class.java)
        // Prefill from the last saved code, but only into an empty field.
        SessionStore.nonEmptyOrNull((vm.localStore as SessionStore).prefs.getString("last_company_code", null))?.let { last ->
            if (binding!!.companyInput.text?.isEmpty() == true) binding!!.companyInput.setText(last)
        }

        binding!!.companyInput.setOnEditorActionListener(AuthEditorActionListener(this, 0))

        binding!!.continueButton.setOnClickListener {
            AccessibilityUtils.performFeedback(it, 3)
            submit()
        }

        // These observers use viewLifecycleOwner, so they stop when the view is destroyed.
        vm.loading.observe(viewLifecycleOwner, CompanyStepObserver(this, 0))
        vm.pendingError.observe(viewLifecycleOwner, CompanyStepObserver(this, 1))
        vm.step.observe(viewLifecycleOwner, CompanyStepObserver(this, 2))
    }

    // AuthEditorActionListener (kind 0) and CompanyStepObserver call these.
    companion object {
        // Pressing the keyboard's "Next" or "Done" action also submits.
        @JvmStatic fun onEditorAction(f: CompanyStepFragment, v: TextView?, actionId: Int, event: KeyEvent?) = with(f) {
            // Returning true consumes the action; any other action id returns false and gets the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                submit()
                true
            } else false
        }

        @JvmStatic fun onLoadingChanged(f: CompanyStepFragment, loading: Boolean?) = with(f) {
            // A null value counts as not loading, so the button stays enabled.
            binding!!.continueButton.isEnabled = loading != true
        }
        @JvmStatic fun onCompanyResult(f: CompanyStepFragment, error: ApiException?) = with(f) {
            // A non-null error is announced for accessibility and shown on the input layout with
            // its user-facing message; null clears the field's error.
            if (error != null) {
                AccessibilityUtils.announceError(binding!!.root)
                binding!!.companyInputLayout.error = error.getUserMessage(requireContext())
            } else {
                binding!!.companyInputLayout.error = null
            }
        }
        @JvmStatic fun onErrorCleared(f: CompanyStepFragment, step: Int?) = with(f) {
            // Only step 0 clears the error; any other step, or null, leaves it.
            if (step == 0) binding!!.companyInputLayout.error = null
        }
    }

    private fun submit() {
        // Null text becomes an empty string. Input with only whitespace is empty after trim and is
        // rejected below.
        val code = binding!!.companyInput.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) {
            binding!!.companyInputLayout.error = getString(R.string.login_company_error_empty)
            AccessibilityUtils.announceError(binding!!.root)
            return
        }
        binding!!.companyInputLayout.error = null
        ViewUtils.hideKeyboard(binding!!.companyInput)
        // Validate the code unless a request is already running.
        val companyCode = code.trim()
        if (companyCode.isNotEmpty() && !vm.isLoading()) {
            // Set before the request starts, so observers of loading and pendingError react at
            // once; a second submit meanwhile is stopped by the isLoading check.
            vm.loading.value = true
            vm.pendingError.value = null
            // This cast throws if authGateway is not an AuthManager.
            val authManager = vm.authGateway as AuthManager
            authManager.execute({ vm.onCompanyResult(it) }, ChatWorker(8, authManager, companyCode))
        }
    }
}
