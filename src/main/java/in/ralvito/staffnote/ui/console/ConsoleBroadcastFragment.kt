/*
 * Composes a broadcast and sends it either to a whole company or to one department.
 * ConsoleComposeViewModel, scoped to this fragment, holds the department list, selection, loading
 * and sending flags and one-shot events. HomeViewModel, scoped to the activity, supplies the
 * company scope that decides when loadIfScoped fetches departments. Observers and listeners reach
 * the private handlers through the companion's static functions. renderAudience turns the fetched
 * departments into dropdown entries and picks the index-to-department mapping used by the item
 * listeners. A send passes through a confirmation dialog, and sendConfirmed then checks the body
 * again and hands it to the repository.
 */
package `in`.ralvito.staffnote.ui.console

import `in`.ralvito.staffnote.ui.auth.AuthDispatcher
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentConsoleBroadcastBinding
import event.Resource
import util.AccessibilityUtils
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.data.remote.dto.CompanyDto
import `in`.ralvito.staffnote.data.remote.dto.DepartmentDto
import `in`.ralvito.staffnote.domain.model.UserRole
import `in`.ralvito.staffnote.ui.home.HomeFragment
import `in`.ralvito.staffnote.ui.home.HomeViewModel
import app.session.SessionManager
import app.auth.ConsoleFetchTask
import util.ViewUtils
import javax.inject.Inject

