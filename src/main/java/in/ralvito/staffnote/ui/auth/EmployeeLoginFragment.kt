/*
 * Hosts the employee login flow: a header showing the chosen company, a non-swipeable pager of
 * login steps, and the move to the OTP or password screen. On view creation it seeds the shared
 * MobileAuthViewModel with a company taken from the navigation arguments. It then observes the
 * step, company, login options, loading, error and OTP request data through companion entry
 * points. Step changes move the pager and recompute the "step X of Y" label, and a company change
 * repaints the header and also recomputes the steps. EmployeeStepFragment reads the same ViewModel
 * from its parent fragment, so navigation stays here while the steps only update state.
 */
package `in`.ralvito.staffnote.ui.auth

import util.AccessibilityUtils
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import config.AppFlags
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.core.network.ApiConfig
import `in`.ralvito.staffnote.core.network.ApiException
import `in`.ralvito.staffnote.data.remote.dto.CompanyDto
import util.ViewUtils
import app.ui.binding.FragmentEmployeeLoginBinding
import java.util.Arrays

/** Host shell: company header + step pager + centralized navigation. */
@AndroidEntryPoint
class EmployeeLoginFragment : HiltEmployeeLoginFragment() {

    /**
     * Cleared in onDestroyView, so every method that uses it with !! must run only while the view
     * exists.
     */
    private var binding: FragmentEmployeeLoginBinding? = null
    private var vm: MobileAuthViewModel? = null
    /**
     * Guards the one-time logo reveal. It starts true when saved state is restored and a company
     * is already known, so a recreated view does not replay the animation.
     */
    private var logoShown = false
    /**
     * Stays false until the first renderStep, which jumps straight to its page; every later step
     * change smooth-scrolls.
     */
    private var pagerPositioned = false

