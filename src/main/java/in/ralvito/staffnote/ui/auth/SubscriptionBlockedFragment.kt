/*
 * Shows a blocking screen with Retry and Log out, backed by a fragment-scoped OtpViewModel.
 * onViewCreated registers a back-press callback tied to the view lifecycle, wires both buttons and
 * observes loading, status and logout results. The companion functions take the fragment and
 * update its views. Retry calls refreshStatus, whose finished result either shows its error in a
 * snackbar or resets the message; Log out calls logout, and any finished logout result opens the
 * role picker.
 */
package `in`.ralvito.staffnote.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralvito.staffnote.R
import util.AccessibilityUtils
import util.ViewUtils

/** Blocks the app while the company subscription is expired or suspended: Retry or Log out; back closes the app. */
@AndroidEntryPoint
class SubscriptionBlockedFragment : HiltSubscriptionBlockedFragmentBase() {

    private lateinit var vm: OtpViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        inflater.inflate(R.layout.fragment_subscription_blocked, container, false)

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        vm = ViewModelProvider(this)[OtpViewModel::class.java]
        ViewUtils.applyInsets(view, true, true, null)
        // Registered with the view lifecycle owner, so the callback is removed when this view is
        // destroyed and never outlives it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, DispatchBackPressedCallback(this, 2))
        ViewCompat.requireViewById<View>(view, R.id.logoutButton).setOnClickListener(SubscriptionBlockedClickListener(this, 0))
        ViewCompat.requireViewById<View>(view, R.id.retryButton).setOnClickListener(SubscriptionBlockedClickListener(this, 1))
        vm.loading.observe(viewLifecycleOwner, SubscriptionBlockedObserver(this, 0))
        vm.statusResult.observe(viewLifecycleOwner, SubscriptionBlockedObserver(this, 1))
        vm.logoutResult.observe(viewLifecycleOwner, SubscriptionBlockedObserver(this, 2))
    }

    companion object {
        @JvmStatic
        fun relayLogoutClick(fragment: SubscriptionBlockedFragment, view: View) {
            AccessibilityUtils.performFeedback(view, 3)
            fragment.vm.logout()
        }

        @JvmStatic
        fun relayRetryClick(fragment: SubscriptionBlockedFragment, view: View) {
            AccessibilityUtils.performFeedback(view, 3)
            fragment.vm.refreshStatus()
        }

        @JvmStatic
        fun relayLoadingState(fragment: SubscriptionBlockedFragment, loading: Boolean?) {
            val root = fragment.view ?: return
            val busy = loading == true
            ViewUtils.setVisible(ViewCompat.requireViewById<View>(root, R.id.progress), busy)
            // While loading is true neither Retry nor Log out can be pressed.
            ViewCompat.requireViewById<View>(root, R.id.retryButton).isEnabled = !busy
            ViewCompat.requireViewById<View>(root, R.id.logoutButton).isEnabled = !busy
        }

        @JvmStatic
        fun relayStatus(fragment: SubscriptionBlockedFragment, result: ApiResult?) {
            result ?: return
            val root = fragment.view ?: return
            if (result.isLoading) return
            val error = result.error
            if (error != null) {
                ViewUtils.showSnackbar(root, error.getUserMessage(fragment.requireContext()), null, null)
                return
            }
            // A successful status check only resets the message text; the screen itself stays
            // shown.
            ViewCompat.requireViewById<TextView>(root, R.id.message).setText(R.string.subscription_blocked_message)
        }

        @JvmStatic
        fun relayRoleRedirect(fragment: SubscriptionBlockedFragment, result: ApiResult?) {
            // Any finished result navigates, whether or not it carries an error; only null and
            // in-progress results are ignored.
            if (result == null || result.isLoading) return
            fragment.view ?: return
            androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
                .navigate(SubscriptionBlockedFragmentDirections.actionGlobalRolePicker())
        }
    }
}
