/*
 * Lets the employee type an identifier and submit it for lookup, as one page of the login pager.
 * It takes the MobileAuthViewModel from its parent fragment, so identifier, company, loading,
 * error and step state are shared with the host. Clicks and keyboard actions enter through
 * companion functions into onEventRouter or onEditorAction, and both can end in submit, which
 * checks the input before calling resolve. Observers repaint the subtitle, the field error and the
 * button state, and schedule a delayed task when this step becomes active.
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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import config.AppFlags
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.core.network.ApiException
import `in`.ralvito.staffnote.data.remote.dto.CompanyDto
import util.ViewUtils
import viewbinding.FragmentEmployeeStepBinding
import java.util.Collections

/**
 * Login step that collects the employee identifier and submits it for resolution.
 */
@AndroidEntryPoint
class EmployeeStepFragment : HiltEmployeeStepFragment() {

    /**
     * Null after onDestroyView, so callbacks arriving later must check it.
     */
    private var binding: FragmentEmployeeStepBinding? = null
    private var vm: MobileAuthViewModel? = null

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, b: Bundle?): View =
        i.inflate(R.layout.page_login_employee, c, false).also { binding = FragmentEmployeeStepBinding.bind(it) }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        // Uses the parent's scope rather than this fragment's, so it is the same instance the host
        // observes.
        vm = ViewModelProvider(requireParentFragment())[MobileAuthViewModel::class.java]

        // Prefill the last used identifier while the field is still empty.
        val last = vm!!.getIdentifier()
        // Only fills an empty field, so text already present, such as text restored after
        // recreation, is not overwritten.
        if (!last.isEmpty() && binding!!.employeeInput.getText() != null && binding!!.employeeInput.getText()!!.length == 0) binding!!.employeeInput.setText(last)

        binding!!.employeeInput.setOnEditorActionListener(AuthEditorActionListener(this, 1))
        binding!!.continueButton.setOnClickListener(EmployeeStepClickListener(this, 0))
        // Hidden when company selection is off, though its listener is still attached.
        binding!!.changeCompanyButton.setVisibility(if (AppFlags.COMPANY_SELECTION_ENABLED) View.VISIBLE else View.GONE)
        binding!!.changeCompanyButton.setOnClickListener(EmployeeStepClickListener(this, 1))

        vm!!.company.observe(getViewLifecycleOwner(), EmployeeStepStateObserver(this, 0))
        vm!!.notFoundError.observe(getViewLifecycleOwner(), EmployeeStepStateObserver(this, 1))
        vm!!.loading.observe(getViewLifecycleOwner(), EmployeeStepStateObserver(this, 2))
        vm!!.step.observe(getViewLifecycleOwner(), EmployeeStepStateObserver(this, 3))
    }

    private fun onEventRouter(v: View): Boolean {
        val id = v.getId()
        if (id == R.id.continue_button) {
            // Both buttons give the same feedback kind before acting.
            AccessibilityUtils.performFeedback(v, 3)
            submit(); return true
        } else if (id == R.id.change_company_button) {
            AccessibilityUtils.performFeedback(v, 3)
            ViewUtils.hideKeyboard(binding!!.employeeInput)
            val vm = vm!!
            // A preset company came with the navigation arguments, so changing it means leaving
            // the login host entirely.
            if (vm.companyResolved) { NavHostFragment.findNavController(requireParentFragment()).navigateUp(); return true }
            // Company was picked on this screen: clear it and go back to the first step
            vm.mobileOptions.setValue(Collections.emptyList()); vm.selectedMobileKey = null; vm.company.setValue(null); vm.step.setValue(0); return true
        }
        // Any other view is left unhandled.
        return false
    }

    private fun onCompanyChanged(data: CompanyDto?) {
        // A null company renders the subtitle with an empty name.
        val name = if (data == null) "" else data.displayName().toString()
        binding!!.subtitle.setText(getString(R.string.login_employee_subtitle, name))
    }
    private fun onIdentifierError(data: ApiException?) {
        // Null does not clear the field error; that happens on submit or when step 1 becomes
        // active.
        if (data == null) return
        val message = data.getUserMessage(requireContext())
        binding!!.employeeInputLayout.setError(message)
        AccessibilityUtils.clearFocus(binding!!.root)
    }
    private fun onLoadingChanged(data: Boolean?) {
        // Null counts as not loading, which keeps the button enabled.
        binding!!.continueButton.setEnabled(!(data == true))
    }
    private fun onStepChanged(data: Int?) {
        if (data != null && data == 1) {
            // A pending not-found error is kept, so it stays visible when the user returns to this
            // step.
            if (vm!!.notFoundError.getValue() == null) binding!!.employeeInputLayout.setError(null)
            // Runs 250 ms later, after the page change.
            binding!!.employeeInput.postDelayed(app.database.tx.TaskRunner(15, this), 250)
        }
    }
    private fun onEditorAction(tv: TextView?, action: Int, event: KeyEvent?): Boolean {
        if (action == EditorInfo.IME_ACTION_NEXT || action == EditorInfo.IME_ACTION_DONE) { submit(); return true }
        return false
    }

    private fun submit() {
        // Surrounding whitespace is dropped, so "  E123 " is submitted as "E123".
        val typed = if (binding!!.employeeInput.getText() == null) "" else binding!!.employeeInput.getText().toString().trim()
        // Blank input never reaches the ViewModel; the error is shown and focus is cleared
        // instead.
        if (typed.isEmpty()) {
            binding!!.employeeInputLayout.setError(getString(R.string.login_employee_error_empty))
            AccessibilityUtils.clearFocus(binding!!.root)
            return
        }
        binding!!.employeeInputLayout.setError(null)
        ViewUtils.hideKeyboard(binding!!.employeeInput)
        vm!!.resolve(typed)
    }
    companion object {
        // AuthEditorActionListener (kind 1), EmployeeStepClickListener and EmployeeStepStateObserver call these
        @JvmStatic fun onEditorAction(f: EmployeeStepFragment, tv: TextView?, action: Int, event: KeyEvent?) = f.onEditorAction(tv, action, event)
        @JvmStatic fun onContinueClicked(f: EmployeeStepFragment, v: View) { f.onEventRouter(v) }
        @JvmStatic fun onChangeCompanyClicked(f: EmployeeStepFragment, v: View) { f.onEventRouter(v) }
        @JvmStatic fun onCompanyNameChanged(f: EmployeeStepFragment, data: CompanyDto?) = f.onCompanyChanged(data)
        @JvmStatic fun onErrorChanged(f: EmployeeStepFragment, data: ApiException?) = f.onIdentifierError(data)
        @JvmStatic fun onSubmittingChanged(f: EmployeeStepFragment, data: Boolean?) = f.onLoadingChanged(data)
        @JvmStatic fun onStepActive(f: EmployeeStepFragment, data: Int?) = f.onStepChanged(data)
        /**
         * The view may be gone or paused by the time this delayed call runs, so the keyboard is
         * shown only while the fragment is bound and resumed.
         */
        @JvmStatic fun onFocusDelayed(f: EmployeeStepFragment) { if (f.binding != null && f.isResumed) ViewUtils.showKeyboard(f.binding!!.employeeInput) }
    }
}
