/*
 * Shows a searchable, paged list of employees for the console, either embedded in the home screen
 * or as its own destination with a toolbar. onCreateView builds a SearchListBinding by hand from
 * the inflated layout. onViewCreated then wires the adapter, scroll paging, swipe refresh, the
 * empty state, debounced search and the LiveData observers, and starts the first load. List,
 * paging and query state live in a fragment-scoped ConsoleViewModel, while an activity-scoped
 * HomeViewModel supplies staff readiness, super admin status and the selected company. Observers,
 * the dialog listener and the editor listener call back through the companion's static functions,
 * which take the fragment as their first argument.
 */
package `in`.ralvito.staffnote.ui.console

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.view.KeyEvent
import `in`.ralvito.staffnote.ui.auth.AuthEditorActionListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.data.remote.dto.CompanyDto
import `in`.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto
import `in`.ralvito.staffnote.ui.home.HomeFragment
import `in`.ralvito.staffnote.ui.home.HomeViewModel
import javax.inject.Inject
import app.ui.binding.SearchListBinding
import errors.ErrorReporter
import util.ViewUtils
import navigation.NavigationExtensions
import app.session.SessionManager
import util.LoadMoreScrollListener
import event.Resource
import include.ListEmptyStateBinding

@AndroidEntryPoint
class ConsoleEmployeesFragment : ConsoleEmployeesFragmentBase() {

    /**
     * Injected by Hilt and read only by canUnlock, which runs from onViewCreated, after injection
     * has happened.
     */
    @Inject lateinit var sessionManager: SessionManager

    /**
     * Set only between onCreateView and onDestroyView, so every binding!! below must run while the
     * view exists.
     */
    private var binding: SearchListBinding? = null
    private lateinit var adapter: EmployeeListAdapter
    /**
     * Assigned in onViewCreated; onSearchTextChanged checks whether it is initialized before
     * touching it.
     */
    private lateinit var vm: ConsoleViewModel
    private lateinit var homeVm: HomeViewModel
    /**
     * Main-looper handler that carries the pending debounced search; onDestroyView removes that
     * callback so it cannot fire after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runnable that applies the search, posted with a delay after each edit and run at once on the
     * keyboard search action.
     */
    private val applySearch = app.database.tx.TaskRunner(22, this)

