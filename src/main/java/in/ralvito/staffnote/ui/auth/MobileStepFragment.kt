/*
 * A login step where the user picks one of several masked phone options and asks for a code by
 * SMS. Its view model is shared with the parent fragment, and the step observes that model's
 * identifier, option list and loading state. Each time the option list arrives, the radio buttons
 * are rebuilt and the saved key is checked again. Checking a button writes that button's key back
 * to the view model, and sending reads the key and passes it to sendEmailOtp.
 */
package `in`.ralvito.staffnote.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.ui.binding.FragmentMobileBinding
import util.ViewUtils
import com.google.android.material.radiobutton.MaterialRadioButton
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.data.remote.dto.MobileOptionDto
import util.AccessibilityUtils

@AndroidEntryPoint
class MobileStepFragment : MobileStepBaseFragment() {

    /**
     * The view model belongs to the parent fragment, so selectedMobileKey, companyCode and the
     * option list outlive this view and are shared with the parent.
     */
    private val vm: MobileAuthViewModel by viewModels({ requireParentFragment() })
    private var _binding: FragmentMobileBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops view references, because the fragment instance can outlive its view.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        binding.mobileOptions.setOnCheckedChangeListener(MobileStepCheckListener(this, 0))
        vm.identifier.observe(viewLifecycleOwner, MobileStepObserver(this, 0))
        binding.sendCodeButton.setOnClickListener(MobileStepClickListener(this, 0))
        binding.backButton.setOnClickListener(MobileStepClickListener(this, 1))
        vm.mobileOptions.observe(viewLifecycleOwner, MobileStepObserver(this, 1))
        vm.loading.observe(viewLifecycleOwner, MobileStepObserver(this, 2))
    }

    // MobileStepClickListener, MobileStepCheckListener and MobileStepObserver call these.
    companion object {
        @JvmStatic fun onSendClick(f: MobileStepFragment, it: View) = with(f) {
            AccessibilityUtils.performFeedback(it, 3)
            send()
        }
        @JvmStatic fun onBackClick(f: MobileStepFragment, it: View) = with(f) {
            AccessibilityUtils.performFeedback(it, 3)
            vm.goBack()
        }
        @JvmStatic fun onOptionChecked(f: MobileStepFragment, group: RadioGroup, id: Int) = f.onChecked()
        @JvmStatic fun onRenderOptionsChecked(f: MobileStepFragment, group: RadioGroup, id: Int) = f.onChecked()
        @JvmStatic fun onSubtitleChanged(f: MobileStepFragment, identifier: String?) = f.renderSubtitle()

        @JvmStatic fun onOptionsChanged(f: MobileStepFragment, opts: List<MobileOptionDto>?) = with(f) {
            renderOptions(opts)
            renderSubtitle()
        }

        @JvmStatic fun onLoadingChanged(f: MobileStepFragment, isLoading: Boolean?) = with(f) {
            // A null loading value counts as not loading, so both buttons stay enabled until true
            // arrives.
            binding.sendCodeButton.isEnabled = isLoading != true
            binding.backButton.isEnabled = isLoading != true
        }
    }

    private fun renderOptions(options: List<MobileOptionDto>?) {
        val group = binding.mobileOptions
        // Prefers the key kept in the view model and falls back to the checked button's tag, so a
        // rebuild keeps the user's choice.
        val savedKey = vm.selectedMobileKey ?: selectedKey()

        // The listener is detached so that clearing and re-checking buttons does not reach
        // onChecked and overwrite selectedMobileKey.
        group.setOnCheckedChangeListener(null)
        group.removeAllViews()

        // Checks the option matching the saved key, otherwise the first one
        var firstId = -1
        options?.forEach { opt ->
            val key = opt.keyOrDefault()
            val b = MaterialRadioButton(requireContext()).apply {
                id = View.generateViewId()
                tag = key
                text = opt.maskedOrEmpty()
                minHeight = resources.getDimensionPixelSize(R.dimen.touch_target)
            }
            group.addView(b, RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            ))
            // With keys A, B, C and a saved key of B, A first sets firstId, then B replaces it,
            // and C leaves it alone; B ends up checked. If no key matches, A stays checked, and if
            // keys repeat, the last match wins.
            if (firstId == -1 || savedKey == key) firstId = b.id
        }

        // A null or empty list leaves nothing checked.
        if (firstId != -1) group.check(firstId)
        group.setOnCheckedChangeListener(MobileStepCheckListener(this, 1))
        binding.mobileError.isVisible = false
    }

    private fun onChecked() {
        binding.mobileError.isVisible = false
        vm.selectedMobileKey = selectedKey()
    }

    private fun selectedKey(): String? {
        val id = binding.mobileOptions.checkedRadioButtonId
        // A value of -1 means that no button is checked.
        if (id == -1) return null
        val tag = binding.mobileOptions.findViewById<View?>(id)?.tag
        return tag?.toString()
    }

    private fun renderSubtitle() {
        val options = vm.mobileOptions.value
        // A null list counts as several options, so the plural strings are used.
        val isSingle = options?.size == 1
        binding.title.setText(if (isSingle) R.string.login_mobile_title_one else R.string.login_mobile_title)
        binding.subtitle.text = if (isSingle)
            getString(R.string.login_mobile_subtitle_one, vm.getIdentifier())
        else
            getString(R.string.login_mobile_subtitle, vm.getIdentifier())
    }

    private fun send() {
        // With nothing chosen, the step shows the error, announces it for accessibility and stops
        // before sending.
        var selected = selectedKey() ?: run {
            binding.mobileError.setText(R.string.login_mobile_error_choose)
            ViewUtils.setVisible(binding.mobileError, true)
            AccessibilityUtils.announceError(binding.root)
            return
        }

        val company = vm.companyCode ?: return
        val id = vm.getIdentifier()
        // Returns silently when the identifier is empty or a request is still loading, so no
        // second request starts while one is in flight.
        if (id.isEmpty() || vm.isLoading) return

        // Stored before the request so that a later rebuild of the options re-checks this key.
        vm.selectedMobileKey = selected
        vm.sendEmailOtp(company, id, "sms", selected)
    }
}
