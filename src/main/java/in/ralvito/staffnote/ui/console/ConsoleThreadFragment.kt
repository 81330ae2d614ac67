/*
 * Shows one console message thread as a chat list with a composer, toolbar actions and attachment
 * downloads, all backed by a ConsoleThreadViewModel that outlives the view. LiveData from the view
 * model reaches the private render methods through ConsoleThreadObserver and the static companion
 * forwarders, which also route clicks, menu items and editor actions into this class.
 * onViewCreated must obtain the view model and build the adapter and layout manager before
 * observe() runs, because the observers' handlers use both. On view destruction the lowest visible
 * message key and its bottom offset are saved into the view model; the next first non-empty render
 * passes them to DeferredChatAction, which calls restoreScrollPosition after the list is
 * submitted. Sending trims the text, keeps one reply id per unchanged message and runs the API
 * call on the view model's background executor.
 */
package `in`.ralvito.staffnote.ui.console

import util.AccessibilityUtils
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import `in`.ralvito.staffnote.ui.auth.AuthEditorActionListener
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ToolbarListBinding
import download.DownloadManager
import download.DownloadPrefs
import event.Resource
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.data.remote.dto.ConsoleThreadDetailDto
import `in`.ralvito.staffnote.data.remote.request.ReplyRequest
import `in`.ralvito.staffnote.ui.chat.AttachmentSaver
import `in`.ralvito.staffnote.ui.chat.ChatAdapter
import `in`.ralvito.staffnote.ui.chat.ChatItem
import `in`.ralvito.staffnote.ui.chat.DeferredChatAction
import `in`.ralvito.staffnote.ui.chat.MessageActionListener
import navigation.NavigationExtensions
import app.session.SessionManager
import util.ViewUtils
import app.auth.ConsoleThreadAction
import app.bridge.SwitchCallback
import androidx.fragment.app.e_2
import java.util.UUID
import javax.inject.Inject

/**
 * Hilt fills the three injected fields before the fragment's lifecycle callbacks read them;
 * ChatAdapter reports item taps back through MessageActionListener.
 */
