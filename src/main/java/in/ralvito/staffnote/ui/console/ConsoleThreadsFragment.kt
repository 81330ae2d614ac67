package `in`.ralvito.staffnote.ui.console

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import `in`.ralvito.staffnote.ui.auth.AuthEditorActionListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import util.LoadMoreScrollListener
import event.Resource
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FilterChipsBinding
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.data.remote.dto.CompanyDto
import `in`.ralvito.staffnote.data.remote.dto.ConsoleThreadDto
import `in`.ralvito.staffnote.data.remote.dto.DepartmentDto
import `in`.ralvito.staffnote.ui.home.HomeFragment
import `in`.ralvito.staffnote.ui.home.HomeViewModel
import navigation.NavigationExtensions
import util.AccessibilityUtils
import util.ViewUtils

/**
 * Console threads list.
 *
 *  * Reloads when `HomeViewModel.selectedCompany` changes.
 *  * Tap a row → opens `consoleThreadFragment`.
 */
@AndroidEntryPoint
class ConsoleThreadsFragment : BaseConsoleThreadsFragment() {

    /**
     * Stays false through the first onResume, so only later resumes refresh the unread count.
     */
    private var resumedOnce = false

    private lateinit var adapter: ConsoleThreadsAdapter

    /**
     * Opens the thread from whichever destination hosts this list: the home screen when embedded
     * in HomeFragment, otherwise the standalone threads screen.
     */
    fun onThreadClick(item: ConsoleThreadDto) {
        val args = Bundle()
        args.putInt("threadId", item.id)
        val inHome = parentFragment is HomeFragment
        val opened = NavigationExtensions.navigateSafely(
            NavHostFragment.findNavController(this),
            if (inHome) R.id.homeFragment else R.id.consoleThreadsFragment,
            R.id.consoleThreadFragment,
            args
        )
        // The local unread flag and the inbox badge change only when navigation actually happened
        // and the row had unread messages, so a blocked navigate never decrements the badge.
        if (opened && item.unreadForCompany > 0) {
            vm.clearConsoleThreadUnreadLocal(item.id)
            homeVm.decrementInboxBadge()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list ViewModel is scoped to this fragment, while HomeViewModel is the activity-wide
        // one shared with the home screen.
        vm = ViewModelProvider(this)[ConsoleEmployeesViewModel::class.java]
        homeVm = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        val inHome = parentFragment is HomeFragment
        val b = binding!!
        // Insets are applied here only when the list stands alone, not when it is embedded in
        // HomeFragment.
        ViewUtils.applyWindowInsets(b.root, !inHome, !inHome, null)
        if (inHome) {
            b.appBar.visibility = View.GONE
        } else {
            b.appBar.visibility = View.VISIBLE
            b.toolbar.setNavigationOnClickListener { NavHostFragment.findNavController(this).navigateUp() }
        }
        adapter = ConsoleThreadsAdapter(this)
        b.recycler.layoutManager = LinearLayoutManager(requireContext())
        b.recycler.adapter = adapter
        b.recycler.addOnScrollListener(LoadMoreScrollListener { vm.loadMore() })
        b.swipeRefresh.setOnRefreshListener(::onPullToRefresh)
        b.emptyState.icon.setImageResource(R.drawable.feat_ic_inbox)
        b.emptyState.title.setText(R.string.feat_inbox_empty_title)
        b.emptyState.subtitle.setText(R.string.feat_inbox_empty_subtitle)
        setupFilters()
        observe()
        // This may do nothing yet; the selectedCompany observer calls it again once the staff
        // scope is ready.
        loadIfScoped()
    }

    /**
     * Loads the first page and the departments once the home scope is ready.
     */
    private fun loadIfScoped() {
        if (!homeVm.isStaffReady) return
        // Both onViewCreated and the company observer reach this point, so the first page is
        // requested only if it is neither loaded nor in flight.
        if (!vm.pageLoaded && !vm.isLoading) {
            vm.loadEmployees(1, false)
        }
        // An empty department list counts as missing and is fetched again.
        if (vm.filteredEmployees.value.isNullOrEmpty()) {
            vm.loadDepartments()
        }
    }

    private fun observe() {
        vm.employees.observe(viewLifecycleOwner, ConsoleThreadsObserver(this, 0))
        vm.emptyState.observe(viewLifecycleOwner, ConsoleThreadsObserver(this, 1))
        vm.refreshingState.observe(viewLifecycleOwner, ConsoleThreadsObserver(this, 2))
        vm.loadingMoreState.observe(viewLifecycleOwner, ConsoleThreadsObserver(this, 3))
        vm.selectedDepartment.observe(viewLifecycleOwner, ::onDepartmentLabelChanged)
        vm.errors.observe(viewLifecycleOwner, ConsoleThreadsObserver(this, 5))
        vm.loadError.observe(viewLifecycleOwner, ConsoleThreadsObserver(this, 6))

        // Reload when the selected company changes.
        homeVm.selectedCompany.observe(viewLifecycleOwner) { company ->
            onCompanyChanged(company as CompanyDto?)
        }
    }

    private fun onThreadsChanged(items: List<ConsoleThreadDto>?) {
        val b = binding!!

        // Measured before submitList because the diff moves items. It stays false for an empty
        // adapter, so the first fill never forces a scroll.
        val isAtTop = adapter.itemCount > 0 && !b.recycler.canScrollVertically(-1)
        adapter.submitList(items) { onScrollToTopRequested(isAtTop) }

        val isEmpty = items.isNullOrEmpty()
        val loading = vm.emptyState.value == true
        // The empty state waits for a finished first page, so it doesn't flash before the first
        // response arrives.
        val show = isEmpty && !loading && vm.pageLoaded
        b.emptyState.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun onCompanyChanged(c: CompanyDto?) {
        if (homeVm.isSuperAdmin && c != vm.loadedCompany) {
            // Only super admins switch companies, so only they drop the loaded threads and filters
            // here, and only for a company other than the one they were loaded for.
            vm.loadedCompany = c
            vm.resetForCompanyChange()
        }
        loadIfScoped()
        // When not resumed, onResume starts the timeout instead.
        if (isResumed && homeVm.isStaffReady) {
            vm.startTimeout()
        }
    }

    private fun onScrollToTopRequested(shouldScroll: Boolean) {
        // The submitList callback can run after the view is destroyed.
        if (binding == null) return
        if (shouldScroll) {
            binding?.recycler?.scrollToPosition(0)
        }
    }

    private fun onLoadingChanged(loading: Boolean?) {
        val b = binding!!
        ViewUtils.setVisible(b.progress, loading == true)
        if (loading == true) {
            b.emptyState.root.visibility = View.GONE
        }
    }

    private fun onRefreshingChanged(refreshing: Boolean?) {
        binding!!.swipeRefresh.isRefreshing = refreshing == true
    }

    private fun onLoadingMoreChanged(loadingMore: Boolean?) {
        ViewUtils.setVisible(binding!!.secondaryProgress, loadingMore == true)
    }

    private fun onErrorChanged(event: Resource<String>?) {
        // One-shot event, so a re-observed error is not shown again after recreation.
        val message = event?.getContentIfNotHandled()
        if (message != null) {
            ViewUtils.showSnackbar(
                binding!!.root,
                message,
                getString(R.string.feat_retry)
            ) { onEmptyRetryClick() }
        }
    }

    private fun onHomeRefreshTrigger(event: Resource<*>?) {
        if (event != null && event.getContentIfNotHandled() != null) {
            homeVm.fetchInitialData()
        }
    }

    private fun onDepartmentLabelChanged(label: DepartmentDto?) {
        binding!!.chipOne.text = label?.toString() ?: getString(R.string.feat_inbox_all_departments)
    }

    // ——————————————————————————————————————— Action Handlers ———————————————————————————————————————————————————————————————————— //

    private fun onEmptyRetryClick() {
        vm.loadEmployees(1, true)
    }

    private fun onPullToRefresh() {
        if (homeVm.isStaffReady) {
            vm.loadEmployees(1, true)
        } else {
            // Without a staff scope nothing loads, so the spinner is cleared here or it would keep
            // spinning.
            binding!!.swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Applies the search at once on the keyboard's Search action, skipping the debounce.
     */
    private fun onSearchEditorAction(tv: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val isSearch = actionId == EditorInfo.IME_ACTION_SEARCH
        if (isSearch) {
            // Cancels the pending debounced run so the same text isn't applied twice.
            handler.removeCallbacks(applySearch)
            applySearch.run()
            ViewUtils.hideKeyboard(tv)
        }
        // The action is consumed only for Search, and other IME actions keep their default
        // handling.
        return isSearch
    }

    /** Unread-only filter chip. */
    private fun onUnreadCheckedChanged(view: CompoundButton, checked: Boolean) {
        AccessibilityUtils.performFeedback(view, 3)
        // Reselecting the current state does not trigger a reload.
        if (checked == vm.includeLocked.value) return
        vm.setUnreadOnly(checked)
    }

    /** Department filter chip: opens the department picker. */
    private fun onDepartmentClick(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        showDepartmentPicker()
    }

    private fun onDepartmentPicked(items: ArrayList<DepartmentDto>, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Index 0 = "All departments".
        val selected = if (which == 0) null else items[which - 1]
        // Compared by id, so picking the already-selected department does nothing.
        if (vm.selectedDepartment.value?.id != selected?.id) {
            vm.setDepartment(selected)
        }
    }

    // ——————————————————————————————————————— Filter Setup (chips) ———————————————————————————————————————————————————————————————————— //

    private fun setupFilters() {
        val b = binding!!

        // Restored before the watcher is attached, so restoring text schedules no search.
        if (vm.searchText.isNotEmpty()) {
            b.searchInput.setText(vm.searchText)
        }

        // Debounced search.
        b.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handler.removeCallbacks(applySearch)
                handler.postDelayed(applySearch, SEARCH_DEBOUNCE_MS)
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        b.searchInput.setOnEditorActionListener(AuthEditorActionListener(this, 8))

        // Set before the listener is attached, so restoring the chip doesn't call setUnreadOnly.
        b.chipTwo.isChecked = vm.includeLocked.value == true
        b.chipTwo.setOnCheckedChangeListener(ConsoleFilterCheckedListener(0, this))
        b.chipOne.setOnClickListener(ConsoleThreadsClickListener(this, 2))
    }

    override fun onDestroyView() {
        // A pending search must not run against a view that is going away.
        handler.removeCallbacks(applySearch)
        binding!!.recycler.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // The timeout runs only while the fragment is resumed; onResume restarts it.
        vm.stopTimeout()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (homeVm.isStaffReady) {
            vm.startTimeout()
            if (resumedOnce) homeVm.fetchInitialData()
        }
        resumedOnce = true
    }

    private fun applySearchText() {
        val b = binding ?: return
        // The runnable can fire before onViewCreated assigns vm.
        if (!::vm.isInitialized) return
        // Trimmed, so "  abc " and "abc" are equal and whitespace-only edits don't reload.
        val newText = b.searchInput.text?.toString()?.trim().orEmpty()
        if (newText != vm.searchText) {
            vm.setSearchText(newText)
        }
    }

    private fun showDepartmentPicker() {
        val source = vm.filteredEmployees.value.orEmpty()

        val labels = ArrayList<String>()
        labels += getString(R.string.feat_inbox_all_departments)
        source.forEach { labels += it.toString() }

        val current = vm.selectedDepartment.value
        // Labels are shifted by one for "All departments": the department at source index 2 is
        // item 3. A selection missing from the list falls back to 0.
        val currentIndex = if (current == null) {
            0
        } else {
            val idx = source.indexOfFirst { it.id == current.id }
            if (idx == -1) 0 else idx + 1
        }

        // The snapshot keeps the callback's indices aligned with the labels even if departments
        // changes while the dialog is open.
        val picked = ArrayList(source)
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.feat_inbox_department_dialog_title)
            .setSingleChoiceItems(labels.toTypedArray(), currentIndex, `in`.ralvito.staffnote.ui.auth.ConfirmDialogListener(this, picked, 2))
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    companion object {
        @JvmStatic fun onDepartmentPicked(f: ConsoleThreadsFragment, items: ArrayList<DepartmentDto>, dialog: DialogInterface, which: Int) = f.onDepartmentPicked(items, dialog, which)
        @JvmStatic fun applySearchText(f: ConsoleThreadsFragment) = f.applySearchText()
        /**
         * Delay after the last keystroke before the search is applied.
         */
        private const val SEARCH_DEBOUNCE_MS = 350L

        // Static entry points of ConsoleThreadsObserver, ConsoleThreadsClickListener and SwitchCallback (11).
        @JvmStatic fun onThreadsChanged(f: ConsoleThreadsFragment, items: List<ConsoleThreadDto>?) = f.onThreadsChanged(items)
        @JvmStatic fun onLoadingChanged(f: ConsoleThreadsFragment, loading: Boolean?) = f.onLoadingChanged(loading)
        @JvmStatic fun onRefreshingChanged(f: ConsoleThreadsFragment, refreshing: Boolean?) = f.onRefreshingChanged(refreshing)
        @JvmStatic fun onFilterVisibilityChanged(f: ConsoleThreadsFragment, loadingMore: Boolean?) = f.onLoadingMoreChanged(loadingMore)
        @JvmStatic fun onDepartmentLabelChanged(f: ConsoleThreadsFragment, label: DepartmentDto?) = f.onDepartmentLabelChanged(label)
        @JvmStatic fun onErrorChanged(f: ConsoleThreadsFragment, event: Resource<String>?) = f.onErrorChanged(event)
        @JvmStatic fun onHomeRefreshTrigger(f: ConsoleThreadsFragment, event: Resource<*>?) = f.onHomeRefreshTrigger(event)
        @JvmStatic fun onCompanyChanged(f: ConsoleThreadsFragment, c: CompanyDto?) = f.onCompanyChanged(c)
        @JvmStatic fun onBackClick(f: ConsoleThreadsFragment, view: View) = NavHostFragment.findNavController(f).navigateUp()
        @JvmStatic fun onEmptyRetryClick(f: ConsoleThreadsFragment, view: View) = f.onEmptyRetryClick()
        @JvmStatic fun onDepartmentClick(f: ConsoleThreadsFragment, view: View) = f.onDepartmentClick(view)
        @JvmStatic fun onPullToRefresh(f: ConsoleThreadsFragment) = f.onPullToRefresh()
        // AuthEditorActionListener (kind 8) and ConsoleFilterCheckedListener (action 0)
        @JvmStatic fun onSearchEditorAction(f: ConsoleThreadsFragment, tv: TextView, actionId: Int, event: KeyEvent?) = f.onSearchEditorAction(tv, actionId, event)
        @JvmStatic fun onUnreadCheckedChanged(f: ConsoleThreadsFragment, button: CompoundButton, checked: Boolean) = f.onUnreadCheckedChanged(button, checked)
    }

    private var binding: FilterChipsBinding? = null
    /**
     * Main looper, so applySearch touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val applySearch = app.database.tx.TaskRunner(24, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = FilterChipsBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    private lateinit var vm: ConsoleEmployeesViewModel

    private lateinit var homeVm: HomeViewModel
}
