/*
 * Shows a thread's notes in a bottom-sheet list, reading the thread detail from a view model
 * scoped to the parent fragment. onViewCreated sets the fixed texts and the list adapter, then
 * observes the detail through the view lifecycle. Each update reaches onDetailLoaded, which copies
 * and sorts the notes, submits them and toggles the empty text. The binding exists only between
 * onCreateView and onDestroyView.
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
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.data.remote.dto.ConsoleThreadDetailDto
import `in`.ralvito.staffnote.data.remote.dto.NoteDto
import util.DateFormats

/**
 * Notes-list bottom sheet for a console thread, newest note first.
 *
 * Shares [ConsoleThreadDetailViewModel] with the parent fragment and renders the
 * notes of its thread detail.
 */
@AndroidEntryPoint
class NotesBottomSheet : HiltFragmentBase() {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! reads rely on that window.
     */
    private var binding: CannedRepliesSheetBinding? = null
    private lateinit var adapter: NoteListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val newBinding = CannedRepliesSheetBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter before the binding is dropped lets the RecyclerView release it
        // together with the view.
        binding?.recycler?.adapter = null
        binding = null
        super.onDestroyView()
    }

    private fun onDetailLoaded(detail: ConsoleThreadDetailDto?) {
        // A null detail yields an empty list; the mutable copy is what gets sorted in place and
        // submitted.
        val notes = detail?.notesOrEmpty().orEmpty().toMutableList()
        @Suppress("UNCHECKED_CAST") notes.sortWith(`in`.ralvito.staffnote.ui.chat.ChatItemComparator(3) as Comparator<NoteDto>)
        adapter.submitList(notes)
        // Visible only when the list is empty, as it is for a null detail.
        binding!!.emptyText.visibility = if (notes.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent fragment is the owner, so the sheet gets the same view model instance as its
        // parent.
        val vm = ViewModelProvider(requireParentFragment())[ConsoleThreadViewModel::class.java]

        val b = binding!!
        b.title.setText(R.string.feat_console_notes_title)
        b.emptyText.setText(R.string.feat_console_notes_empty)
        b.progress.visibility = View.GONE

        adapter = NoteListAdapter(NoteListAdapter.NOTE_DIFF_CALLBACK)
        b.recycler.layoutManager = LinearLayoutManager(requireContext())
        b.recycler.adapter = adapter

        // Bound to the view lifecycle, so updates stop once the view is destroyed, before the
        // binding is cleared.
        vm.threadDetail.observe(viewLifecycleOwner, SwitchingObserver(0, this))
    }

    companion object {
        @JvmStatic fun compareNotes(n1: NoteDto, n2: NoteDto): Int {
            // Descending by parsed time: with n1 at 1000 ms and n2 at 2000 ms the result is
            // positive, so n2 sorts first.
            val byTime = DateFormats.parseToMillis(n2.createdAt).compareTo(DateFormats.parseToMillis(n1.createdAt))
            // Equal times fall back to id, with the larger id first.
            return if (byTime != 0) byTime else n2.id.compareTo(n1.id)
        }
        /** Fragment tag of this sheet. */
        const val TAG = "thread_notes"

        // Static entry point of SwitchingObserver (0).
        @JvmStatic fun onDetailLoaded(f: NotesBottomSheet, detail: ConsoleThreadDetailDto?) = f.onDetailLoaded(detail)
    }
}
