/*
 * Shows a locked-device screen whose texts come from navigation arguments, with fallbacks when the
 * device name or last-seen time is blank. Email and phone contact buttons appear only for
 * non-blank values, and a self-release button appears only when its flag and both identifiers are
 * present. Clicks and LiveData updates reach the private handlers through the companion's static
 * functions, each listener or observer being built with this fragment and an integer. Self-release
 * asks OtpViewModel for a release code. Its loading flag disables buttons, and its result either
 * opens the OTP screen or shows an error snackbar.
 */
package `in`.ralvito.staffnote.ui.auth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.DeviceLockedBinding
import util.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralvito.staffnote.NavGraphDirections
import `in`.ralvito.staffnote.R
import util.AccessibilityUtils
import app.common.ApiResult

@AndroidEntryPoint
class DeviceLockedFragment : DeviceLockedBaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! access assumes the view
     * currently exists.
     */
    private var binding: DeviceLockedBinding? = null
    private lateinit var vm: OtpViewModel
    private lateinit var args: DeviceLockedFragmentArgs

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DeviceLockedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy
        // while it lives on, for example on the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vm = ViewModelProvider(this).get(OtpViewModel::class.java)

        ViewUtils.applyInsets(binding!!.root, true, true, null)

        args = DeviceLockedFragmentArgs.fromBundle(arguments ?: Bundle())

        val contactEmail = args.contactEmail
        val contactPhone = args.contactPhone

        // openEmail builds this same formatted message as the email body, so both show the device
        // name first and the last-seen time second.
        binding!!.message.text = getString(
            R.string.locked_message,
            nonEmpty(args.deviceName, getString(R.string.locked_unknown_device)),
            nonEmpty(args.lastSeen, getString(R.string.locked_unknown_time))
        )

        binding!!.deviceName.text = nonEmpty(args.deviceName, getString(R.string.locked_unknown_device))
        binding!!.lastSeen.text = nonEmpty(args.lastSeen, getString(R.string.locked_unknown_time))

        binding!!.lockIcon.contentDescription = getString(R.string.cd_lock_icon)

        // Blank counts as missing, so a whitespace-only email hides its button. noContactText
        // shows only when both contact buttons are hidden.
        val hasEmail = !contactEmail.isNullOrBlank()
        val hasPhone = !contactPhone.isNullOrBlank()

        ViewUtils.setVisible(binding!!.contactEmailButton, hasEmail)
        ViewUtils.setVisible(binding!!.contactPhoneButton, hasPhone)
        ViewUtils.setVisible(binding!!.noContactText, !hasEmail && !hasPhone)

        if (hasEmail) {
            // hasEmail guarantees non-null here. The listener receives the untrimmed value, and
            // onEmailClicked trims it before use.
            binding!!.contactEmailButton.text = getString(R.string.locked_contact_email, contactEmail!!.trim())
            binding!!.contactEmailButton.setOnClickListener(DeviceLockedDialogListener(this, contactEmail, 0))
        }
        if (hasPhone) {
            binding!!.contactPhoneButton.text = getString(R.string.locked_contact_phone, contactPhone!!.trim())
            binding!!.contactPhoneButton.setOnClickListener(DeviceLockedDialogListener(this, contactPhone, 1))
        }

        // Only null is rejected for companyCode and identifier, so empty strings still enable
        // self-release.
        val canSelfRelease = args.selfRelease &&
                args.companyCode != null &&
                args.identifier != null

        ViewUtils.setVisible(binding!!.releaseButton, canSelfRelease)
        // The listener is attached even when the button is hidden; visibility alone keeps it
        // unreachable.
        binding!!.releaseButton.setOnClickListener(DeviceLockedButtonListener(this, 0))
        binding!!.backToLoginButton.setOnClickListener(DeviceLockedButtonListener(this, 1))
        binding!!.tryAgainButton.setOnClickListener(DeviceLockedButtonListener(this, 2))

        vm.loading.observe(viewLifecycleOwner, DeviceLockedObserver(this, 0))
        vm.verifyResult.observe(viewLifecycleOwner, DeviceLockedObserver(this, 1))
    }

    // DeviceLockedButtonListener, DeviceLockedDialogListener and DeviceLockedObserver call these.
    companion object {
        @JvmStatic fun onPrimaryButtonClick(f: DeviceLockedFragment, v: View) = with(f) {
            onSelfReleaseClicked(v)
        }
        @JvmStatic fun onSecondaryButtonClick(f: DeviceLockedFragment, v: View) = with(f) {
            onBackToLoginClicked(v)
        }
        @JvmStatic fun onTertiaryButtonClick(f: DeviceLockedFragment, v: View) = with(f) {
            onTryAgainClicked(v)
        }
        @JvmStatic fun onPrimaryValueClick(f: DeviceLockedFragment, address: String, view: View) = f.onEmailClicked(address, view)
        @JvmStatic fun onSecondaryValueClick(f: DeviceLockedFragment, number: String, view: View) = f.onPhoneClicked(number, view)

        @JvmStatic fun onFlagChanged(f: DeviceLockedFragment, it: Boolean?) = with(f) {
            onSubmittingChanged(it)
        }

        @JvmStatic fun onResult(f: DeviceLockedFragment, it: ApiResult?) = with(f) {
            onReleaseCodeSent(it)
        }
    }

    private fun onSelfReleaseClicked(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        // toString would render a null argument as "null", but canSelfRelease keeps this button
        // hidden in that case.
        vm.sendDeviceReleaseCode(args.companyCode.toString(), args.identifier.toString())
    }

    private fun onBackToLoginClicked(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        val nav = NavHostFragment.findNavController(this)
        // navigateUp returns false when nothing can be popped, for example when this screen is the
        // start destination. In that case the global action opens the role picker.
        if (!nav.navigateUp()) {
            nav.navigate(NavGraphDirections.actionGlobalRolePicker())
        }
    }

    private fun onTryAgainClicked(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        // Unlike back-to-login, this navigates without the nav.navigateUp() check.
        val nav = NavHostFragment.findNavController(this)
        nav.navigate(NavGraphDirections.actionGlobalRolePicker())
    }

    private fun onSubmittingChanged(submitting: Boolean?) {
        // A null value counts as not submitting, so the progress bar stays hidden and the buttons
        // stay enabled until the flag is true.
        val s = submitting == true
        ViewUtils.setVisible(binding!!.progress, s)
        // Back-to-login stays enabled during a request, so the user can still leave.
        binding!!.releaseButton.isEnabled = !s
        binding!!.tryAgainButton.isEnabled = !s
    }

    private fun onReleaseCodeSent(r: ApiResult?) {
        // A null result, such as before any request, is ignored.
        if (r == null) return

        val err = r.error

        // Success is checked before OTP, so a result flagged both ways neither navigates nor shows
        // a message.
        if (r.isSuccess) {
            return
        }

        if (r.isOtpRequired) {
            // The OTP screen gets the same company code and identifier plus the "device_release"
            // string.
            val bundle = OtpFragmentArgs.Builder(
                args.companyCode.toString(),
                args.identifier.toString(),
                "device_release"
            ).build().toBundle()
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_device_locked_to_otp, bundle, null)
            return
        }

        // An error is shown only for a result that is neither success nor OTP-required. With no
        // error object, nothing visible happens.
        if (err != null) {
            AccessibilityUtils.clearFocus(binding!!.root)
            ViewUtils.showSnackbar(binding!!.root, err.getUserMessage(requireContext()), null, null)
        }
    }

    private fun onEmailClicked(address: String, view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        openEmail(address.trim())
    }

    private fun onPhoneClicked(number: String, view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        openDialer(number.trim())
    }

    private fun openDialer(number: String) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. If
        // no app handles it, a toast is shown instead.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ViewUtils.showToast(binding!!.root, R.string.locked_no_app)
        }
    }

    private fun openEmail(address: String) {
        // ACTION_SENDTO with a mailto URI targets email apps and prefills the subject and the
        // locked message as body.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")).apply {
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.locked_email_subject))
            putExtra(Intent.EXTRA_TEXT, getString(
                R.string.locked_message,
                nonEmpty(args.deviceName, getString(R.string.locked_unknown_device)),
                nonEmpty(args.lastSeen, getString(R.string.locked_unknown_time))
            ))
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ViewUtils.showToast(binding!!.root, R.string.locked_no_app)
        }
    }

    private fun nonEmpty(value: String?, fallback: String): String {
        // Blank or null values fall back, so "   " becomes the fallback text and "  Pixel "
        // becomes "Pixel".
        return if (value.isNullOrBlank()) fallback else value.trim()
    }
}
