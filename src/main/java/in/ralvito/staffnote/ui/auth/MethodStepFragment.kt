/*
 * Shows the login-method choice for an identifier entered earlier, sharing the parent fragment's
 * view model, which supplies the identifier, the company and the loading state. The company's
 * login methods decide which of the three cards are visible. Before handing off to the view model,
 * each card click checks for a company code, a non-empty identifier and no running request.
 * Password publishes a LoginState to otpRequest, email OTP sends a code, and mobile OTP resolves
 * options. Observers on the identifier, company and loading values refresh the subtitle, the card
 * visibility and the enabled state.
 */
package `in`.ralvito.staffnote.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.PageLoginMethodBinding
import feedback.performAction
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.data.remote.dto.CompanyDto
import views.setVisible

/**
 * Login method step: shows a card for each login method the company offers
 * (password, email OTP, mobile OTP). The identifier, company and methods are read
 * from the parent fragment's [AuthViewModel].
 */
@AndroidEntryPoint
class MethodStepFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view hierarchy is not kept after
     * destruction.
     */
    private var _b: PageLoginMethodBinding? = null
    private val b get() = _b!!

    // Shared with the parent fragment.
    private val vm: MobileAuthViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _b = PageLoginMethodBinding.bind(inflater.inflate(R.layout.page_login_method, container, false))
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener gets this fragment and an index that sets it apart from the other
        // listeners of its class.
        b.cardPassword.setOnClickListener(MethodStepClickListener(this, 0))
        b.cardOtp.setOnClickListener(MethodStepClickListener(this, 1))
        b.cardSms.setOnClickListener(MethodStepClickListener(this, 2))
        b.backButton.setOnClickListener(MethodStepClickListener(this, 3))

        // Bound to the view lifecycle, so the observers stop before the binding is cleared.
        vm.identifier.observe(viewLifecycleOwner, MethodStepObserver(this, 0))
        vm.company.observe(viewLifecycleOwner, MethodStepObserver(this, 1))
        vm.loading.observe(viewLifecycleOwner, MethodStepObserver(this, 2))
    }

    override fun onDestroyView() { _b = null; super.onDestroyView() }

    // ── Actions ───────────────────────────────────────────────────────────────

    private fun onPasswordMethodClicked(view: View) {
        view.performAction(3)
        val companyCode = vm.getCompanyCode()
        val identifier  = vm.getIdentifier()
        // All three card handlers use the same guard, so a missing company code, an empty
        // identifier or a running request makes the click do nothing.
        if (companyCode != null && identifier.isNotEmpty() && !vm.isLoading()) {
            // Falls back to "password" when no company is loaded or the company gives no method.
            val method = vm.company.value?.loginMethodOrDefault() ?: "password"
            // Makes no call here; the password route starts by setting otpRequest on the shared
            // view model.
            vm.otpRequest.value = LoginState(
                companyCode, 2, identifier, method,
                "email", "", null, 0L,
            )
        }
    }

    private fun onEmailOtpClicked(view: View) {
        view.performAction(3)
        val companyCode = vm.getCompanyCode()
        val identifier  = vm.getIdentifier()
        if (companyCode != null && identifier.isNotEmpty() && !vm.isLoading()) {
            vm.sendEmailOtp(companyCode, identifier, "email", null)
        }
    }

    private fun onMobileOtpClicked(view: View) {
        view.performAction(3)
        // Only resolves the mobile options here; this handler sends no code.
        if (vm.getCompanyCode() != null && vm.getIdentifier().isNotEmpty() && !vm.isLoading()) {
            vm.resolveMobileOptions()
        }
    }

    private fun onBackClicked(view: View) {
        view.performAction(3)
        // Back is handled by the shared view model, not by this fragment's navigation.
        vm.goBack()
    }

    // ── Observers ─────────────────────────────────────────────────────────────

    private fun onMethodSubtitleChanged(s: String?) = renderSubtitle()

    /**
     * A company change affects both the company name in the subtitle and which cards are visible.
     */
    private fun onCompanyLoaded(dto: CompanyDto?) {
        renderSubtitle(); renderCards()
    }

    /** Disables every card while busy and dims the OTP cards. */
    private fun onBusyChanged(busy: Boolean?) {
        // A null value counts as not busy.
        val locked = busy == true
        b.cardPassword.isEnabled = !locked
        b.cardOtp.isEnabled      = !locked
        b.cardSms.isEnabled      = !locked
        // Only the OTP cards are dimmed; the password card is just disabled.
        b.cardOtp.alpha          = if (locked) 0.6f else 1f
        b.cardSms.alpha          = if (locked) 0.6f else 1f
    }

    /** Shows each card only when the company's login methods include it. */
    private fun renderCards() {
        // A method missing from the list hides its card, so an empty list hides all three.
        b.cardPassword.setVisible("password" in vm.getLoginMethods())
        b.cardOtp.setVisible("email_otp" in vm.getLoginMethods())
        b.cardSms.setVisible("mobile_otp" in vm.getLoginMethods())
    }

    private fun renderSubtitle() {
        val id = vm.getIdentifier()
        // With no company loaded, the subtitle shows an empty company name.
        val co = vm.company.value?.displayName().orEmpty()
        b.subtitle.text = getString(R.string.login_method_subtitle, id, co)
    }

    companion object {
        // Forwarders for the Java listener classes.
        @JvmStatic
        fun onPasswordMethodClicked(fragment: MethodStepFragment, view: View) = fragment.onPasswordMethodClicked(view)
        @JvmStatic
        fun onEmailOtpClicked(fragment: MethodStepFragment, view: View) = fragment.onEmailOtpClicked(view)
        @JvmStatic
        fun onMobileOtpClicked(fragment: MethodStepFragment, view: View) = fragment.onMobileOtpClicked(view)
        @JvmStatic
        fun onBackClicked(fragment: MethodStepFragment, view: View) = fragment.onBackClicked(view)
        @JvmStatic
        fun onMethodSubtitleChanged(fragment: MethodStepFragment, s: String?) = fragment.onMethodSubtitleChanged(s)
        @JvmStatic
        fun onCompanyLoaded(fragment: MethodStepFragment, dto: CompanyDto?) = fragment.onCompanyLoaded(dto)
        @JvmStatic
        fun onBusyChanged(fragment: MethodStepFragment, busy: Boolean?) = fragment.onBusyChanged(busy)
    }
}
