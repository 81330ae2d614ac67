/*
 * Shows a dashboard of count tiles, seat usage and subscription status, either embedded in
 * HomeFragment or as its own navigation destination. onViewCreated gets a fragment-scoped
 * ConsoleThreadsViewModel and the activity-scoped HomeViewModel, labels the tiles, wires
 * pull-to-refresh and registers observers whose targets are the companion functions. loadIfScoped
 * starts a load only when the home scope is ready, and render turns a stats DTO, or null, into
 * tile text. The binding exists only between onCreateView and onDestroyView, so the callbacks that
 * use binding!! depend on running inside that window.
 */
package `in`.ralvito.staffnote.ui.console

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DashboardBinding
import app.ui.binding.KpiCardBinding
import util.DateFormatter
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.data.remote.dto.CompanyDto
import `in`.ralvito.staffnote.data.remote.dto.ConsoleStatsDto
import `in`.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto
import `in`.ralvito.staffnote.ui.home.HomeFragment
import `in`.ralvito.staffnote.ui.home.HomeViewModel
import app.session.SessionManager
import util.ViewUtils
import event.Resource
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class ConsoleFragment : ConsoleFragmentBase() {

    private lateinit var vm: ConsoleThreadsViewModel
    /**
     * Taken from the activity, so this instance is shared with every fragment in the same activity
     * that asks for HomeViewModel, including HomeFragment when it is the parent.
     */
    private lateinit var homeVm: HomeViewModel
    /**
     * Non-null only while the view exists; render returns early when it is null, while the other
     * paths assert it with !!.
     */
    private var binding: DashboardBinding? = null

    /**
     * Session store — supplies the cached subscription when the stats carry none.
     */
    @Inject lateinit var sessionManager: SessionManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        val b = DashboardBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vm = ViewModelProvider(this)[ConsoleThreadsViewModel::class.java]
        homeVm = ViewModelProvider(requireActivity())[HomeViewModel::class.java]

        // Decides both the inset handling and whether this fragment shows its own toolbar.
        val isHome = parentFragment is HomeFragment
        // Both inset flags are off when embedded and on when standalone.
        ViewUtils.applyWindowInsets(binding!!.root, !isHome, !isHome, null)
        if (isHome) {
            // Child of HomeFragment — parent owns the toolbar.
            binding!!.appBar.visibility = View.GONE
        } else {
            // Still a nav destination.
            binding!!.appBar.visibility = View.VISIBLE
            binding!!.toolbar.setNavigationOnClickListener(ConsoleClickListener(this, 0))
        }

        // Label KPI tiles once; values are applied by [render].
        binding!!.cardFour.label( R.string.feat_stats_threads, R.drawable.feat_ic_forum)
        binding!!.cardSix.label(  R.string.feat_stats_unread,  R.drawable.feat_ic_inbox)
        binding!!.cardFive.label(  R.string.feat_stats_today,   R.drawable.feat_ic_today)
        binding!!.cardOne.label(   R.string.feat_stats_active,          R.drawable.feat_ic_people)
        binding!!.cardThree.label( R.string.feat_stats_locked,          R.drawable.feat_ic_smartphone)
        binding!!.cardTwo.label(   R.string.feat_stats_deletion,        R.drawable.feat_ic_person_off)

        // When the scope is not ready no load starts, so the spinner is cleared here; otherwise
        // nothing else would stop it.
        binding!!.swipeRefresh.setOnRefreshListener {
            if (homeVm.isStaffReady()) vm.loadThreads(true)
            else binding!!.swipeRefresh.isRefreshing = false
        }

        // Observers are bound to viewLifecycleOwner, so they stop receiving updates once
        // onDestroyView has nulled the binding.
        vm.threads.observe(viewLifecycleOwner, ConsoleObserver(this, 0))
        vm.emptyEvent.observe(viewLifecycleOwner, ConsoleObserver(this, 1))
        vm.refreshEvent.observe(viewLifecycleOwner, ConsoleObserver(this, 2))
        vm.messageEvent.observe(viewLifecycleOwner, ConsoleObserver(this, 3))
        homeVm.selectedCompany.observe(viewLifecycleOwner, ConsoleObserver(this, 4))

        // Runs after the observers are registered, so the result of any load started here reaches
        // them.
        loadIfScoped()
    }

    companion object {
        // SwitchCallback (10) as pull-to-refresh listener: the same work as the swipeRefresh lambda.
        @JvmStatic fun onHomeStateChanged(f: ConsoleFragment) {
            // Same gate as the swipe lambda: refresh only with a ready scope, otherwise just stop
            // the spinner.
            if (f.homeVm.isStaffReady()) f.vm.loadThreads(true)
            else f.binding!!.swipeRefresh.isRefreshing = false
        }

        // ConsoleClickListener and ConsoleObserver call these.
        @JvmStatic fun onNavigateUpClicked(f: ConsoleFragment, view: View) = NavHostFragment.findNavController(f).navigateUp()
        @JvmStatic fun onRefreshClicked(f: ConsoleFragment, view: View) = f.vm.loadThreads(true)
        @JvmStatic fun renderStats(f: ConsoleFragment, stats: ConsoleStatsDto?) = f.render(stats)
        @JvmStatic fun onProgressVisibilityChanged(f: ConsoleFragment, shown: Boolean?) = ViewUtils.setVisible(f.binding!!.progress, shown == true)
        @JvmStatic fun onRefreshingChanged(f: ConsoleFragment, refreshing: Boolean?) { f.binding!!.swipeRefresh.isRefreshing = refreshing == true }
        @JvmStatic fun onErrorMessageChanged(f: ConsoleFragment, event: Resource<String>?) = with(f) {
            // When this returns null, no snackbar is shown.
            event?.getContentIfNotHandled()?.let { msg ->
                ViewUtils.showSnackbar(binding!!.root, msg, getString(R.string.feat_retry), ConsoleClickListener(this, 1))
            }
        }

        // Reload when the company changes; a switch drops the previously loaded stats first.
        @JvmStatic fun onCompanyChanged(f: ConsoleFragment, company: CompanyDto?) = with(f) {
            // Stats are cleared only when HomeViewModel reports a real switch, so a redelivered
            // company value keeps the current stats.
            if (homeVm.companyChanged()) {
                // Resetting the flag lets loadIfScoped below start a fresh non-forced load for the
                // new company.
                vm.started = false
                vm.threads.value = null
            }
            loadIfScoped()
        }
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped to release the view tree.
        binding = null
        super.onDestroyView()
    }

    // ─── Loading ──────────────────────────────────────────────────────────

    // Load once the home scope is ready; otherwise show the company hint and the empty placeholders.
    private fun loadIfScoped() {
        val scoped = homeVm.isStaffReady()
        // The subtitle hint is visible exactly when no scope is ready.
        ViewUtils.setVisible(binding!!.subtitle, !scoped)
        if (scoped) {
            // Skipped while vm.started is true, so recreating the view does not reload;
            // onCompanyChanged clears the flag.
            if (!vm.started) vm.loadThreads(false)
        } else {
            // Without a scope the tiles still get placeholders and the subscription falls back to
            // the session cache.
            render(null)
        }
    }

    // ─── Render ───────────────────────────────────────────────────────────

    /**
     * Applies the stats DTO to the dashboard tiles. Numeric cards fall back to a
     * placeholder when [stats] is null; the seats card shows "unknown" without a seat total;
     * the subscription card reads from [stats] and falls back to the subscription cached
     * on the active session.
     */
    private fun render(stats: ConsoleStatsDto?) {
        // The early return makes a call after onDestroyView do nothing instead of crashing.
        val b = binding ?: return

        // Numeric counters
        b.cardFour.value(stats?.threadsTotal)
        b.cardSix.value(stats?.unreadThreads)
        b.cardFive.value(stats?.messagesToday)
        b.cardOne.value(stats?.activeEmployees)
        b.cardThree.value(stats?.devicesLocked)
        b.cardTwo.value(stats?.pendingDeletionRequests)

        // Seats — zero when there are no stats.
        val used  = stats?.seatsUsed()  ?: 0
        val total = stats?.seatsTotal() ?: 0
        // A total of zero or less takes the unknown branch, which also avoids dividing by zero.
        if (total > 0) {
            b.valueOne.text = getString(R.string.feat_stats_seats_value, used, total)
            // For example, 7 of 8 seats gives 87.5, which rounds to 88; 12 of 10 gives 120, which
            // is capped at 100.
            val pct = minOf(100L, Math.round(used.toDouble() * 100 / total))
            b.linearProgress.setProgressCompat(pct.toInt(), true)
            b.linearProgress.visibility = View.VISIBLE
        } else {
            b.valueOne.text = getString(R.string.feat_stats_seats_unknown)
            b.linearProgress.setProgressCompat(0, false)
            // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift
            // between the two states.
            b.linearProgress.visibility = View.INVISIBLE
        }

        // Subscription — stats DTO first, cached session subscription as fallback.
        val sub = stats?.subscription ?: sessionManager.currentSession?.subscription
        renderSubscription(sub)
    }

    private fun renderSubscription(sub: SubscriptionStatusDto?) = with(binding!!) {
        // A null status and the literal "none" both lead to the same neutral state; a non-null
        // status goes to statusLabel.
        if (sub == null || sub.status == null || sub.status == "none") {
            // No active subscription row — show a neutral empty state.
            valueFour.text  = getString(R.string.feat_stats_sub_status,
                getString(R.string.feat_stats_sub_status_none))
            valueThree.text = getString(R.string.feat_stats_sub_none)
            valueTwo.visibility = View.GONE
        } else {
            valueFour.text = getString(R.string.feat_stats_sub_status,
                statusLabel(sub.status))

            // Show end date when the formatter yields one
            val endsLabel = DateFormatter.formatDate(requireContext(), sub.endsAt)
            // An empty formatter result both blanks and hides the end-date line.
            valueThree.text = if (endsLabel.isNotEmpty())
                getString(R.string.feat_stats_sub_ends, endsLabel)
            else ""
            valueThree.isVisible = endsLabel.isNotEmpty()

            val banner = sub.banner
            // The banner is shown only when its text is non-empty; otherwise a banner from a
            // previous render is hidden.
            if (banner != null && !banner.text.isNullOrEmpty()) {
                valueTwo.text = banner.text
                valueTwo.visibility = View.VISIBLE
            } else {
                valueTwo.visibility = View.GONE
            }
        }
    }

    /** Maps a backend subscription status code to a display string. */
    private fun statusLabel(status: String): String = when (status) {
        "active"    -> getString(R.string.feat_stats_sub_status_active)
        "trial"     -> getString(R.string.feat_stats_sub_status_trial)
        "grace"     -> getString(R.string.feat_stats_sub_status_grace)
        "suspended" -> getString(R.string.feat_stats_sub_status_suspended)
        "expired"   -> getString(R.string.feat_stats_sub_status_expired)
        else        -> getString(R.string.feat_stats_sub_status_none)
    }

    // ─── Helpers ──────────────────────────────────────────────────────────
    private fun KpiCardBinding.value(count: Int?) {
        // Digits are formatted with the default locale, so 42 renders in the device's numeral
        // style; a null count shows the placeholder string.
        value.text = count?.let { "%d".format(Locale.getDefault(), it) }
            ?: getString(R.string.feat_stats_placeholder)
    }

    private fun KpiCardBinding.label(@StringRes text: Int, @DrawableRes icon: Int) {
        label.setText(text)
        // this.icon is needed because the parameter named icon shadows the binding's icon view.
        this.icon.setImageResource(icon)
    }
}