@AndroidEntryPoint
class ConsoleBroadcastFragment : ConsoleBroadcastFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConsoleBroadcastBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Handlers that can run after this point check for null (afterTextChanged, onSent); the
        // others use !! and rely on view-lifecycle observers.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fragment-scoped view model keeps the draft, selection and loaded departments across
        // configuration changes.
        vm = ViewModelProvider(this)[ConsoleComposeViewModel::class.java]
        // Activity-scoped, so company changes made from home reach this screen.
        homeVm = ViewModelProvider(requireActivity())[HomeViewModel::class.java]

        // Nested inside HomeFragment the parent supplies the toolbar, so this
        // one is hidden; opened on its own, it is shown and its back arrow wired.
        val nestedInHome = parentFragment is HomeFragment
        val b = binding!!
        ViewUtils.applyWindowInsets(b.root, !nestedInHome, !nestedInHome, null)
        if (nestedInHome) {
            b.appBar.visibility = View.GONE
        } else {
            b.appBar.visibility = View.VISIBLE
            b.toolbar.setNavigationOnClickListener(ConsoleBroadcastClickListener(this, 1))
        }

        // Restores the stored query only into an empty field, so text the EditText restored itself
        // is not overwritten.
        if (vm.query.isNotEmpty() && (b.bodyInput.text == null || b.bodyInput.text!!.isEmpty())) {
            b.bodyInput.setText(vm.query)
        }
        b.bodyInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Re-evaluates the send button on every edit and clears the error that confirmAndSend
            // sets for an empty body.
            override fun afterTextChanged(s: Editable?) {
                val current = binding ?: return
                current.sendButton.isEnabled = vm.canSend(s)
                current.bodyLayout.error = null
            }
        })
        // Sets the initial button state because the watcher was added after the query was restored
        // and only reacts to later edits.
        b.sendButton.isEnabled = vm.canSend(b.bodyInput.text)
        b.sendButton.setOnClickListener(ConsoleBroadcastClickListener(this, 0))

        // Position 0 is the "whole company" entry.
        b.departmentInput.setOnItemClickListener(ConsoleBroadcastItemClickListener(this, 0))
        b.resultText.visibility = View.GONE

        this.observe()
        this.loadIfScoped()
    }

    private fun onNavigateUp(view: View?) {
        NavHostFragment.findNavController(this).navigateUp()
    }

    private fun isManager(): Boolean {
        // A missing session counts as not a manager.
        return sessionManager.currentSession?.role === UserRole.MANAGER
    }

    // Fetches the departments once the home view model reports a usable scope,
    // unless they are already loaded or loading.
    private fun loadIfScoped() {
        // Fetches only when the scope is ready, no result is held and no load is running; all
        // three conditions must pass.
        if (homeVm.isStaffReady()) {
            val loading = vm.loading
            if (vm.result.value == null) {
                if (true != loading.value) {
                    // Set before the request starts, so a second call arriving meanwhile is
                    // skipped by the check above.
                    loading.value = true
                    val repository = vm.repository
                    // The result is passed to vm.onDepartmentsLoaded.
                    repository.execute({ result -> vm.onDepartmentsLoaded(result) }) {
                        ConsoleFetchTask(repository, 1).execute()
                    }
                }
            }
        }
    }

    private fun observe() {
        vm.result.observe(this.getViewLifecycleOwner(), ConsoleBroadcastObserver(this, 0))
        vm.selected.observe(this.getViewLifecycleOwner()) { dept: DepartmentDto? -> this.onDepartmentSelected(dept) }
        vm.loading.observe(this.getViewLifecycleOwner(), ConsoleBroadcastObserver(this, 2))
        vm.sending.observe(this.getViewLifecycleOwner(), ConsoleBroadcastObserver(this, 3))
        vm.successEvent.observe(this.getViewLifecycleOwner(), ConsoleBroadcastObserver(this, 4))
        vm.closeEvent.observe(this.getViewLifecycleOwner(), ConsoleBroadcastObserver(this, 6))
        vm.messageEvent.observe(this.getViewLifecycleOwner(), ConsoleBroadcastObserver(this, 5))
        homeVm.selectedCompany.observe(this.getViewLifecycleOwner(), ConsoleBroadcastObserver(this, 7))
    }

    private fun onDepartmentSelected(dept: DepartmentDto?) {
        binding!!.departmentInput.setText(
            if (dept == null) getString(R.string.feat_broadcast_whole_company) else dept.toString(),
            false
        )
    }

    // The department picker stays disabled while the departments load.
    private fun onEnabledChanged(loading: Boolean?) {
        binding!!.departmentLayout.isEnabled = loading != true
    }

    private fun onSendingChanged(sending: Boolean?) {
        val b = binding!!
        val isSending = sending == true
        ViewUtils.setVisible(b.progress, isSending)
        // The body is re-checked on every state change, so finishing a send with an emptied field
        // leaves the button disabled.
        b.sendButton.isEnabled = !isSending && vm.canSend(b.bodyInput.text)
        b.bodyInput.isEnabled = !isSending
        // The picker stays disabled if departments are still loading, even after sending ends.
        b.departmentLayout.isEnabled = !isSending && vm.loading.value != true
    }

    private fun onSent(sent: Resource<Int>?) {
        // getContentIfNotHandled returns the count only on first delivery, so a redelivered event
        // does not show the confirmation again.
        val count = sent?.getContentIfNotHandled() ?: return
        val b = binding ?: return
        AccessibilityUtils.confirmFeedback(b.sendButton)
        // Clearing the body triggers the watcher, which disables the send button until new text is
        // typed.
        b.bodyInput.setText("")
        // The count picks the plural form and is also the format argument; a count of 1 selects
        // the singular string.
        val message = resources.getQuantityString(R.plurals.feat_broadcast_sent, count, count)
        b.resultText.text = message
        b.resultText.visibility = View.VISIBLE
        ViewUtils.showMessage(message, b.root)
        ViewUtils.hideKeyboard(b.bodyInput)
    }

    private fun onError(error: Resource<String>?) {
        // Consumed once, like the success event, so a redelivered error shows no second snackbar.
        val message = error?.getContentIfNotHandled() ?: return
        val b = binding!!
        AccessibilityUtils.rejectFeedback(b.sendButton)
        ViewUtils.showSnackbar(b.root, message, null, null)
    }

    private fun onMessage(message: Resource<String>?) {
        val text = message?.getContentIfNotHandled() ?: return
        ViewUtils.showMessage(text, binding!!.root)
    }

    // Reset and re-fetch whenever the super-admin's company changes, so no
    // departments from the previous company stay on screen.
    private fun onCompanyChanged(company: CompanyDto?) {
        // Only a super-admin has the company reset, and only for a company other than the one the
        // departments were loaded for; other roles and a re-delivered company go straight to
        // loadIfScoped, which skips work already done.
        if (homeVm.isSuperAdmin() && company != vm.loadedCompany) {
            // Clearing result and resetting loading to false lets loadIfScoped fetch again. This
            // holds even if a fetch for the previous company was still marked as running.
            vm.loadedCompany = company
            vm.result.value = null
            vm.selected.value = null
            vm.loading.value = false
        }
        this.loadIfScoped()
    }

    private fun renderAudience(staffs: List<DepartmentDto>?) {
        // Rebuilt in step with the dropdown entries: with the whole-company entry, dropdown
        // position p maps to audienceDepartments[p - 1]; without it, it maps to
        // audienceDepartments[p].
        audienceDepartments.clear()
        val items: MutableList<String> = ArrayList()
        // A manager with exactly one department gets no "whole company" entry.
        val showWholeCompany = !(staffs != null && staffs.size == 1 && isManager())
        if (showWholeCompany) {
            items.add(getString(R.string.feat_broadcast_whole_company))
        }
        if (staffs != null) {
            for (d in staffs) {
                audienceDepartments.add(d)
                items.add(d.toString())
            }
        }
        val adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1, items
        )
        binding!!.departmentInput.setAdapter(adapter)
        // With the "whole company" entry, position 0 means null; without it,
        // positions map straight to departments and the only one is preselected.
        if (showWholeCompany) {
            binding!!.departmentInput.setOnItemClickListener(ConsoleBroadcastItemClickListener(this, 1))
        } else {
            binding!!.departmentInput.setOnItemClickListener(ConsoleBroadcastItemClickListener(this, 2))
            // Preselects the only department only if nothing is selected yet, so an earlier choice
            // is kept.
            if (vm.selected.value == null && !audienceDepartments.isEmpty()) {
                vm.selected.value = audienceDepartments[0]
            }
        }
        // filter = false sets the display text without re-filtering the adapter.
        val current = vm.selected.value
        binding!!.departmentInput.setText(
            if (current == null) getString(R.string.feat_broadcast_whole_company) else current.toString(),
            false
        )
    }

    private fun onSendClick(view: View?) {
        AccessibilityUtils.performFeedback(view, 3)
        this.confirmAndSend()
    }

    private fun confirmAndSend() {
        val b = binding!!
        // The error stays until the next edit, when the watcher clears it.
        if (!vm.canSend(b.bodyInput.text)) {
            b.bodyLayout.error = getString(R.string.feat_broadcast_empty_body)
            AccessibilityUtils.rejectFeedback(b.sendButton)
            return
        }
        val selected = vm.selected.value
        val audience = if (selected == null)
            getString(R.string.feat_broadcast_whole_company)
        else
            selected.toString()
        val dialog = MaterialAlertDialogBuilder(requireContext())
        dialog.setTitle(R.string.feat_broadcast_confirm_title)
        dialog.setMessage(getString(R.string.feat_broadcast_confirm_body, audience))
        // Confirming goes on to sendConfirmed; the negative button has no listener and only closes
        // the dialog.
        dialog.setPositiveButton(R.string.feat_broadcast_send, ConsoleDialogClickListener(this, 0))
        dialog.setNegativeButton(R.string.common_cancel, null)
        dialog.show()
    }

    private fun sendConfirmed(dialog: DialogInterface?, which: Int) {
        val text = binding!!.bodyInput.text
        // The body is checked again at confirm time; an unusable body is reported through
        // closeEvent and nothing is sent.
        if (!vm.canSend(text)) {
            vm.closeEvent.value = Resource(vm.context.getString(R.string.feat_broadcast_empty_body))
            return
        }
        // The trim drops every leading and trailing char up to ' ', so "  hi\n" becomes "hi".
        val body = if (text == null) "" else text.toString().trim { it <= ' ' }
        // null sends to the whole company.
        val selected = vm.selected.value
        val deptId = if (selected == null) null else selected.id
        // Set before the request, so the sending observer disables the inputs while the request
        // runs.
        vm.sending.value = true
        val repository = vm.repository
        repository.execute({ result -> vm.onBroadcastResult(result) }, AuthDispatcher(repository, body, deptId, 2))
    }

    private lateinit var vm: ConsoleComposeViewModel
    private lateinit var homeVm: HomeViewModel
    /**
     * Departments shown in the dropdown, in dropdown order, apart from any leading whole-company
     * entry.
     */
    private val audienceDepartments: MutableList<DepartmentDto> = ArrayList()

    /**
     * Injected by Hilt; isManager reads the current session's role from it.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    private var binding: FragmentConsoleBroadcastBinding? = null

    companion object {
        // Static entry points of ConsoleBroadcastObserver and ConsoleBroadcastClickListener.
        @JvmStatic fun onDepartmentsChanged(f: ConsoleBroadcastFragment, data: List<DepartmentDto>?) = f.renderAudience(data)
        @JvmStatic fun onDepartmentChanged(f: ConsoleBroadcastFragment, dept: DepartmentDto?) = f.onDepartmentSelected(dept)
        @JvmStatic fun onLoadingChanged(f: ConsoleBroadcastFragment, loading: Boolean?) = f.onEnabledChanged(loading)
        @JvmStatic fun onSendingChanged(f: ConsoleBroadcastFragment, sending: Boolean?) = f.onSendingChanged(sending)
        @JvmStatic fun onSentEvent(f: ConsoleBroadcastFragment, sent: Resource<Int>?) = f.onSent(sent)
        @JvmStatic fun onMessageEvent(f: ConsoleBroadcastFragment, message: Resource<String>?) = f.onMessage(message)
        @JvmStatic fun onErrorEvent(f: ConsoleBroadcastFragment, error: Resource<String>?) = f.onError(error)
        @JvmStatic fun onCompanyChanged(f: ConsoleBroadcastFragment, company: CompanyDto?) = f.onCompanyChanged(company)
        @JvmStatic fun onSendClick(f: ConsoleBroadcastFragment, view: View?) = f.onSendClick(view)
        @JvmStatic fun onBackClick(f: ConsoleBroadcastFragment, view: View?) = f.onNavigateUp(view)
        // ConsoleBroadcastItemClickListener and ConsoleDialogClickListener (0)
        @JvmStatic fun onDepartmentItemClick(f: ConsoleBroadcastFragment, parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
            // Gives tap feedback, then maps position 0 to null (whole company) and any other
            // position p to audienceDepartments[p - 1].
            AccessibilityUtils.performFeedback(itemView, 3)
            f.vm.selected.value = if (position == 0) null else f.audienceDepartments[position - 1]
        }
        @JvmStatic fun onAudienceItemClick(f: ConsoleBroadcastFragment, parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
            // Same mapping as onDepartmentItemClick but without the tap feedback.
            f.vm.selected.value = if (position == 0) null else f.audienceDepartments[position - 1]
        }
        @JvmStatic fun onPriorityItemClick(f: ConsoleBroadcastFragment, parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
            // A direct index with no offset, matching a dropdown that has no whole-company entry.
            f.vm.selected.value = f.audienceDepartments[position]
        }
        @JvmStatic fun onConfirmSendClick(f: ConsoleBroadcastFragment, dialog: DialogInterface?, which: Int) = f.sendConfirmed(dialog, which)
    }
}