    /**
     * Needs both a current session and the profile permission; with no session the result is
     * false, so the adapter is built without unlock ability.
     */
    private fun canUnlock(): Boolean {
        val session = sessionManager.currentSession
        return session != null && session.profile.canUnlockDevices()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view: View = inflater.inflate(R.layout.fragment_console_employees, container, false)

        // Each lookup records its id first so a missing view can be reported by name
        var missingId = R.id.appBar
        // A successful pass returns the root straight out of onCreateView. Any failed lookup
        // leaves the block with missingId naming that view: if recycler is absent, missingId is
        // still R.id.recycler when the report below is built.
        run {
            val appBar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBar) ?: return@run
            missingId = R.id.emptyState
            val emptyStateView = ViewBindings.findChildViewById<View>(view, R.id.emptyState) ?: return@run
            val emptyState = ListEmptyStateBinding.bind(emptyStateView)
            missingId = R.id.moreProgress
            val moreProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.moreProgress) ?: return@run
            missingId = R.id.progress
            val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress) ?: return@run
            missingId = R.id.recycler
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler) ?: return@run
            missingId = R.id.searchInput
            val searchInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.searchInput) ?: return@run
            missingId = R.id.searchLayout
            // searchLayout is only required to exist; it is not kept in the binding.
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.searchLayout) ?: return@run
            missingId = R.id.swipeRefresh
            val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefresh) ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar) ?: return@run

            // Assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            val root = view as LinearLayout
            binding = SearchListBinding(
                root,
                appBar,
                emptyState,
                moreProgress,
                progress,
                recycler,
                searchInput,
                swipeRefresh,
                toolbar
            )
            return root
        }
        // Reached only after a failed lookup; returning null leaves the fragment with no view, so
        // onViewCreated does not run.
        ErrorReporter.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        // The pending search is dropped first, then the recycler lets go of the adapter, which
        // outlives the view in its field, before the binding is cleared.
        handler.removeCallbacks(applySearch)
        binding?.recycler?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // vm belongs to this fragment, so it keeps list state across view recreation; homeVm
        // belongs to the activity and is shared with other screens.
        vm = ViewModelProvider(this)[ConsoleViewModel::class.java]
        homeVm = ViewModelProvider(requireActivity())[HomeViewModel::class.java]

        // Hosted means embedded in HomeFragment; both inset flags are on only when the fragment
        // stands alone, and only then is its own app bar shown.
        val hosted = parentFragment is HomeFragment
        ViewUtils.applyWindowInsets(binding!!.root, !hosted, !hosted, null)

        if (hosted) {
            binding!!.appBar.visibility = View.GONE
        } else {
            binding!!.appBar.visibility = View.VISIBLE
            binding!!.toolbar.setNavigationOnClickListener { navigateBack() }
        }

        // Read once per view creation, so a change of permission reaches the adapter only when the
        // view is rebuilt.
        val unlockAllowed = canUnlock()
        adapter = EmployeeListAdapter(this, unlockAllowed)

        binding!!.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recycler.adapter = adapter
        // Reaching the end of the scroll asks the view model for the next page.
        binding!!.recycler.addOnScrollListener(LoadMoreScrollListener { vm.loadMore() })
        binding!!.swipeRefresh.setOnRefreshListener { reloadOnRefresh() }

        binding!!.emptyState.icon.setImageResource(R.drawable.feat_ic_people)
        binding!!.emptyState.title.setText(R.string.feat_employees_empty_title)
        binding!!.emptyState.subtitle.setText(R.string.feat_employees_empty_subtitle)

        setupSearch()
        observe()
        // Runs after the observers are attached, so the results of the first load reach the UI.
        loadIfScoped()
    }

    private fun loadIfScoped() {
        // Loads nothing until staff data is ready; when vm.exhausted is already set, the list is
        // left as it is and onResume polls it instead.
        if (homeVm.isStaffReady() && !vm.exhausted) {
            vm.loadEmployees(false, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Skip the first resume; later ones refresh an already loaded list
        if (resumedOnce && vm.exhausted && homeVm.isStaffReady()) {
            vm.pollListForUpdates()
        }
        resumedOnce = true
    }

    private var resumedOnce = false

    private fun setupSearch() {
        // Restores the query after view recreation; it runs before the watcher is attached, so
        // restoring it does not post a search.
        if (vm.searchQuery.isNotEmpty()) {
            binding!!.searchInput.setText(vm.searchQuery)
        }

        binding!!.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Apply the query only once typing pauses
                handler.removeCallbacks(applySearch)
                handler.postDelayed(applySearch, SEARCH_DEBOUNCE_MS)
            }
        })

        // Kind 6 routes the keyboard action to onSearchEditorAction through the companion.
        binding!!.searchInput.setOnEditorActionListener(AuthEditorActionListener(this, 6))
    }

    fun onEmployeeClick(item: EmployeeSummaryDto) {
        vm.onEmployeeClick(item)
    }

    fun onUnlockClick(item: EmployeeSummaryDto) {
        // Falls back from name to code to a generic label; name "" with code "E12" shows "E12".
        val displayName = when {
            !item.name.isNullOrEmpty() -> item.name
            item.code != null -> item.code
            else -> getString(R.string.feat_unknown)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.feat_employees_unlock_confirm_title)
            .setMessage(getString(R.string.feat_employees_unlock_confirm_body, displayName))
            .setPositiveButton(R.string.feat_employees_unlock, `in`.ralvito.staffnote.ui.auth.ConfirmDialogListener(this, item, 1))
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun observe() {
        // Observers use viewLifecycleOwner, so they stop before onDestroyView clears the binding
        // and are re-attached, with current values delivered again, on each new view.
        vm.employees.observe(viewLifecycleOwner, ConsoleEmployeesObserver(this, 0))
        vm.initialLoading.observe(viewLifecycleOwner, ConsoleEmployeesObserver(this, 1))
        vm.refreshing.observe(viewLifecycleOwner, ConsoleEmployeesObserver(this, 2))
        vm.loadingMore.observe(viewLifecycleOwner, ConsoleEmployeesObserver(this, 3))
        vm.selectedIds.observe(viewLifecycleOwner, ConsoleEmployeesObserver(this, 4))
        vm.errorMessage.observe(viewLifecycleOwner, ConsoleEmployeesObserver(this, 5))
        vm.stats.observe(viewLifecycleOwner, ConsoleEmployeesObserver(this, 6))
        vm.company.observe(viewLifecycleOwner, ConsoleEmployeesObserver(this, 7))
        homeVm.selectedCompany.observe(viewLifecycleOwner, ConsoleEmployeesObserver(this, 8))
    }

    private fun submitEmployees(list: List<EmployeeSummaryDto>?) {
        adapter.submitList(list)
        val hasItems = !list.isNullOrEmpty()
        val initialLoading = vm.initialLoading.value == true
        val exhausted = vm.exhausted
        // The empty state shows only when there are no items, no initial load is running and
        // vm.exhausted is set; an empty list while exhausted is false stays hidden.
        binding!!.emptyState.root.visibility = if (hasItems || initialLoading || !exhausted) View.GONE else View.VISIBLE
    }

    private fun updateLoading(loading: Boolean?) {
        // A null value counts as false; while loading, the empty state is forced hidden so it does
        // not sit beside the spinner.
        ViewUtils.setVisible(binding!!.progress, loading == true)
        if (loading == true) {
            binding!!.emptyState.root.visibility = View.GONE
        }
    }

    private fun updateRefreshing(shown: Boolean?) {
        binding!!.swipeRefresh.isRefreshing = shown == true
    }

    private fun updateMoreProgress(shown: Boolean?) {
        ViewUtils.setVisible(binding!!.moreProgress, shown == true)
    }

    private fun updateSelectedIds(ids: Set<Int>?) {
        val a = adapter
        a.selectedIds = ids ?: emptySet<Int>()
        // Passing a null payload rebinds every row so the selection marks update across the whole
        // list.
        a.notifyItemRangeChanged(0, a.itemCount, null)
    }

    private fun showError(event: Resource<String>?) {
        // Nothing is shown when the event is null or getContentIfNotHandled returns null; the
        // retry action calls vm.refresh without the staff-readiness check that reloadOnRefresh
        // makes.
        val message = event?.getContentIfNotHandled() ?: return
        ViewUtils.showSnackbar(
            binding!!.root,
            message,
            getString(R.string.feat_retry),
            View.OnClickListener { vm.refresh() }
        )
    }

    private fun showInfoMessage(event: Resource<String>?) {
        val message = event?.getContentIfNotHandled() ?: return
        ViewUtils.showMessage(message, binding!!.root)
    }

    private fun handleThreadOpen(event: Resource<Int>?) {
        val threadId = event?.getContentIfNotHandled() ?: return
        openThread(threadId)
    }

    /**
     * LiveData also delivers the current company when the view starts, so this runs on every view
     * creation, not only on a change. Only super admins get a list reset, and only for a company
     * other than the one the list was loaded for, so a rotation keeps the loaded list.
     */
    private fun onCompanyChanged(company: CompanyDto?) {
        if (homeVm.isSuperAdmin() && company != vm.loadedCompany) {
            vm.loadedCompany = company
            vm.resetList()
        }
        loadIfScoped()
    }

    private fun openThread(threadId: Int) {
        // A thread-open that arrives while the fragment is not resumed is not navigated.
        if (!isResumed) return
        val args = Bundle().apply {
            putInt(ARG_THREAD_ID, threadId)
        }
        // The source destination must be the one holding this fragment: homeFragment when
        // embedded, consoleEmployeesFragment when standalone.
        val hosted = parentFragment is HomeFragment
        NavigationExtensions.navigateSafely(
            NavHostFragment.findNavController(this),
            if (hosted) R.id.homeFragment else R.id.consoleEmployeesFragment,
            R.id.consoleThreadFragment,
            args
        )
    }

    private fun navigateBack() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    private fun reloadOnRefresh() {
        // SwipeRefreshLayout shows its own spinner on a swipe, so when staff data is not ready the
        // spinner is cleared by hand instead of refreshing.
        if (homeVm.isStaffReady()) {
            vm.refresh()
        } else {
            binding!!.swipeRefresh.isRefreshing = false
        }
    }

    private fun onSearchEditorAction(v: TextView, actionId: Int): Boolean =
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            handler.removeCallbacks(applySearch)
            applySearch.run()
            ViewUtils.hideKeyboard(v)
            true
        } else false

    companion object {
        /**
         * The dialog and button arguments are ignored; confirming always unlocks the given item.
         */
        @JvmStatic fun confirmUnlock(f: ConsoleEmployeesFragment, item: EmployeeSummaryDto, dialog: android.content.DialogInterface, which: Int) = f.vm.onUnlockEmployee(item)
        @JvmStatic fun onSearchTextChanged(f: ConsoleEmployeesFragment) {
            // Returns silently if the view is gone or vm is not yet set; null text becomes "" and
            // "  ann " is sent as "ann".
            val v = f.binding ?: return
            if (!f::vm.isInitialized) return
            f.vm.onSearchChanged(v.searchInput.text?.toString().orEmpty().trim())
        }
        private const val ARG_THREAD_ID = "threadId"
        /**
         * The search is applied only after 350 ms pass with no further edit, since each edit
         * reposts applySearch.
         */
        private const val SEARCH_DEBOUNCE_MS = 350L

        // Static entry points of ConsoleEmployeesObserver, ConsoleEmployeesClickListener and SwitchCallback (9).
        @JvmStatic fun submitEmployees(f: ConsoleEmployeesFragment, list: List<EmployeeSummaryDto>?) = f.submitEmployees(list)
        @JvmStatic fun updateLoading(f: ConsoleEmployeesFragment, loading: Boolean?) = f.updateLoading(loading)
        @JvmStatic fun updateRefreshing(f: ConsoleEmployeesFragment, shown: Boolean?) = f.updateRefreshing(shown)
        @JvmStatic fun updateMoreProgress(f: ConsoleEmployeesFragment, shown: Boolean?) = f.updateMoreProgress(shown)
        @JvmStatic fun updateSelectedIds(f: ConsoleEmployeesFragment, ids: Set<Int>?) = f.updateSelectedIds(ids)
        @JvmStatic fun showError(f: ConsoleEmployeesFragment, event: Resource<String>?) = f.showError(event)
        @JvmStatic fun showInfoMessage(f: ConsoleEmployeesFragment, event: Resource<String>?) = f.showInfoMessage(event)
        @JvmStatic fun handleThreadOpen(f: ConsoleEmployeesFragment, event: Resource<Int>?) = f.handleThreadOpen(event)
        @JvmStatic fun onCompanyChanged(f: ConsoleEmployeesFragment, company: CompanyDto?) = f.onCompanyChanged(company)
        @JvmStatic fun onRetryClick(f: ConsoleEmployeesFragment, view: View) = f.vm.refresh()
        @JvmStatic fun navigateBack(f: ConsoleEmployeesFragment, view: View) = f.navigateBack()
        @JvmStatic fun reloadOnRefresh(f: ConsoleEmployeesFragment) = f.reloadOnRefresh()
        // AuthEditorActionListener (kind 6)
        @JvmStatic fun onSearchEditorAction(f: ConsoleEmployeesFragment, v: TextView, actionId: Int, event: KeyEvent?) = f.onSearchEditorAction(v, actionId)
    }
}