@AndroidEntryPoint
class ConsoleThreadFragment : BaseConsoleThreadFragment(), MessageActionListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views while it
     * has none.
     */
    private var binding: ToolbarListBinding? = null
    /**
     * Throws when used without a view, which is why handlers that can run late (send results,
     * composer inserts, scroll restore) check binding first.
     */
    private val b get() = binding!!

    @Inject
    lateinit var downloader: DownloadManager

    @Inject
    lateinit var downloadStore: DownloadPrefs

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Scoped to this fragment, not to its view, so draftText, state and the send fields survive a
     * view being destroyed and recreated.
     */
    private lateinit var vm: ConsoleThreadViewModel
    private lateinit var adapter: ChatAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Null until setupList runs, so an attachment tap before that does nothing.
     */
    private var downloads: AttachmentSaver? = null
    /**
     * Set by onSendClick and read and reset by the next renderItems call, forcing that one bind to
     * stay at the bottom.
     */
    private var forceBottom = false
    /**
     * The composer text as it was when send() began, compared in onSendResultChanged before
     * clearing the input.
     */
    private var sentText = ""

    companion object {
        /**
         * Raw key read when the generated argument class rejects the bundle.
         */
        private const val ARG_THREAD_ID = "threadId"
        /**
         * Key under which onImageClick hands the attachment URL to the image viewer destination.
         */
        private const val ARG_URL = "url"

        // Forwarders for ConsoleThreadClickListener, ConsoleThreadImageCallback, ConsoleThreadObserver,
        // ConsoleDialogClickListener (1), AuthEditorActionListener (7) and DeferredChatAction (1).
        @JvmStatic fun onEmptyRetryClick(f: ConsoleThreadFragment, v: View?) = f.onEmptyRetryClick(v)
        /**
         * Unlike the other forwarders this one navigates directly and returns navigateUp's result.
         */
        @JvmStatic fun onToolbarNavigate(f: ConsoleThreadFragment, v: View) = NavHostFragment.findNavController(f).navigateUp()
        @JvmStatic fun onSendClick(f: ConsoleThreadFragment, v: View) = f.onSendClick(v)
        @JvmStatic fun onCannedRepliesClick(f: ConsoleThreadFragment, v: View) = f.onCannedRepliesClick(v)
        @JvmStatic fun onDownloadUriPicked(f: ConsoleThreadFragment, uri: Uri?) = f.onFolderPicked(uri)
        @JvmStatic fun onRefreshRequested(f: ConsoleThreadFragment) = f.onRefreshRequested()
        @JvmStatic fun onToolbarMenuItem(f: ConsoleThreadFragment, item: MenuItem) = f.onToolbarMenuItem(item)
        @JvmStatic fun onThreadChanged(f: ConsoleThreadFragment, detail: ConsoleThreadDetailDto?) = f.renderHeader(detail)
        /**
         * Suppresses the warning on the cast below, since the list's element type cannot be
         * checked at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun onMessagesChanged(f: ConsoleThreadFragment, items: List<*>?) = f.renderItems(items as List<ChatItem>?)
        @JvmStatic fun onLoadingChanged(f: ConsoleThreadFragment, showing: Boolean?) = f.onEmptyStateChanged(showing)
        @JvmStatic fun onSendingChanged(f: ConsoleThreadFragment, sending: Boolean?) = f.onSendProgressChanged(sending)
        @JvmStatic fun onUploadingChanged(f: ConsoleThreadFragment, locked: Boolean?) = f.onMenuLockChanged(locked)
        @JvmStatic fun onEmptyChanged(f: ConsoleThreadFragment, show: Boolean?) = f.bridgeRefreshingChanged(show)
        @JvmStatic fun onErrorEvent(f: ConsoleThreadFragment, event: Resource<*>?) = f.onErrorSnackbarChanged(event)
        @JvmStatic fun onToastEvent(f: ConsoleThreadFragment, event: Resource<*>?) = f.onToastMessageChanged(event)
        @JvmStatic fun onSentEvent(f: ConsoleThreadFragment, event: Resource<*>?) = f.onSendResultChanged(event)
        @JvmStatic fun onDownloadEvent(f: ConsoleThreadFragment, event: Resource<*>?) = f.onComposerInsert(event)
        @JvmStatic fun onUnlockConfirmed(f: ConsoleThreadFragment, dialog: DialogInterface, which: Int) = f.onUnlockConfirmed(dialog, which)
        /**
         * Called by DeferredChatAction with the values renderItems captured before submitting the
         * list.
         */
        @JvmStatic fun restoreScrollPosition(f: ConsoleThreadFragment, pendingKey: String?, anchorKey: String?, stayPinned: Boolean, initialOffset: Int, anchorOffset: Int) =
            f.restoreScrollPosition(pendingKey, anchorKey, stayPinned, initialOffset, anchorOffset)
        @JvmStatic fun onComposerEditorAction(f: ConsoleThreadFragment, view: TextView, actionId: Int, event: KeyEvent?) = f.onComposerEditorAction(view, actionId, event)
    }

    override fun onAttachmentClick(chat: ChatItem) {
        downloads?.saveAttachment(chat)
    }

    /**
     * Passes the current destination id with the action so the navigation helper can check where
     * it is navigating from.
     */
    override fun onImageClick(chat: ChatItem) {
        val args = Bundle().apply {
            putString(ARG_URL, chat.attachmentUrl)
        }
        NavigationExtensions.navigateSafely(
            NavHostFragment.findNavController(this),
            R.id.consoleThreadFragment,
            R.id.action_console_thread_to_image_viewer,
            args,
        )
    }

    /**
     * Ignores which item failed and reloads with true, just like the refresh menu item, swipe
     * refresh and the empty-state retry.
     */
    override fun onRetry(chat: ChatItem) {
        vm.loadOlderMessages(true)
    }

    override fun onReport(chat: ChatItem) {
    }

    /** The keyed child whose bottom edge is lowest on screen, or null when none is laid out. */
    private fun lowestChild(): View? {
        // Only laid-out children are scanned, and children without a chat key tag are skipped;
        // with tagged children whose bottoms are 300, 900 and 600 the one at 900 wins.
        var best: View? = null
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i)
            if (child != null && child.getTag(R.id.feat_tag_chat_key) != null &&
                (best == null || child.bottom > best.bottom)
            ) {
                best = child
            }
        }
        return best
    }

    /**
     * Linear scan of the adapter's current list; returns -1 when the key is no longer present,
     * which sends restoreScrollPosition to its fallback.
     */
    private fun indexOfKey(key: String): Int {
        val items = adapter.currentList
        for (i in items.indices) {
            if (key == items[i].key) return i
        }
        return -1
    }

    /** Distance in pixels between the anchor's bottom and the list's bottom edge. */
    private fun offsetFromBottom(anchor: View): Int {
        // Uses the bottom inside padding and the decorated bottom, so decorations count; with
        // height 1200, bottom padding 48 and a decorated bottom of 1000 the result is 152, and it
        // turns negative when the anchor extends below the edge.
        val bottom = b.recycler.height - b.recycler.paddingBottom
        return bottom - layoutManager.getDecoratedBottom(anchor)
    }

    override fun onResume() {
        super.onResume()
        // Poll for newer messages every 10 seconds while the screen is visible.
        vm.loadNewerMessages()
        // Removing the runnable first keeps repeated resumes from queuing a second delayed
        // refresh.
        val handler = vm.uiHandler
        handler.removeCallbacks(vm.refreshRunnable)
        handler.postDelayed(vm.refreshRunnable, 10_000)
    }

    override fun onPause() {
        // Removed before super so the pending refresh cannot fire while the screen is paused.
        vm.uiHandler.removeCallbacks(vm.refreshRunnable)
        super.onPause()
    }

    override fun onDestroyView() {
        // Must run before binding is cleared, because it reads the RecyclerView and its children.
        saveReadingPosition()
        // Detaching the adapter drops the RecyclerView's link to the adapter, which lives in a
        // fragment field longer than this view.
        binding?.recycler?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, args: Bundle?): View {
        // ViewBinding's bind requires the inflated layout to contain every view ToolbarListBinding
        // declares, and fails otherwise.
        binding = ToolbarListBinding.bind(inflater.inflate(R.layout.fragment_console_thread, container, false))
        return b.root
    }

    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)
        val threadId = resolveThreadId()
        vm = ViewModelProvider(this).get(ConsoleThreadViewModel::class.java)
        // A different thread resets the view model's state; the same thread keeps it.
        if (vm.threadId != threadId) {
            vm.threadId = threadId
            vm.hasNewer = false
            vm.pendingReplyId = null
            vm.pendingText = null
            vm.draftText = null
            // LiveData.setValue must be called on the main thread, which onViewCreated runs on.
            vm.threadDetail.setValue(null)
            vm.messageItems.setValue(emptyList<ChatItem>())
        }

        ViewUtils.applyWindowInsets(b.root, true, true, null)
        setupToolbar()
        // Has to come before observe(), since the messages observer feeds renderItems, which uses
        // adapter and layoutManager.
        setupList()
        setupComposer()
        observe()

        b.emptyState.icon.setImageResource(R.drawable.feat_ic_forum)
        b.emptyState.title.setText(R.string.feat_thread_empty)
        b.emptyState.subtitle.text = ""
        // Hidden by default; renderItems decides later whether the empty state shows.
        b.emptyState.root.visibility = View.GONE

        // A reused view model with hasNewer set keeps its list and relies on onResume's
        // loadNewerMessages; a new thread always loads, because the reset above sets hasNewer to
        // false.
        if (!vm.hasNewer) vm.loadOlderMessages(false)
    }

    /**
     * Safe Args' fromBundle throws IllegalArgumentException when a required argument is missing,
     * so the raw int is tried next; with no arguments at all the result is 0, which send()
     * refuses.
     */
    private fun resolveThreadId(): Int {
        return arguments?.let {
            try {
                ConsoleThreadFragmentArgs.fromBundle(it).threadId
            } catch (e: IllegalArgumentException) {
                it.getInt(ARG_THREAD_ID, 0)
            }
        } ?: 0
    }

    private fun setupToolbar() {
        b.toolbar.setTitle(R.string.feat_thread_title_fallback)
        b.toolbar.setNavigationOnClickListener(ConsoleThreadClickListener(this, 1))
        // Clearing first keeps inflateMenu from adding a second copy of the items to an existing
        // menu.
        b.toolbar.menu.clear()
        b.toolbar.inflateMenu(R.menu.menu_console_thread)
        val unlock = b.toolbar.menu.findItem(R.id.feat_action_unlock_device)
        // Evaluated once at setup against the current session, so a later session change does not
        // update it.
        unlock?.isVisible = canUnlock()
        b.toolbar.setOnMenuItemClickListener(ConsoleThreadImageCallback(this))
    }

    /**
     * Returning true marks the item as handled; unknown ids return false so other handlers can
     * take them.
     */
    private fun onToolbarMenuItem(item: MenuItem): Boolean {
        return run {
            when (item.itemId) {
                R.id.feat_action_refresh -> {
                    vm.loadOlderMessages(true)
                    true
                }
                R.id.feat_action_unlock_device -> {
                    AccessibilityUtils.performFeedback(b.toolbar, 3)
                    confirmUnlock()
                    true
                }
                R.id.feat_action_mark_read -> {
                    AccessibilityUtils.performFeedback(b.toolbar, 3)
                    // The mark-read item calls refreshThread(false); markRead itself is called
                    // from the canned replies button.
                    vm.refreshThread(false)
                    true
                }
                R.id.feat_action_notes -> {
                    AccessibilityUtils.performFeedback(b.toolbar, 3)
                    showNotes()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED.
     */
    private val pickFolder = registerForActivityResult(ActivityResultContracts.OpenDocumentTree(), ConsoleThreadImageCallback(this) as ActivityResultCallback<Uri?>)

    private fun setupList() {
        adapter = ChatAdapter(this).apply { inActionMode = false }
        layoutManager = LinearLayoutManager(requireContext()).apply {
            // In a reversed layout adapter position 0 is drawn at the bottom, so
            // scrollToPosition(0) elsewhere in this class means scrolling to the bottom.
            setReverseLayout(true)
            setStackFromEnd(false)
        }
        b.recycler.layoutManager = layoutManager
        b.recycler.adapter = adapter

        // The name resolver simply reports the attachment URL as the file name.
        val saver =
            AttachmentSaver(this, downloader, downloadStore, pickFolder) { chat, sink ->
                sink.onNameResolved(chat.attachmentUrl)
            }
        downloads = saver
        // Hands the saver the view model's pendingIds object, which outlives this view.
        saver.pendingIds = vm.pendingIds
        val owner = viewLifecycleOwner
        saver.listener = adapter
        // The adapter's attachment binder reads from the same store and settings the saver uses.
        adapter.attachmentBinder.downloader = saver.store
        adapter.attachmentBinder.downloadStore = saver.settings
        saver.observeDownloads(owner, SwitchCallback(5, adapter))
        (b.recycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        b.swipeRefresh.setOnRefreshListener(ConsoleThreadImageCallback(this))
    }

    private fun setupComposer() {
        // Stays disabled until the text watcher first calls updateSend.
        b.sendButton.isEnabled = false
        b.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, so the button tracks both the text and the sending flag.
                updateSend()
            }
        })
        b.input.setOnEditorActionListener(AuthEditorActionListener(this, 7))
        b.sendButton.setOnClickListener(ConsoleThreadClickListener(this, 2))
        b.cannedButton.setOnClickListener(ConsoleThreadClickListener(this, 3))
    }

    private fun observe() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // none of them touches a cleared binding.
        vm.threadDetail.observe(viewLifecycleOwner, ConsoleThreadObserver(this, 0))
        vm.messageItems.observe(viewLifecycleOwner, ConsoleThreadObserver(this, 1))
        vm.sending.observe(viewLifecycleOwner, ConsoleThreadObserver(this, 2))
        vm.loadingAll.observe(viewLifecycleOwner, ConsoleThreadObserver(this, 5))
        vm.sendingFlag.observe(viewLifecycleOwner, ConsoleThreadObserver(this, 3))
        vm.marking.observe(viewLifecycleOwner, ConsoleThreadObserver(this, 4))
        vm.resultState.observe(viewLifecycleOwner, ConsoleThreadObserver(this, 8))
        vm.navigation.observe(viewLifecycleOwner, ConsoleThreadObserver(this, 9))
        vm.errorMessage.observe(viewLifecycleOwner, ConsoleThreadObserver(this, 6))
        vm.toastMessage.observe(viewLifecycleOwner, ConsoleThreadObserver(this, 7))
    }

    private fun confirmUnlock() {
        // Falls back to the default title when there is no detail, no employee or an empty name.
        val detail = vm.threadDetail.value as ConsoleThreadDetailDto?
        val employee = detail?.employee
        val name =
            employee?.name?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.feat_thread_title_fallback)
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.feat_thread_unlock_confirm_title)
            setMessage(getString(R.string.feat_thread_unlock_confirm_body, name))
            setPositiveButton(R.string.feat_thread_unlock_device, ConsoleDialogClickListener(this@ConsoleThreadFragment, 1))
            // A null listener just dismisses the dialog.
            setNegativeButton(R.string.common_cancel, null)
            show()
        }
    }

    private fun canUnlock(): Boolean {
        val session = sessionManager.currentSession
        // False when no session exists.
        return session != null && session.profile.canUnlockDevices()
    }

    /**
     * Maps null to an empty string so comparisons with sentText never see null.
     */
    private fun text(cs: CharSequence?): String = cs?.toString().orEmpty()

    private fun updateSend() {
        val enabled =
            vm.canSend(b.input.text) &&
                (vm.sendingFlag.value != true)
        b.sendButton.isEnabled = enabled
    }

    /** Stores the lowest visible message's key and offset so the list can reopen there. */
    private fun saveReadingPosition() {
        // Returns early when the view or adapter is missing or the list is empty, leaving any
        // earlier saved position untouched.
        val recycler = binding?.recycler ?: return
        if (!::adapter.isInitialized || adapter.itemCount == 0) return

        // At the bottom no anchor is kept; the next bind pins to the bottom on its own.
        val pinned = !recycler.canScrollVertically(1)
        val anchor = if (pinned) null else lowestChild()

        // The anchor key is stored in draftText and its offset in state; when pinned both become
        // null and 0, and an unpinned anchor 152 pixels above the bottom gives state 152.
        vm.draftText = anchor?.getTag(R.id.feat_tag_chat_key) as String?
        vm.state = anchor?.let { offsetFromBottom(it) } ?: 0
    }

    private fun send() {
        // Checked again below together with threadId, because a thread id of 0 from
        // resolveThreadId must not send.
        if (!vm.canSend(b.input.text)) return
        // Recorded untrimmed so onSendResultChanged can compare it with the raw composer text.
        sentText = text(b.input.text)
        val vm = this.vm
        val text = b.input.text
        if (vm.canSend(text) && vm.threadId > 0) {
            // Trims every character up to the space, so leading and trailing control characters go
            // too.
            val message = text?.toString()?.trim { it <= ' ' } ?: ""
            // The same text keeps its reply id; a changed text gets a new one.
            if (vm.pendingReplyId == null || message != vm.pendingText) {
                // A retry of an identical message after a failure sends the same replyId, while
                // any edit to the text gets a fresh one.
                vm.pendingReplyId = UUID.randomUUID().toString()
                vm.pendingText = message
            }
            val replyId = vm.pendingReplyId
            val threadId = vm.threadId
            // Raised before dispatch so updateSend and onSendProgressChanged disable the button at
            // once.
            vm.sendingFlag.setValue(true)
            val call = vm.api.replyToThread(threadId, ReplyRequest(message, replyId))
            val callback = ConsoleThreadReplyTask(threadId, vm, replyId)
            vm.executors.backgroundExecutor.execute(e_2(vm, call, callback, 7))
        }
    }

    private fun showNotes() {
        // The tag check stops a double tap from opening a second notes sheet.
        if (childFragmentManager.findFragmentByTag("thread_notes") == null) {
            NotesBottomSheet().show(childFragmentManager, "thread_notes")
        }
    }

    private fun renderHeader(detail: ConsoleThreadDetailDto?) {
        val employee = detail?.employee
        if (employee == null) {
            b.toolbar.setTitle(R.string.feat_thread_title_fallback)
            b.toolbar.subtitle = null
            // Clearing senderName keeps the adapter from showing a name left from an earlier
            // thread.
            adapter.senderName = null
            return
        }
        val name =
            employee.name
                ?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.feat_thread_title_fallback)
        b.toolbar.title = name
        val code =
            employee.code
                ?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.feat_unknown)
        val department =
            employee.departmentName()
                ?.takeIf { it.isNotEmpty() } ?: getString(R.string.feat_profile_none)
        // The subtitle shows code and department, each replaced by a fallback string when missing
        // or empty.
        b.toolbar.subtitle = getString(R.string.feat_thread_subtitle, code, department)
        adapter.senderName = name
    }

    /**
     * Submits the list and afterwards either restores the saved or current anchor by its key
     * or scrolls to the bottom when the list was pinned there.
     */
    private fun renderItems(items: List<ChatItem>?) {
        // first is true when the adapter still holds nothing from before this submit.
        val empty = items.isNullOrEmpty()
        val first = adapter.itemCount == 0
        // A saved anchor is used only on the first bind and only when no send is forcing the
        // bottom.
        val pendingKey = if (first && !forceBottom) vm.draftText else null

        // Read before the reset below so the saved offset still reaches the scroll callback.
        val initialOffset = vm.state
        // Cleared only once real items arrive, so the empty list set in onViewCreated does not use
        // up the saved position.
        if (first && !empty) {
            vm.draftText = null
            vm.state = 0
        }
        // canScrollVertically(1) is false at the visual bottom; a user who was at the bottom stays
        // there, while one scrolled up keeps an anchor.
        val stayPinned = pendingKey == null && (forceBottom || first || !b.recycler.canScrollVertically(1))
        forceBottom = false

        // Captured before submitList, because applying the diff moves the children.
        val anchor = if (stayPinned) null else lowestChild()
        val anchorKey = anchor?.getTag(R.id.feat_tag_chat_key) as String?
        val anchorOffset = anchor?.let { offsetFromBottom(it) } ?: 0

        adapter.submitList(items, DeferredChatAction(this, pendingKey, anchorKey, stayPinned, initialOffset, anchorOffset))

        val sending = vm.sending.value == true
        // The empty state shows only when the list is empty, nothing is being sent and hasNewer is
        // true.
        b.emptyState.root.visibility = if (!empty || sending || !vm.hasNewer) View.GONE else View.VISIBLE
    }

    private fun restoreScrollPosition(
        pendingKey: String?,
        anchorKey: String?,
        stayPinned: Boolean,
        initialOffset: Int,
        anchorOffset: Int,
    ) {
        // Runs after the diff, by which time the view may be gone or the list empty.
        if (binding == null || adapter.itemCount == 0) return
        val key = pendingKey ?: anchorKey
        val index = if (!stayPinned && key != null) indexOfKey(key) else -1
        if (index != -1) {
            // With reverse layout the offset is measured from the list's bottom edge, matching
            // offsetFromBottom; a saved anchor uses initialOffset, a live one anchorOffset.
            layoutManager.scrollToPositionWithOffset(index, if (pendingKey == null) anchorOffset else initialOffset)
            return
        }
        // A saved key that vanished falls back to the bottom, while a vanished live anchor leaves
        // the position as it is.
        if (stayPinned || pendingKey != null) {
            b.recycler.scrollToPosition(0)
        }
    }

    /** Inserts [value] at the composer's selection, or fills the empty composer with it. */
    private fun insertIntoComposer(value: String) {
        val input = b.input
        val text = input.text
        if (text != null && text.isNotEmpty()) {
            // selectionStart is -1 without a selection, so it is clamped to 0 and end is kept at
            // or after start.
            val start = maxOf(0, input.selectionStart)
            val end = maxOf(start, input.selectionEnd)
            // For text "hello" with the cursor at 5 and value "Thanks", the prefix is a space,
            // giving "hello Thanks" with the cursor at 12.
            val prefix =
                if (start > 0 && text[start - 1] != '\n' && text[start - 1] != ' ') " " else ""
            text.replace(start, end, prefix + value)
            input.setSelection(minOf(input.length(), start + prefix.length + value.length))
        } else {
            input.setText(value)
            input.setSelection(input.length())
        }
        input.requestFocus()
        ViewUtils.showKeyboard(input)
    }

    /**
     * The dialog and button index are ignored; only the current thread detail matters.
     */
    private fun onUnlockConfirmed(
        dialog: DialogInterface?,
        which: Int,
    ) {
        val vm = this.vm
        val employee = (vm.threadDetail.value as ConsoleThreadDetailDto?)?.employee
        // Only an employee with a positive id is acted on; otherwise a generic error is posted for
        // the snackbar.
        if (employee != null && employee.id > 0) {
            // marking is raised before the repository call so the unlock and mark-read menu items
            // disable while it runs.
            vm.marking.setValue(true)
            val repository = vm.repository
            val id = employee.id
            repository.execute(ConsoleViewModelResultCallback(vm, 1), ConsoleThreadAction(repository, id, 1))
            return
        }
        vm.errorMessage.setValue(Resource(vm.context.getString(R.string.feat_error_generic)))
    }

    private fun onFolderPicked(uri: Uri?) {
        downloads?.onFolderPicked(uri)
    }

    private fun onSendProgressChanged(sending: Boolean?) {
        val isSending = sending == true
        ViewUtils.setVisible(b.sendProgress, isSending)
        b.sendButton.visibility = if (isSending) View.INVISIBLE else View.VISIBLE
        // When sending ends, the button returns enabled only if the current text can still be
        // sent.
        b.sendButton.isEnabled = !isSending && vm.canSend(b.input.text)
    }

    private fun onMenuLockChanged(locked: Boolean?) {
        val isLocked = locked == true
        // Both items are looked up each time and skipped when absent from the menu.
        b.toolbar.menu.findItem(R.id.feat_action_unlock_device)?.isEnabled = !isLocked
        b.toolbar.menu.findItem(R.id.feat_action_mark_read)?.isEnabled = !isLocked
    }

    private fun onSendResultChanged(result: Resource<*>?) {
        // A null result does nothing; true with no view falls through and is ignored as well.
        val sent = result?.getContentIfNotHandled() as Boolean?
        if (sent == true) {
            val binding = binding
            if (binding != null) {
                // Only clear when nothing was typed while the send was in flight.
                if (sentText == text(binding.input.text)) binding.input.setText("")
                AccessibilityUtils.confirmFeedback(binding.sendButton)
                // Position 0 is the bottom in the reversed layout.
                binding.recycler.scrollToPosition(0)
                return
            }
        }
        if (sent == false) {
            binding?.let { AccessibilityUtils.rejectFeedback(it.sendButton) }
        }
    }

    private fun onComposerInsert(textValue: Resource<*>?) {
        // Text is inserted only while the view exists.
        val text = textValue?.getContentIfNotHandled() as String?
        if (text != null && binding != null) {
            insertIntoComposer(text)
        }
    }

    private fun onCannedRepliesClick(v: View) {
        AccessibilityUtils.performFeedback(v, 3)
        // Opening the canned replies also marks the thread read.
        vm.markRead()
        val tag = "canned_replies"
        // The tag check stops a second sheet from opening on a repeated tap.
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            CannedRepliesBottomSheet().show(childFragmentManager, tag)
        }
    }

    private fun onSendClick(v: View) {
        // A sent message should land in view, so the next bind pins to the bottom.
        forceBottom = true
        AccessibilityUtils.performFeedback(v, 3)
        send()
    }

    private fun onComposerEditorAction(
        view: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEND -> {
                // The keyboard send action does not set forceBottom, unlike the send button; a
                // successful send still scrolls to the bottom in onSendResultChanged.
                send()
                true
            }
            else -> false
        }
    }

    private fun onEmptyRetryClick(v: View?) {
        vm.loadOlderMessages(true)
    }

    private fun onErrorSnackbarChanged(messageValue: Resource<*>?) {
        val message =
            messageValue?.getContentIfNotHandled() as String? ?: return
        ViewUtils.showSnackbar(b.root, message, getString(R.string.feat_retry), ConsoleThreadClickListener(this, 0))
    }

    private fun onToastMessageChanged(toastValue: Resource<*>?) {
        val toast = toastValue?.getContentIfNotHandled() as String? ?: return
        ViewUtils.showMessage(toast, b.root)
    }

    private fun onEmptyStateChanged(showing: Boolean?) {
        val loading = showing == true
        ViewUtils.setVisible(b.progress, loading)
        // Loading only hides the empty state; showing it again is left to renderItems.
        if (loading) b.emptyState.root.visibility = View.GONE
    }

    private fun bridgeRefreshingChanged(show: Boolean?) {
        // Any value other than true stops the refresh spinner.
        b.swipeRefresh.isRefreshing = show == true
    }

    private fun onRefreshRequested() {
        // A swipe reloads with the same argument as the refresh menu item and retry actions.
        vm.loadOlderMessages(true)
    }
}
