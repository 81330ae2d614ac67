/*
 * Shows the canned replies in a bottom sheet and hands the chosen reply's body to the view model
 * it shares with the parent fragment. onViewCreated binds the list and subscribes to two of that
 * view model's LiveData values. It calls markRead only when neither value shows a result or a
 * load. Observer callbacks reach render and updateLoading through the companion's static
 * functions.
 */
package `in`.ralvito.staffnote.ui.console

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.CannedRepliesSheetBinding
import event.Resource
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.data.remote.dto.CannedReplyDto
import util.ViewUtils

// Lists the canned replies; tapping one hands its body to the parent
// thread's view model and closes the sheet.
@AndroidEntryPoint
class CannedRepliesBottomSheet : CannedRepliesBottomSheetBase() {

    /**
     * Non-null only from onCreateView to onDestroyView. render and updateLoading use it with !!,
     * which holds because their observers are tied to viewLifecycleOwner.
     */
    private var binding: CannedRepliesSheetBinding? = null

    // Scoped to the parent fragment, not to this sheet.
    private lateinit var vm: ConsoleThreadViewModel

    private lateinit var adapter: CannedRepliesAdapter

    fun onCannedReplyClick(reply: CannedReplyDto) {
        // A null or empty body posts nothing, but the sheet still closes.
        val body = reply.body.orEmpty()
        if (body.isNotEmpty()) {
            // Wrapped in a Resource so the body is handed over as a one-off value to whatever
            // observes navigation.
            vm.navigation.value = Resource(body)
        }
        // Allowing state loss lets a tap dismiss the sheet even after the host has saved its
        // state.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CannedRepliesSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm = ViewModelProvider(requireParentFragment())[ConsoleThreadViewModel::class.java]
        val b = binding!!

        b.title.setText(R.string.feat_canned_title)

        adapter = CannedRepliesAdapter(this)
        b.recycler.layoutManager = LinearLayoutManager(requireContext())
        b.recycler.adapter = adapter

        b.emptyText.setText(R.string.feat_thread_canned_empty)

        vm.errorState.observe(viewLifecycleOwner, CannedRepliesObserver(this, 0))
        vm.markingRead.observe(viewLifecycleOwner, CannedRepliesObserver(this, 1))

        // Request only when nothing is loaded yet and no request is in flight.
        if (vm.errorState.value == null && vm.markingRead.value != true) {
            vm.markRead()
        }
    }

    override fun onDestroyView() {
        // Detached first, so the recycler view no longer references the adapter once the view is
        // gone.
        binding?.recycler?.adapter = null
        binding = null
        super.onDestroyView()
    }

    private fun render(items: List<CannedReplyDto>?) {
        adapter.submitList(items)
        val isLoading = vm.markingRead.value == true
        // A null list hides the label, so it shows only for a loaded empty list. For example,
        // items = [] with markingRead false shows it; the same list while markingRead is true
        // hides it.
        val showEmpty = items != null && items.isEmpty() && !isLoading
        binding!!.emptyText.visibility = if (showEmpty) View.VISIBLE else View.GONE
    }

    // The spinner follows the load; the empty label stays hidden while loading.
    private fun updateLoading(loading: Boolean?) {
        val b = binding!!
        val loadingTrue = loading == true
        ViewUtils.setVisible(b.progress, loadingTrue)
        if (loadingTrue) b.emptyText.visibility = View.GONE
    }

    companion object {
        const val TAG = "canned_replies"

        // Static entry points of CannedRepliesObserver.
        @JvmStatic fun onRepliesLoaded(f: CannedRepliesBottomSheet, items: List<CannedReplyDto>?) = f.render(items)
        @JvmStatic fun onLoadingChanged(f: CannedRepliesBottomSheet, loading: Boolean?) = f.updateLoading(loading)
    }
}