    /** Without company selection the welcome page is skipped and the flow starts at the employee step. */
    private val firstStep = if (!AppFlags.COMPANY_SELECTION_ENABLED) 1 else 0

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, b: Bundle?): android.view.View =
        i.inflate(R.layout.fragment_employee_login, c, false).also { binding = FragmentEmployeeLoginBinding.bind(it) }

    override fun onDestroyView() {
        // Runs before binding is nulled because it needs the pager reference.
        binding!!.pager.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(v: android.view.View, s: Bundle?) {
        super.onViewCreated(v, s)
        vm = ViewModelProvider(this)[MobileAuthViewModel::class.java]
        ViewUtils.applyInsets(binding!!.root, true, true, null)
        logoShown = s != null && vm!!.company.value != null

        // 1) Company comes from nav args; without company selection it falls back to MML.
        val safe = getArguments()?.let { EmployeeLoginFragmentArgs.fromBundle(it) }
        val code = safe?.companyCode
        // Only a code that is non-blank after trimming spaces and control characters counts, and
        // the trimmed value is what the ViewModel stores.
        if (code != null && !code.trim { it <= ' ' }.isEmpty()) {
            // splitMethods turns the comma list into method names, so "mobile_otp,password"
            // becomes two entries.
            vm!!.setCompany(code.trim { it <= ' ' }, safe!!.companyName, safe.companyLogo, safe.companyLoginMethod, splitMethods(safe.companyLoginMethods))
        } else if (!AppFlags.COMPANY_SELECTION_ENABLED) {
            // A fixed default company code is used when there is no selection screen, with name,
            // logo and methods left null.
            vm!!.setCompany("MML", null, null, null, null)
        }

        binding!!.toolbar.setNavigationOnClickListener { onBack() }

        // 2) Pager — swipe disabled, navigation is owned by the ViewModel.
        val adapter = EmployeeStepPagerAdapter(this, firstStep)
        binding!!.pager.setAdapter(adapter)
        binding!!.pager.setUserInputEnabled(false)
        // Keeps pages beyond the visible one attached, four minus the adapter's step offset, so
        // switching steps does not recreate their fragments.
        binding!!.pager.setOffscreenPageLimit(4 - adapter.stepOffset)
        // Swallow page up/down and move home/end keys so the pager can't be scrolled by keyboard.
        val rv = binding!!.pager.getChildAt(0)
        if (rv != null) {
            rv.setOnKeyListener(EmployeeLoginKeyListener())
        }

        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(getViewLifecycleOwner(), DispatchBackPressedCallback(this, 0))

        // 3) Observe VM → drive the pager + chrome + centralized navigation.
        vm!!.step.observe(getViewLifecycleOwner(), EmployeeLoginObserver(this, 0))
        vm!!.company.observe(getViewLifecycleOwner(), EmployeeLoginObserver(this, 1))
        // Company / mobile option changes re-render the step progress (the flow length depends on them).
        vm!!.company.observe(getViewLifecycleOwner(), EmployeeLoginObserver(this, 2))
        vm!!.mobileOptions.observe(getViewLifecycleOwner(), EmployeeLoginObserver(this, 3))
        vm!!.loading.observe(getViewLifecycleOwner(), EmployeeLoginObserver(this, 4))
        vm!!.loginError.observe(getViewLifecycleOwner(), EmployeeLoginObserver(this, 5))
        vm!!.otpRequest.observe(getViewLifecycleOwner(), EmployeeLoginObserver(this, 6))
    }

    // EmployeeLoginKeyListener and EmployeeLoginObserver call these.
    companion object {
        @JvmStatic fun onBackPressed(f: EmployeeLoginFragment) = f.onBack()
        // Returning true consumes page up/down and move home/end; every other key passes through.
        @JvmStatic fun isNavigationKey(view: View?, keyCode: Int, event: KeyEvent?) = keyCode == 123 || keyCode == 122 || keyCode == 92 || keyCode == 93
        @JvmStatic fun onStepChanged(f: EmployeeLoginFragment, st: Int?) = f.renderStep(st)
        @JvmStatic fun showCompany(f: EmployeeLoginFragment, company: CompanyDto?) = f.renderCompany(company)
        /**
         * Both ignore their argument and re-render the current step, because the step total
         * depends on the company and the login methods.
         */
        @JvmStatic fun onCompanyLoaded(f: EmployeeLoginFragment, company: CompanyDto?) = f.renderStep(f.vm!!.getStep())
        @JvmStatic fun onLoginMethodsChanged(f: EmployeeLoginFragment, options: List<*>?) = f.renderStep(f.vm!!.getStep())
        /**
         * A null value is treated as not loading.
         */
        @JvmStatic fun onLoadingChanged(f: EmployeeLoginFragment, l: Boolean?) = ViewUtils.setVisible(f.binding!!.loadingOverlay, l ?: false)
        @JvmStatic fun onNavigate(f: EmployeeLoginFragment, state: LoginState?) = f.navigate(state)
        /**
         * Null errors are ignored, so clearing the error leaves the last snackbar alone; focus is
         * cleared before the message shows.
         */
        @JvmStatic fun onErrorChanged(f: EmployeeLoginFragment, error: ApiException?) = with(f) {
            if (error != null) {
                val b = binding
                if (b != null) {
                    AccessibilityUtils.clearFocus(b.root)
                    ViewUtils.showSnackbar(binding!!.root, error.getUserMessage(requireContext()), null, null)
                }
            }
        }
    }

    /** Back lets the VM unwind to the previous step first; otherwise leaves the screen. */
    private fun onBack() {
        ViewUtils.hideKeyboard(binding!!.root)
        // goBack returning true means the ViewModel moved to an earlier step, so the screen stays
        // open.
        if (vm!!.goBack()) return
        NavHostFragment.findNavController(this).navigateUp()
    }

    private fun renderCompany(c: CompanyDto?) {
        if (c == null) {
            // Resetting this lets the next resolved company replay the reveal.
            logoShown = false
            binding!!.companyName.setText(R.string.app_name)
            // Cancels any pending logo load so it cannot later overwrite the default icon.
            Glide.with(this).clear(binding!!.companyLogo)
            binding!!.companyLogo.setImageResource(R.drawable.ic_logo)
            // Restores full size and opacity in case revealLogo left the view at its 0.6 scale and
            // zero alpha start.
            binding!!.companyLogo.setScaleX(1f); binding!!.companyLogo.setScaleY(1f); binding!!.companyLogo.setAlpha(1f)
            return
        }
        binding!!.companyName.setText(c.displayName())
        if (c.hasLogo()) {
            Glide.with(this).load(ApiConfig.rewriteUrl(c.logoUrl)).placeholder(R.drawable.bg_logo_placeholder).error(R.drawable.ic_logo).transition(DrawableTransitionOptions.withCrossFade()).centerCrop().into(binding!!.companyLogo)
        } else binding!!.companyLogo.setImageResource(R.drawable.ic_logo)
        if (!logoShown) { logoShown = true; revealLogo() }
    }

    /** Logo reveal animation, fired once on first resolve. */
    private fun revealLogo() {
        val logo = binding!!.companyLogo
        // The start values are applied before the animation begins, so the first frame does not
        // flash the full logo.
        logo.setScaleX(0.6f); logo.setScaleY(0.6f); logo.setAlpha(0f)
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(logo, View.SCALE_X, 0.6f, 1f),
                ObjectAnimator.ofFloat(logo, View.SCALE_Y, 0.6f, 1f),
                ObjectAnimator.ofFloat(logo, View.ALPHA, 0f, 1f)
            )
            duration = 420
            // An overshoot tension of 1.4 grows the logo slightly past full size before it settles
            // at 1.
            interpolator = OvershootInterpolator(1.4f)
        }.start()
        AccessibilityUtils.announce(logo)
    }

    /**
     * Moves the pager to the given step and updates the step label and progress bar.
     * The number of steps depends on whether the company is preset and on the available login methods.
     */
    private fun renderStep(st: Int?) {
        val step = st ?: 0
        // With company selection disabled firstStep is 1, so step 1 maps to page 0; negative
        // results clamp to 0.
        val page = Math.max(0, step - firstStep)                                                                    // 0-based step within the flow
        if (binding!!.pager.getCurrentItem() != page) binding!!.pager.setCurrentItem(page, pagerPositioned)
        pagerPositioned = true

        val nav = vm!!
        // The company-picking page counts as a done step when the company was not preset.
        var current = if (!nav.companyResolved) 1 else 0
        if (step >= 1) current++
        if (step >= 2 && nav.getLoginMethods().size >= 2) current++
        val progress = Math.max(1, if (step >= 3) current + 1 else current)

        // Example: an unresolved company with two methods gives 2+1 = 3, while a resolved company
        // with only "mobile_otp" gives 1+0+1 = 2.
        var total = if (nav.companyResolved) 1 else 2
        if (nav.getLoginMethods().size >= 2) total++
        val methods = nav.getLoginMethods()
        // A lone mobile_otp method, or being on step 3, adds the OTP step to the total.
        if ((methods.size == 1 && "mobile_otp" == methods[0]) || nav.getStep() == 3) total++

        if (binding!!.stepProgress.getMax() != total) { binding!!.stepProgress.setMax(total) }
        binding!!.stepLabel.text = getString(R.string.login_step_of, progress, total)
        binding!!.stepProgress.setProgressCompat(progress, true)
        binding!!.stepProgress.setContentDescription(getString(R.string.cd_step_progress) + ": " + progress + "/" + total)
    }

    private fun navigate(state: LoginState?) {
        if (state == null) return
        val masked = state.masked
        val identifier = state.identifier
        ViewUtils.hideKeyboard(binding!!.root)
        val nav = NavHostFragment.findNavController(this)
        val companyCode = state.companyCode
        // Route 1 opens the OTP screen with a 120-second wait; any other route opens the password
        // screen.
        if (state.route == 1) {
            val a = OtpFragmentArgs.Builder().setCompanyCode(companyCode).setIdentifier(identifier).setPurpose("login")
            // A null channel throws here instead of reaching the argument builder.
            val channel = state.channel ?: throw IllegalArgumentException("Argument \"channel\" is marked as non-null but was passed a null value.")
            // An empty masked value is passed on as null.
            a.setChannel(channel).setRequestId(state.requestId).setMasked(if (masked.isEmpty()) null else masked).setMobileKey(state.mobileKey).setWaitSeconds(120)
            nav.navigate(R.id.action_employee_login_to_otp, a.build().toBundle())
        } else {
            val args = PasswordFragmentArgs.Builder().setCompanyCode(companyCode).setIdentifier(identifier).setLoginMethod(state.loginMethod).build()
            nav.navigate(R.id.action_employee_login_to_password, args.toBundle())
        }
    }

    private fun splitMethods(s: String?): List<String?>? {
        // Null or blank input yields null rather than an empty list.
        if (s == null || s.trim().isEmpty()) return null
        // Splits on commas and drops trailing empty entries without trimming the rest. So
        // "password,mobile_otp," gives two entries, while "a, b" keeps the leading space in " b".
        // The returned list is fixed-size.
        return Arrays.asList<String?>(*s.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
    }
}
