/*
 * Shows one chat thread in a reversed RecyclerView, where position 0 is the newest message drawn
 * at the bottom, and lets the user send text with an optional file, photo or video attachment.
 * State arrives from ChatViewModel LiveData through ChatObserver, and each new list goes to
 * renderItems. renderItems submits it to the adapter, onItemsRendered then restores or pins the
 * scroll, and a posted pass runs afterListLaidOut to refresh day labels, mark visible rows read
 * and update the scroll button. The reading position is kept in the view model's pendingQuery and
 * savedAnchorOffset, so it survives view recreation. binding exists only from onCreateView to
 * onDestroyView, and vm must be set in onViewCreated before any setup runs.
 */
package `in`.ralvito.staffnote.ui.chat

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import attachment.AttachmentMimeTypes
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentChatBinding
import download.DownloadManager
import download.DownloadPrefs
import event.Resource
import files.FileNames
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.data.remote.dto.AttachmentPolicyDto
import `in`.ralvito.staffnote.ui.MainActivity
import `in`.ralvito.staffnote.ui.home.HomeFragment
import `in`.ralvito.staffnote.ui.home.HomeViewModel
import app.db.query.MediaUtils
import app.auth.MessageTask
import app.common.ApiResult
import app.database.tx.TaskDispatcher
import `in`.ralvito.staffnote.core.network.ApiCalls
import `in`.ralvito.staffnote.data.remote.request.ReportMessageRequest
import app.bridge.SwitchCallback
import navigation.NavigationExtensions
import notification.NotificationHelper
import errors.Errors
import util.AccessibilityUtils
import util.DateFormatter
import util.ViewUtils
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

@AndroidEntryPoint
class ChatFragment : ChatFragmentBase(), MessageActionListener {

    /**
     * A main-thread handler used here only to delay hiding the sticky day label.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposted with STICKY_HIDE_DELAY_MS on every scroll that shows the label, so the label fades
     * 1200 ms after the last scroll. onDestroyView removes it.
     */
    private val hideStickyDay = ChatRunnable(this, 1)

    /**
     * Checks for a null binding because the delayed hide can be queued around view teardown.
     */
    private fun hideStickyDayLabel() {
        val binding = binding
        if (binding != null) {
            ViewUtils.fadeOut(binding.stickyDay, false)
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that may arrive late return
     * on null, while setup and click paths use !!.
     */
    private var binding: FragmentChatBinding? = null
    /**
     * Set in onViewCreated. The activity-result handlers check isInitialized before using it.
     */
    private lateinit var vm: ChatViewModel
    /**
     * Activity-scoped, so it is shared with the host. Its isRefreshing LiveData receives the
     * composer focus flag, and its mediator LiveData carries the offline flag read by
     * renderOutbox.
     */
    private var homeVm: HomeViewModel? = null
    private lateinit var adapter: ChatAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * True when the parent fragment is a HomeFragment. It hides the app bar, skips window insets,
     * disables polling and selects the navigation action used to open the image viewer.
     */
    private var embedded: Boolean = false
    /**
     * Comes from the navigation arguments. 0 means none was given, and onResume then looks for a
     * thread id among the loaded messages.
     */
    private var threadId: Int = 0

    @Inject
    lateinit var downloader: DownloadManager

    @Inject
    lateinit var downloadStore: DownloadPrefs

    @Inject
    lateinit var notificationHelper: NotificationHelper

    /**
     * Created in setupList and null before that. onFolderPicked tolerates null, and
     * onAttachmentClick assumes setup has run.
     */
    private var downloads: AttachmentSaver? = null

    /**
     * Whether the last rendered list was empty. It starts true, and onDestroyView resets it to
     * true, so the first non-empty render of each view is treated as a fresh load that restores
     * the saved position or sticks to the newest message.
     */
    private var listEmpty: Boolean = true
    /**
     * True when the list cannot scroll further down. With the reversed layout, that is the newest
     * end. onListLayoutChanged reads the value from before a resize.
     */
    private var lastAtBottom: Boolean = true
    /**
     * Start of the day for which day labels were last rendered. 0 means nothing has been rendered
     * yet.
     */
    private var dayRendered: Long = 0L
    /**
     * An uptimeMillis deadline. Renders before it keep the list at the newest message. Sending and
     * the scroll-to-bottom button set it 1500 ms ahead, so the list follows the echo of a message
     * it just sent.
     */
    private var followUntil: Long = 0L
    /**
     * Holds defaults until policyLive delivers a value. showAttachMenu reads it.
     */
    private var policy: AttachmentPolicyDto = AttachmentPolicyDto.defaults()

    /**
     * Activity-result launchers are registered as property initializers because registration must
     * happen before the fragment is created. This one is handed to AttachmentSaver, and its result
     * arrives through callback mode 1.
     */
    private val pickFolder = registerForActivityResult(ActivityResultContracts.OpenDocumentTree(), ChatFragmentCallbacks(this, 1) as ActivityResultCallback<Uri?>)

    /**
     * Document picker for a single attachment. Its result goes to onMediaPicked through mode 3.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.OpenDocument(), ChatFragmentCallbacks(this, 3) as ActivityResultCallback<Uri?>)

    /**
     * Before handing the uri on, it takes persistable read access so the uri stays readable after
     * the picker returns. It then passes the uri to sendAttachment, wrapped with an
     * AttachmentImporter built on the view model's context. Results with a null uri, such as a
     * cancelled pick, are ignored.
     */
    private fun onMediaPicked(uri: Uri?) {
        if (uri != null && ::vm.isInitialized) {
            takePersistableRead(uri)
            val vm = vm
            vm.sendAttachment(ChatWorker(0, AttachmentImporter(vm.context), uri))
        }
    }

    /**
     * The camera writes into the uri created by launchCamera. Its Boolean result goes to
     * onPhotoCaptureResult through mode 4.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture(), ChatFragmentCallbacks(this, 4) as ActivityResultCallback<Boolean?>)

    /**
     * The file comes from the path that launchCamera stored under the saved-state key. If no path
     * is stored, an error is reported only when the camera claimed success. A false result with a
     * missing or zero-length file deletes the file off the main thread. Any other case sends the
     * file, so a non-empty file is sent even when the contract returned false.
     */
    private fun onPhotoCaptureResult(saved: Boolean?) {
        if (::vm.isInitialized) {
            val vm = vm
            val ok = saved == true
            val file = vm.takeSavedFile("chat_photo_capture_path")
            if (file == null) {
                if (ok) {
                    vm.eventsLive.setValue(Resource(vm.context.getString(R.string.feat_chat_image_failed)))
                }
            } else if (!ok && (!file.exists() || file.length() <= 0L)) {
                // Nothing usable was captured, drop the empty file.
                vm.ioExecutor.execute { file.delete() }
            } else {
                // MediaCaptureTask kind 0 is the photo variant. onVideoCaptureResult uses kind 1.
                vm.sendAttachment(MediaCaptureTask(vm, file, 0))
            }
        }
    }

    /**
     * Video capture result, delivered to onVideoCaptureResult.
     */
    private val captureVideo = registerForActivityResult(ActivityResultContracts.CaptureVideo(), ChatFragmentCallbacks(this, 5) as ActivityResultCallback<Boolean?>)

    /**
     * Builds FragmentChatBinding by hand from the inflated layout. Each lookup first records its
     * id in missingId, so when a view is missing, return@run leaves the block and the failure
     * message names exactly that id. For example, if input is absent, the run block exits with
     * missingId set to R.id.input.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        // Starts at the first id looked up, so a missing appBar is named correctly.
        var missingId = R.id.appBar
        run {
            val appBar = ViewBindings.findChildViewById<View>(view, R.id.appBar) as AppBarLayout? ?: return@run
            missingId = R.id.attachButton
            val attachButton = ViewBindings.findChildViewById<View>(view, R.id.attachButton) as MaterialButton? ?: return@run
            missingId = R.id.emptyState
            val emptyState = ViewBindings.findChildViewById<View>(view, R.id.emptyState) as LinearLayout? ?: return@run
            missingId = R.id.imagePreview
            val imagePreview = ViewBindings.findChildViewById<View>(view, R.id.imagePreview) as ShapeableImageView? ?: return@run
            missingId = R.id.imagePreviewContainer
            val imagePreviewContainer = ViewBindings.findChildViewById<View>(view, R.id.imagePreviewContainer) as LinearLayout? ?: return@run
            missingId = R.id.imageProgress
            val imageProgress = ViewBindings.findChildViewById<View>(view, R.id.imageProgress) as ProgressBar? ?: return@run
            missingId = R.id.input
            val input = ViewBindings.findChildViewById<View>(view, R.id.input) as AppCompatEditText? ?: return@run
            missingId = R.id.newMessagesBadge
            val newMessagesBadge = ViewBindings.findChildViewById<View>(view, R.id.newMessagesBadge) as TextView? ?: return@run
            missingId = R.id.olderProgress
            val olderProgress = ViewBindings.findChildViewById<View>(view, R.id.olderProgress) as ProgressBar? ?: return@run
            missingId = R.id.outboxIcon
            val outboxIcon = ViewBindings.findChildViewById<View>(view, R.id.outboxIcon) as ImageView? ?: return@run
            missingId = R.id.outboxStrip
            val outboxStrip = ViewBindings.findChildViewById<View>(view, R.id.outboxStrip) as LinearLayout? ?: return@run
            missingId = R.id.outboxText
            val outboxText = ViewBindings.findChildViewById<View>(view, R.id.outboxText) as TextView? ?: return@run
            missingId = R.id.previewName
            val previewName = ViewBindings.findChildViewById<View>(view, R.id.previewName) as TextView? ?: return@run
            missingId = R.id.previewPlay
            val previewPlay = ViewBindings.findChildViewById<View>(view, R.id.previewPlay) as ImageView? ?: return@run
            missingId = R.id.recycler
            val recycler = ViewBindings.findChildViewById<View>(view, R.id.recycler) as RecyclerView? ?: return@run
            missingId = R.id.removeImageButton
            val removeImageButton = ViewBindings.findChildViewById<View>(view, R.id.removeImageButton) as MaterialButton? ?: return@run
            missingId = R.id.scrollToBottom
            val scrollToBottom = ViewBindings.findChildViewById<View>(view, R.id.scrollToBottom) as FloatingActionButton? ?: return@run
            missingId = R.id.sendButton
            val sendButton = ViewBindings.findChildViewById<View>(view, R.id.sendButton) as MaterialButton? ?: return@run
            missingId = R.id.skeleton
            val skeleton = ViewBindings.findChildViewById<View>(view, R.id.skeleton) as LinearLayout? ?: return@run
            missingId = R.id.stickyDay
            val stickyDay = ViewBindings.findChildViewById<View>(view, R.id.stickyDay) as TextView? ?: return@run
            missingId = R.id.swipeRefresh
            val swipeRefresh = ViewBindings.findChildViewById<View>(view, R.id.swipeRefresh) as SwipeRefreshLayout? ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar? ?: return@run
            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            val root = view as LinearLayout
            binding = FragmentChatBinding(
                root, appBar, attachButton, emptyState, imagePreview, imagePreviewContainer,
                imageProgress, input, newMessagesBadge, olderProgress, outboxIcon, outboxStrip,
                outboxText, previewName, previewPlay, recycler, removeImageButton,
                scrollToBottom, sendButton, skeleton, stickyDay, swipeRefresh, toolbar
            )
            return root
        }
        // Reached only when a lookup returned null. The null return covers the case where
        // Errors.fail returns instead of throwing.
        Errors.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    /**
     * Teardown order matters here. saveReadingPosition needs the recycler and layoutManager, so it
     * runs before binding is cleared. Detaching the adapter stops the dead RecyclerView from
     * referencing the adapter, which outlives the view as a field.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(hideStickyDay)
        saveReadingPosition()
        // Makes the next view's first render act as a fresh load.
        listEmpty = true
        binding!!.recycler.adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Leaving the screen hides the keyboard, clears the shared composer-focus flag and stops
     * polling. onResume restarts the polling.
     */
    override fun onPause() {
        super.onPause()
        val binding = binding
        if (binding != null) {
            ViewUtils.hideKeyboard(binding.input)
        }
        val homeVm = homeVm
        if (homeVm != null) {
            val composerFocused = homeVm.isRefreshing
            // A null value also differs from false, so a null flag is set to false as well.
            if (false != composerFocused.value) {
                composerFocused.value = false
            }
        }
        val vm = vm
        // Stops polling. onResume removes and re-posts pollRunnable.
        vm.mainHandler.removeCallbacks(vm.pollRunnable)
    }

    /**
     * Returning to the screen clears this thread's notifications, resets the new-message state,
     * starts a sync, restarts polling and schedules a pass that runs after layout.
     */
    override fun onResume() {
        super.onResume()
        try {
            var threadId = this.threadId
            // With no thread id from the arguments, it uses the first loaded message whose
            // threadId is positive.
            if (threadId <= 0) {
                threadId = 0
                val entities = vm.messages
                if (entities != null) {
                    for (entity in entities) {
                        if (entity != null && entity.threadId > 0) {
                            threadId = entity.threadId
                            break
                        }
                    }
                }
            }
            // Cancels only that thread's notifications when a thread is known, and all of them
            // otherwise.
            if (threadId > 0) {
                notificationHelper.cancelThread(threadId)
            } else {
                notificationHelper.cancelAll()
            }
        } catch (e: RuntimeException) {
            // Clearing notifications is best effort.
        }
        val vm = vm
        // Before syncing, it clears the new-message markers and recomputes the items from the
        // current messages, so the list reflects the reset state.
        vm.refreshAttachmentPolicy()
        vm.newMessageIds.clear()
        vm.dividerEnabled = true
        vm.retryCount++
        vm.hasNewMessages = false
        vm.onMessagesChanged(vm.messages)
        val list = vm.messageItems.value
        // Passes true when there are no items yet.
        vm.sync(list == null || list.isEmpty())
        val pollHandler = vm.mainHandler
        val pollRunnable = vm.pollRunnable
        // Removing the runnable before posting keeps at most one poll pending. Polls run 10 s
        // apart, and only when the fragment is not embedded.
        pollHandler.removeCallbacks(pollRunnable)
        if (!vm.embeddedMode) {
            pollHandler.postDelayed(pollRunnable, 10000L)
        }
        // Posted so that the read-marking and scroll-button pass runs after the recycler has laid
        // out.
        binding!!.recycler.post(ChatRunnable(this, 0))
    }

    /**
     * Order matters here. vm and homeVm are needed by setupToolbar and setupList through
     * sessionStore, and observe runs last so the first LiveData values find the adapter and
     * layoutManager ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vm = ViewModelProvider(this)[ChatViewModel::class.java]
        homeVm = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        embedded = parentFragment is HomeFragment
        val arguments = arguments
        // threadId changes only when the argument key is present, so a missing key keeps 0.
        if (arguments != null && arguments.containsKey("threadId")) {
            threadId = ChatFragmentArgs.fromBundle(arguments).threadId
        }
        val root = binding!!.root
        // Only the standalone screen asks for insets. The embedded one passes false for both
        // flags.
        val applyBars = !embedded
        ViewUtils.applyWindowInsets(root, applyBars, applyBars, null)
        vm.embeddedMode = embedded
        // Lock changes go to onLockedChanged. Unlocking re-runs read marking, which is skipped
        // while locked.
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).locked().observe(viewLifecycleOwner, ChatObserver(this, 1))
        }

        setupToolbar()
        setupList()
        setupComposer()

        observe()
    }

    /**
     * An embedded chat hides the app bar completely. Standalone, the title is the session's
     * company name, or the chat tab string when the name is null or empty.
     */
    private fun setupToolbar() {
        val binding = binding!!
        if (embedded) {
            binding.appBar.visibility = View.GONE
            return
        }
        binding.appBar.visibility = View.VISIBLE
        val name = vm.sessionStore.currentSession?.company?.name
        binding.toolbar.title = when {
            name.isNullOrEmpty() -> getString(R.string.feat_tab_chat)
            else -> name
        }
        // Click kind 0 navigates up.
        binding.toolbar.setNavigationOnClickListener(ChatClickListener(this, 0))
        binding.toolbar.inflateMenu(R.menu.menu_chat)
        binding.toolbar.setOnMenuItemClickListener(ChatFragmentCallbacks(this, 0))
    }

    /**
     * Reverse layout with stackFromEnd false puts position 0, the newest item, at the bottom and
     * fills upward. Change animations are off, so payload rebinds such as TIME_PAYLOAD and
     * download updates redraw rows in place.
     */
    private fun setupList() {
        adapter = ChatAdapter(this)
        adapter.senderName = vm.sessionStore.currentSession?.company?.name
        layoutManager = LinearLayoutManager(requireContext())
        layoutManager.setReverseLayout(true)
        layoutManager.setStackFromEnd(false)
        val binding = binding!!
        binding.recycler.layoutManager = layoutManager
        binding.recycler.adapter = adapter
        binding.recycler.setHasFixedSize(false)
        (binding.recycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // AttachmentSaver receives the folder launcher. pendingIds shares the view model's
        // announcedIds set, so that set lives longer than this view. The adapter listens to the
        // saver, and its attachment binder shares the saver's store and settings.
        val saver = AttachmentSaver(this, downloader, downloadStore, pickFolder, ChatFragmentCallbacks(this, 0))
        downloads = saver
        saver.pendingIds = vm.announcedIds
        val owner = viewLifecycleOwner
        val chatAdapter = adapter
        saver.listener = chatAdapter
        chatAdapter.attachmentBinder.downloader = saver.store
        chatAdapter.attachmentBinder.downloadStore = saver.settings
        // Tied to viewLifecycleOwner, so download observation ends with the view.
        saver.observeDownloads(owner, SwitchCallback(5, chatAdapter))

        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Direction 1 is downward. Being unable to scroll there means the newest row is
                // fully in view.
                lastAtBottom = !recyclerView.canScrollVertically(1)
                // With the reversed layout, the last visible position is the oldest row on screen,
                // drawn at the top, so the sticky label shows the day of the top row.
                updateStickyDay(layoutManager.findLastVisibleItemPosition())
                updateScrollButton()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Read marking runs only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) markVisibleAsRead()
            }
        })

        // Used to keep the newest message visible when the keyboard resizes the list.
        binding.recycler.addOnLayoutChangeListener(::onListLayoutChanged)
        binding.swipeRefresh.setOnRefreshListener(ChatFragmentCallbacks(this, 0))
        // Click kind 4 is the scroll-to-bottom handler.
        binding.scrollToBottom.setOnClickListener(ChatClickListener(this, 4))
    }

    /**
     * Every edit recomputes whether Send is enabled. Focus changes are mirrored into homeVm. The
     * final call sets the starting state of the button before any text has been typed.
     */
    private fun setupComposer() {
        val binding = binding!!
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSendEnabled()
            }
        })
        binding.input.setOnFocusChangeListener(::onComposerFocusChanged)

        // Click kinds 1, 2 and 3 open the attach menu, clear the pending attachment and send.
        binding.attachButton.setOnClickListener(ChatClickListener(this, 1))
        binding.removeImageButton.setOnClickListener(ChatClickListener(this, 2))
        binding.sendButton.setOnClickListener(ChatClickListener(this, 3))
        updateSendEnabled()
    }

    /**
     * Every observer uses viewLifecycleOwner, so they detach in onDestroyView and are registered
     * afresh for each new view. The view model keeps the data in between.
     */
    private fun observe() {
        vm.messageItems.observe(viewLifecycleOwner, ChatObserver(this, 2))
        vm.syncingLive.observe(viewLifecycleOwner, ChatObserver(this, 3))
        vm.loadingLive.observe(viewLifecycleOwner, ChatObserver(this, 4))
        vm.draftLive.observe(viewLifecycleOwner, ChatObserver(this, 5))
        vm.sendingLive.observe(viewLifecycleOwner, ChatObserver(this, 6))
        vm.policyLive.observe(viewLifecycleOwner, ChatObserver(this, 7))
        vm.countsLive.observe(viewLifecycleOwner, ChatObserver(this, 8))
        vm.eventsLive.observe(viewLifecycleOwner, ChatObserver(this, 9))

        // homeVm is always set in onViewCreated before observe runs.
        homeVm!!.mediator.observe(viewLifecycleOwner, ChatObserver(this, 0))
    }

    /**
     * The attachment link is resolved asynchronously. ChatWorker kind 0 reports back to
     * openImageViewer.
     */
    override fun onImageClick(item: ChatItem) {
        vm.resolveAttachmentUrl(item, ChatWorker(0, this, item))
    }

    /**
     * Loading results and results arriving after the view is gone are ignored. A successful result
     * with data gives the link, and otherwise it falls back to item.attachmentUrl. Nothing opens
     * when both are null. The reading position is saved first because navigation destroys this
     * view, and the next render restores the position.
     */
    private fun openImageViewer(item: ChatItem, result: ApiResult) {
        run {
            if (!result.isLoading() && binding != null) {
                val data = result.data
                val url = if (result.isSuccess() && data != null) data as String else item.attachmentUrl
                if (url != null) {
                    saveReadingPosition()
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    val navController = NavHostFragment.findNavController(this)
                    val embedded = embedded
                    // The navigation action depends on which screen hosts the chat: the home
                    // destination when embedded, the chat destination otherwise.
                    val destinationId = if (embedded) R.id.homeFragment else R.id.chatFragment
                    val actionId =
                        if (embedded) R.id.action_home_to_image_viewer else R.id.action_chat_to_image_viewer
                    NavigationExtensions.navigateSafely(navController, destinationId, actionId, bundle)
                }
            }
        }
    }

    /**
     * downloads is set in setupList, so it is non-null here.
     */
    override fun onAttachmentClick(item: ChatItem) {
        downloads!!.saveAttachment(item)
    }

    /**
     * Does nothing once the view is gone. The positive button routes through
     * ConfirmDialogClickListener to onReportConfirmed with the reason field. Cancel only dismisses
     * the dialog.
     */
    override fun onReport(item: ChatItem) {
        if (binding == null) return
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.feat_dialog_report, null, false)
        val textInputEditText = dialogView.findViewById<TextInputEditText>(R.id.reportReasonInput)!!
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.feat_chat_report_title)
            .setView(dialogView)
            .setPositiveButton(R.string.feat_chat_report_send, ConfirmDialogClickListener(this, dialogView, item, textInputEditText, 0))
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * Only messages with a non-empty clientMsgId can be retried. The retry runs on the
     * repository's background executor, and any other message shows the retry-unavailable event.
     */
    override fun onRetry(item: ChatItem) {
        val vm = vm
        val localId = item.clientMsgId
        if (localId != null && localId.isNotEmpty()) {
            val repository = vm.repository
            repository.executors.backgroundExecutor.execute(TaskDispatcher(27, repository, localId))
            return
        }
        vm.eventsLive.setValue(Resource(vm.context.getString(R.string.feat_chat_retry_unavailable)))
    }

    /**
     * Picks a scroll plan before submitting the list, then hands it to DeferredChatAction, which
     * calls onItemsRendered once the diff is committed. There are three plans: stick to the newest
     * message, restore a saved reading position (pinId with pinOffset), or keep the lowest visible
     * row in place (anchorId with anchorOffset).
     */
    private fun renderItems(items: List<ChatItem>?) {
        var anchorOffset = 0
        val isEmpty = items == null || items.isEmpty()
        val wasEmpty = listEmpty
        listEmpty = isEmpty

        // True inside the follow window that starts after sending or tapping scroll-to-bottom.
        val newest = SystemClock.uptimeMillis() < followUntil
        // A saved position is restored only on the first non-empty render, and never while
        // following new messages.
        val pinId = if (wasEmpty && !newest) vm.pendingQuery else null
        val vm = vm
        val pinOffset = vm.savedAnchorOffset
        // The saved position is consumed on any render after an empty list, even when the follow
        // window suppressed it, so it cannot be reused later.
        if (wasEmpty) {
            vm.pendingQuery = null
            vm.savedAnchorOffset = 0
        }
        // Until the last list is laid out, the rows on screen are stale and its scroll stands.
        val laidOut = !binding!!.recycler.hasPendingAdapterUpdates()
        // Sticks to the newest message on a fresh load, during the follow window, or when the user
        // was already at the bottom after a completed layout. A pending restore always wins over
        // these.
        val keepBottom = pinId == null && (wasEmpty || newest || laidOut && !binding!!.recycler.canScrollVertically(1))
        // An anchor is taken only from a settled layout, because rows on screen before that do not
        // match the last list.
        val anchor = if (keepBottom || !laidOut) null else lowestChild()
        val anchorId = if (anchor != null) anchor.getTag(R.id.feat_tag_chat_key) as String? else null
        if (anchor != null) {
            val bottom = binding!!.recycler.height - binding!!.recycler.paddingBottom
            // The gap between the anchor's bottom and the recycler's inner bottom edge. For
            // example, height 1000 and paddingBottom 40 give 960. A decorated bottom of 900 gives
            // an offset of 60.
            anchorOffset = bottom - layoutManager.getDecoratedBottom(anchor)
        }

        adapter.submitList(items, DeferredChatAction(this, keepBottom, pinId, anchorId, pinOffset, anchorOffset))
        // Placeholders depend on both emptiness and whether a sync is running.
        renderPlaceholders(isEmpty, vm.syncingLive.value == true)
    }

    /**
     * Runs after layout. Day labels are refreshed before the sticky text so the text picks up a
     * day change, then read marking and the scroll button use the settled rows.
     */
    private fun afterListLaidOut() {
        if (binding == null) return
        refreshDayLabels()
        refreshStickyDayText(layoutManager.findLastVisibleItemPosition())
        markVisibleAsRead()
        updateScrollButton()
    }

    /**
     * Linear scan over the current list. Returns -1 when no item has the key.
     */
    private fun indexOfKey(key: String): Int {
        val items = adapter.currentList
        for (index in items.indices) {
            if (key == items[index].key) return index
        }
        return -1
    }

    /**
     * Returns the lowest index whose type is 5, which is the one nearest the newest end, or -1 if
     * there is none.
     */
    private fun indexOfUnreadDivider(): Int {
        val items = adapter.currentList
        for (index in items.indices) {
            if (items[index].type == 5) return index
        }
        return -1
    }

    private fun isLockedBehindOverlay(): Boolean {
        return activity is MainActivity && (activity as MainActivity).isLocked
    }

    /**
     * Among children that carry the chat key tag, it returns the one with the greatest bottom,
     * which in this layout is the newest row visible. It returns null when no child has a tag.
     */
    private fun lowestChild(): View? {
        var best: View? = null
        for (position in 0 until layoutManager.childCount) {
            val view = layoutManager.getChildAt(position)
            if (view != null && view.getTag(R.id.feat_tag_chat_key) != null &&
                (best == null || view.bottom > best.bottom)
            ) {
                best = view
            }
        }
        return best
    }

    /**
     * Saves a position only when the user has scrolled away from the newest message. At the
     * bottom, or with no tagged child, it clears the saved values so the next load sticks to the
     * newest message. The offset is measured as in renderItems. With the reversed layout,
     * scrollToPositionWithOffset counts it from the bottom edge, so restoring puts the row back at
     * the same height.
     */
    private fun saveReadingPosition() {
        val binding = binding
        if (binding != null && binding.recycler.canScrollVertically(1)) {
            val anchor = lowestChild()
            val vm = vm
            if (anchor == null) {
                vm.pendingQuery = null
                vm.savedAnchorOffset = 0
                return
            }
            val tag = anchor.getTag(R.id.feat_tag_chat_key) as String?
            val bottom = binding.recycler.height - binding.recycler.paddingBottom
            val offset = bottom - layoutManager.getDecoratedBottom(anchor)
            vm.pendingQuery = tag
            vm.savedAnchorOffset = offset
            return
        }
        val vm = vm
        vm.pendingQuery = null
        vm.savedAnchorOffset = 0
    }

    /**
     * Empty while fetching shows the skeleton, empty and idle shows the empty state, and a
     * non-empty list shows neither. The pulse animation starts only when none is running, so
     * repeated calls do not restart it. Hiding the skeleton clears the animation.
     */
    private fun renderPlaceholders(empty: Boolean, fetching: Boolean) {
        val binding = binding ?: return
        val showSkeleton = empty && fetching
        ViewUtils.setVisible(binding.skeleton, showSkeleton)
        ViewUtils.setVisible(binding.emptyState, empty && !fetching)
        if (!showSkeleton) {
            binding.skeleton.clearAnimation()
            return
        }
        if (binding.skeleton.animation == null) {
            binding.skeleton.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.sn_skeleton_pulse))
        }
    }

    /**
     * Skipped while paused, before any rows are laid out, or while an overlay locks the screen.
     * onLockedChanged and onResume re-run it later.
     */
    private fun markVisibleAsRead() {
        val binding = binding
        if (binding == null || !isResumed || layoutManager.childCount == 0 || isLockedBehindOverlay()) return
        val top = binding.recycler.paddingTop
        val bottom = binding.recycler.height - binding.recycler.paddingBottom
        val visibleKeys = HashSet<String>()
        for (position in 0 until layoutManager.childCount) {
            val view = layoutManager.getChildAt(position)
            val key = view?.getTag(R.id.feat_tag_chat_key)
            // A row counts as seen once at least half of it is on screen.
            if (view != null && key != null &&
                (min(view.bottom, bottom) - max(view.top, top)) * 2 >= min(view.height, bottom - top)
            ) {
                visibleKeys.add(key as String)
            }
        }
        val candidates = ArrayList<ChatItem>()
        for (item in adapter.currentList) {
            if (visibleKeys.contains(item.key)) candidates.add(item)
        }
        val vm = vm
        // ackedIds lives in the view model, so each message id is sent at most once while it
        // lives, even across scrolls and view recreation.
        val markedRead = vm.ackedIds
        for (item in candidates) {
            val id = item.messageId
            if (item.canMarkRead() && !markedRead.contains(id)) {
                markedRead.add(id)
                val repository = vm.repository
                // An id of zero or below is still recorded as marked, but no request is queued for
                // it.
                if (id <= 0L) continue
                repository.executors.backgroundExecutor.execute(MessageTask(repository, id, 2))
            }
        }
    }

    /**
     * Writes the focus flag only when it changes, which avoids needless emissions to homeVm
     * observers.
     */
    private fun onComposerFocusChanged(v: View, hasFocus: Boolean) {
        val hv = homeVm ?: return
        val composerFocused = hv.isRefreshing
        if (hasFocus != composerFocused.value) {
            composerFocused.value = hasFocus
        }
    }

    /**
     * Clearing draftLive makes its observer hide the preview and recompute the Send button.
     */
    private fun onClearPendingAttachment(v: View) {
        AccessibilityUtils.performFeedback(v, 3)
        vm.draftLive.value = null
    }

    /**
     * A rejected send gives reject feedback and leaves the text in place. Otherwise the text is
     * trimmed of characters at or below a space, so "  hi \n" becomes "hi". A message goes out
     * when text or an attachment remains, and the draft is cleared first so the preview disappears
     * at once. The input is cleared and the list jumps to the newest row in either case.
     */
    private fun onSendClick(v: View) {
        val binding = binding!!
        val text = binding.input.text
        if (!vm.canSend(text)) {
            AccessibilityUtils.rejectFeedback(v)
            return
        }
        AccessibilityUtils.confirmFeedback(v)
        val vm = vm
        val pendingAttachment = vm.draftLive
        val textStr = if (text == null) "" else text.toString().trim { it <= ' ' }
        val pending = pendingAttachment.value
        if (textStr.isNotEmpty() || pending != null) {
            pendingAttachment.value = null
            val repository = vm.repository
            if (pending == null) {
                // A text-only message passes null attachment fields and a size of 0.
                repository.sendMessage(textStr, null, null, null, null, 0L)
            } else {
                repository.sendMessage(textStr, pending.uri, pending.title, pending.mimeType, pending.fileName, pending.size)
            }
        }
        binding.input.setText("")
        // Starts the 1500 ms follow window so the echoed message keeps the list at the bottom.
        followUntil = SystemClock.uptimeMillis() + 1500L
        binding.recycler.scrollToPosition(0)
        vm.markVisibleRead()
    }

    /**
     * Used after the keyboard shrinks the list. It does nothing with an empty adapter or a
     * destroyed view.
     */
    private fun scrollToLatestIfAny() {
        val binding = binding
        if (binding != null && adapter.itemCount > 0) {
            binding.recycler.scrollToPosition(0)
        }
    }

    /**
     * Gives touch feedback even when the policy allows nothing, but then shows no menu. Each
     * item's visibility follows the policy key for files, photos or videos.
     */
    private fun showAttachMenu(anchor: View) {
        AccessibilityUtils.performFeedback(anchor, 3)
        if (!policy.anyAllowed()) return
        val context = requireContext()
        val popup = PopupMenu(context, anchor)
        val menu = popup.menu
        popup.menuInflater.inflate(R.menu.menu_chat_attach, menu)
        popup.setForceShowIcon(true)
        setItemVisible(menu, R.id.feat_action_attach_file, policy.allows("file"))
        setItemVisible(menu, R.id.feat_action_attach_camera, policy.allows("photo"))
        setItemVisible(menu, R.id.feat_action_attach_video, policy.allows("video"))
        popup.setOnMenuItemClickListener(::onAttachMenuItem)
        popup.show()
    }

    /**
     * Creates an empty, timestamp-named file for the camera to write into. Its path goes into the
     * view model's SavedStateHandle under the key that onPhotoCaptureResult reads, so it survives
     * process recreation. If the file or its uri cannot be made, or no camera activity starts, the
     * stored file is taken back, deleted off the main thread and a snackbar explains the failure.
     */
    private fun launchCamera() {
        val vm = vm
        val created = File(MediaUtils.chatMediaDir(vm.context), "photo_" + System.currentTimeMillis() + ".jpg")
        val file: File? = try {
            created.createNewFile()
            created
        } catch (ex: IOException) {
            null
        } catch (ex: SecurityException) {
            null
        }
        val savedStateHandle = vm.savedState
        if (file == null) {
            // Removes a path left from an earlier attempt, so a later result cannot pick up a
            // stale file.
            savedStateHandle.remove<String>("chat_photo_capture_path")
        } else {
            savedStateHandle.set("chat_photo_capture_path", file.absolutePath)
        }
        val uri = if (file == null) null else MediaUtils.getFileUri(requireContext(), file)
        if (uri == null) {
            val captured = vm.takeSavedFile("chat_photo_capture_path")
            if (captured != null) {
                vm.ioExecutor.execute { captured.delete() }
            }
            ViewUtils.showSnackbar(binding!!.root, getString(R.string.feat_chat_image_failed), null, null)
            return
        }
        try {
            takePicture.launch(uri)
        } catch (ex: RuntimeException) {
            val captured = vm.takeSavedFile("chat_photo_capture_path")
            if (captured != null) {
                vm.ioExecutor.execute { captured.delete() }
            }
            ViewUtils.showSnackbar(binding!!.root, getString(R.string.feat_chat_camera_unavailable), null, null)
        }
    }

    /**
     * Same flow as launchCamera, but with an .mp4 file, its own saved-state key and the video
     * error strings.
     */
    private fun launchVideoCamera() {
        val vm = vm
        val created = File(MediaUtils.chatMediaDir(vm.context), "video_" + System.currentTimeMillis() + ".mp4")
        val file: File? = try {
            created.createNewFile()
            created
        } catch (ex: IOException) {
            null
        } catch (ex: SecurityException) {
            null
        }
        val savedStateHandle = vm.savedState
        if (file == null) {
            savedStateHandle.remove<String>("chat_video_capture_path")
        } else {
            savedStateHandle.set("chat_video_capture_path", file.absolutePath)
        }
        val uri = if (file == null) null else MediaUtils.getFileUri(requireContext(), file)
        if (uri == null) {
            val captured = vm.takeSavedFile("chat_video_capture_path")
            if (captured != null) {
                vm.ioExecutor.execute { captured.delete() }
            }
            ViewUtils.showSnackbar(binding!!.root, getString(R.string.feat_chat_file_failed), null, null)
            return
        }
        try {
            captureVideo.launch(uri)
        } catch (ex: RuntimeException) {
            val captured = vm.takeSavedFile("chat_video_capture_path")
            if (captured != null) {
                vm.ioExecutor.execute { captured.delete() }
            }
            ViewUtils.showSnackbar(binding!!.root, getString(R.string.feat_chat_video_unavailable), null, null)
        }
    }

    /**
     * Opens the document picker for every type in AttachmentMimeTypes.ALL. A RuntimeException,
     * such as no app being able to handle the request, shows a snackbar instead.
     */
    private fun launchFilePicker() {
        try {
            pickFile.launch(AttachmentMimeTypes.ALL)
        } catch (ex: RuntimeException) {
            ViewUtils.showSnackbar(binding!!.root, getString(R.string.feat_chat_file_picker_unavailable), null, null)
        }
    }

    /**
     * takePersistableUriPermission throws a SecurityException when the provider offers no
     * persistable grant. That is ignored, and the uri is still usable for now.
     */
    private fun takePersistableRead(uri: Uri) {
        try {
            requireContext().contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (ex: RuntimeException) {
        }
    }

    /**
     * Only the offline flag changed, so it re-renders with the latest counts.
     */
    private fun onOfflineChanged(offline: Boolean?) {
        renderOutbox(vm.countsLive.value)
    }

    /**
     * counts[0] is the queued total and counts[1] the failed total, and null counts as zero for
     * both. Failures take priority over queued messages, and queued over the offline banner. For
     * example, [3, 1] shows the failed text for 1, while [3, 0] offline shows the queued text for
     * 3 with the cloud-off icon.
     */
    private fun renderOutbox(counts: IntArray?) {
        val queued = if (counts == null) 0 else counts[0]
        val failed = if (counts == null) 0 else counts[1]
        val offline = homeVm!!.mediator.value == true
        val binding = binding!!
        if (failed > 0) {
            binding.outboxText.text =
                resources.getQuantityString(R.plurals.feat_chat_outbox_failed, failed, failed)
            binding.outboxIcon.setImageResource(R.drawable.feat_ic_error)
            binding.outboxStrip.visibility = View.VISIBLE
        } else if (queued > 0) {
            binding.outboxText.text =
                resources.getQuantityString(R.plurals.feat_chat_outbox_queued, queued, queued)
            binding.outboxIcon.setImageResource(
                if (offline) R.drawable.feat_ic_cloud_off else R.drawable.feat_ic_schedule
            )
            binding.outboxStrip.visibility = View.VISIBLE
        } else if (offline) {
            binding.outboxText.setText(R.string.feat_offline_banner)
            binding.outboxIcon.setImageResource(R.drawable.feat_ic_cloud_off)
            binding.outboxStrip.visibility = View.VISIBLE
        } else {
            binding.outboxStrip.visibility = View.GONE
        }
    }

    /**
     * A null pending value hides the preview and cancels any Glide load. Otherwise, image, video
     * and typeless items get a centre-cropped thumbnail, and other types get a document icon.
     * Videos add the play badge. Every type except images and typeless items shows its display
     * name. For example, "application/pdf" shows the icon and the name, and "video/mp4" shows a
     * thumbnail, the badge and the name.
     */
    private fun renderPendingAttachment(pending: PendingAttachment?) {
        val binding = binding ?: return
        if (pending == null) {
            binding.imagePreviewContainer.visibility = View.GONE
            binding.previewPlay.visibility = View.GONE
            binding.previewName.visibility = View.GONE
            Glide.with(binding.imagePreview).clear(binding.imagePreview)
        } else {
            val mime = pending.mimeType
            binding.imagePreviewContainer.visibility = View.VISIBLE
            // Images, videos and unknown types get a thumbnail, everything else a generic icon.
            val previewable = mime == null || mime.isEmpty() || mime.startsWith("image/") || mime.startsWith("video/")
            ViewUtils.setVisible(binding.previewPlay, mime != null && mime.startsWith("video/"))
            if (previewable) {
                binding.imagePreview.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(binding.imagePreview)
                    .load(pending.uri)
                    .centerCrop()
                    .into(binding.imagePreview)
            } else {
                Glide.with(binding.imagePreview).clear(binding.imagePreview)
                binding.imagePreview.scaleType = ImageView.ScaleType.CENTER_INSIDE
                binding.imagePreview.setImageResource(R.drawable.feat_ic_description)
            }
            val image = mime == null || mime.isEmpty() || mime.startsWith("image/")
            ViewUtils.setVisible(binding.previewName, !image)
            if (!image) {
                binding.previewName.text = FileNames.displayName(requireContext(), pending.fileName)
            }
        }
        updateSendEnabled()
    }

    /**
     * A null policy becomes the defaults. It is stored for showAttachMenu, and the attach button
     * is hidden when nothing is allowed.
     */
    private fun renderAttachButton(value: AttachmentPolicyDto?) {
        val policy = value ?: AttachmentPolicyDto.defaults()
        this.policy = policy
        ViewUtils.setVisible(binding!!.attachButton, policy.anyAllowed())
    }

    /**
     * The pull-to-refresh spinner appears only when rows exist. An empty list shows the skeleton
     * instead, through renderPlaceholders.
     */
    private fun onRefreshingChanged(refreshing: Boolean?) {
        val active = refreshing == true
        binding!!.swipeRefresh.isRefreshing = active && adapter.itemCount > 0
        renderPlaceholders(listEmpty, active)
    }

    private fun onLoadingOlderChanged(loading: Boolean?) {
        ViewUtils.setVisible(binding!!.olderProgress, loading == true)
    }

    /**
     * Sending depends on the busy state as well, so the button is re-evaluated.
     */
    private fun onAttachmentBusyChanged(busy: Boolean?) {
        ViewUtils.setVisible(binding!!.imageProgress, busy == true)
        updateSendEnabled()
    }

    /**
     * Null messages are ignored, so no blank snackbar appears.
     */
    private fun showObservedMessage(message: String?) {
        if (message != null) {
            ViewUtils.showSnackbar(binding!!.root, message, null, null)
        }
    }

    /**
     * Can be called by the text watcher and observers around view setup and teardown, so it needs
     * both the binding and vm. A disabled button is dimmed to 0.45 alpha.
     */
    private fun updateSendEnabled() {
        val b = binding ?: return
        if (!::vm.isInitialized) return
        val canSend = vm.canSend(b.input.text)
        b.sendButton.isEnabled = canSend
        b.sendButton.alpha = if (canSend) 1.0f else 0.45f
    }

    /**
     * Same decision as onPhotoCaptureResult, but with the video key and the video variant of
     * MediaCaptureTask.
     */
    private fun onVideoCaptureResult(saved: Boolean?) {
        if (!::vm.isInitialized) return
        val vm = vm
        val ok = saved == true
        val file = vm.takeSavedFile("chat_video_capture_path")
        if (file == null) {
            if (ok) {
                vm.eventsLive.setValue(Resource(vm.context.getString(R.string.feat_chat_file_failed)))
            }
        } else if (!ok && (!file.exists() || file.length() <= 0L)) {
            vm.ioExecutor.execute { file.delete() }
        } else {
            vm.sendAttachment(MediaCaptureTask(vm, file, 1))
        }
    }

    /**
     * Counts unacknowledged readable rows below the first visible position, which are newer and
     * off screen. The button shows when the list can scroll down and either such rows exist or
     * more than 3 rows are hidden below. For example, firstVisible 5 with two unread rows among
     * 0..4 shows a badge of "2". Counts above 99 show the capped string.
     */
    private fun updateScrollButton() {
        val binding = binding ?: return
        val items = adapter.currentList
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        // With no rows laid out, -1 means the scan covers the whole list.
        val scanLimit = if (firstVisible == -1) items.size else min(firstVisible, items.size)
        // Position 0 is the newest row, so everything below the first visible one is off screen.
        var unread = 0
        for (index in 0 until scanLimit) {
            val item = items[index]
            if (item.canMarkRead() && !vm.ackedIds.contains(item.messageId)) unread++
        }
        val show = binding.recycler.canScrollVertically(1) && (unread > 0 || firstVisible > 3)
        ViewUtils.setVisible(binding.scrollToBottom, show)
        ViewUtils.setVisible(binding.newMessagesBadge, show && unread > 0)
        if (unread > 0) {
            binding.newMessagesBadge.text = when {
                unread > 99 -> getString(R.string.feat_chat_unread_badge_max)
                else -> unread.toString()
            }
            binding.scrollToBottom.contentDescription =
                resources.getQuantityString(R.plurals.feat_chat_cd_scroll_bottom_unread, unread, unread)
            return
        }
        binding.scrollToBottom.contentDescription = getString(R.string.feat_chat_cd_scroll_bottom)
    }

    /**
     * Skips positions outside the adapter and empty labels. The label appears only when the list
     * is scrolled off the newest row, or the top row is not the oldest loaded one, so a list that
     * fits fully keeps it hidden. Each call restarts the hide timer.
     */
    private fun updateStickyDay(first: Int) {
        val binding = binding ?: return
        if (first < 0 || first >= adapter.itemCount) return
        val item = adapter.currentList[first]
        val label = DateFormatter.formatDay(requireContext(), item.createdAt)
        if (label.isEmpty()) return
        binding.stickyDay.text = label
        if (layoutManager.findFirstVisibleItemPosition() > 0 || first < adapter.itemCount - 1) {
            ViewUtils.fadeIn(binding.stickyDay)
            handler.removeCallbacks(hideStickyDay)
            handler.postDelayed(hideStickyDay, STICKY_HIDE_DELAY_MS)
        }
    }

    /**
     * Updates the text only while the label is visible. It never shows the label itself.
     */
    private fun refreshStickyDayText(position: Int) {
        val binding = binding ?: return
        if (position >= 0 && position < adapter.itemCount && binding.stickyDay.visibility == View.VISIBLE) {
            val label = DateFormatter.formatDay(requireContext(), adapter.currentList[position].createdAt)
            if (label.isNotEmpty()) {
                binding.stickyDay.text = label
            }
        }
    }

    private fun refreshDayLabels() {
        val today = DateFormatter.startOfDay(0, System.currentTimeMillis())
        if (today == dayRendered) {
            return
        }

        // The first pass only records today, because freshly bound rows already carry current
        // labels. Later passes rebind every row with TIME_PAYLOAD only when the day has changed.
        val firstPass = dayRendered == 0L
        dayRendered = today
        // Rebind day labels after the date changed so "today"/"yesterday" stay correct.
        if (!firstPass && adapter.itemCount > 0) {
            adapter.notifyItemRangeChanged(0, adapter.itemCount, ChatAdapter.TIME_PAYLOAD)
        }
    }

    /**
     * ChatWorker kind 1 passes the resolved link to openImageFromList, which hands it to the
     * download callback.
     */
    private fun onItemDownloadAction(item: ChatItem, callback: DownloadTask) {
        vm.resolveAttachmentUrl(item, ChatWorker(1, callback, item))
    }

    private fun onNavigateUp(view: View) {
        NavHostFragment.findNavController(this).navigateUp()
    }

    /**
     * Refresh starts a sync. Other items return false and stay unhandled.
     */
    private fun onToolbarMenuItem(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.feat_action_refresh -> {
                vm.sync(true)
                true
            }

            else -> false
        }
    }

    private fun onAttachMenuItem(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.feat_action_attach_file -> {
                launchFilePicker()
                true
            }

            R.id.feat_action_attach_camera -> {
                launchCamera()
                true
            }

            R.id.feat_action_attach_video -> {
                launchVideoCamera()
                true
            }

            else -> false
        }
    }

    /**
     * A missing menu item is ignored.
     */
    private fun setItemVisible(menu: Menu, id: Int, visible: Boolean) {
        menu.findItem(id)?.isVisible = visible
    }

    /**
     * Forwarded to the saver, and ignored before setupList has created it.
     */
    private fun onFolderPicked(uri: Uri?) {
        val downloads = downloads
        downloads?.onFolderPicked(uri)
    }

    /**
     * On unlock, read marking that was skipped while locked runs again after the next layout.
     */
    private fun onLockedChanged(locked: Boolean?) {
        if (locked != true) {
            binding?.recycler?.post(ChatRunnable(this, 0))
        }
    }

    /**
     * Applies the plan chosen in renderItems. Here force is the keep-bottom flag, pickKey the
     * saved position key, fallbackKey the anchor key, fallbackOffset the saved offset and zero the
     * anchor offset. hasNewMessages is read and cleared, so it affects only one render.
     */
    private fun onItemsRendered(
        force: Boolean,
        pickKey: String?,
        fallbackKey: String?,
        fallbackOffset: Int,
        zero: Int
    ) {
        val binding = binding ?: return
        val vm = vm
        val animate = vm.hasNewMessages
        vm.hasNewMessages = false
        if (force) {
            val unread = if (animate) indexOfUnreadDivider() else -1
            if (unread != -1) {
                // Leave a small peek of the newer messages below the divider.
                val space = binding.recycler.height - binding.recycler.paddingTop - binding.recycler.paddingBottom -
                    resources.getDimensionPixelSize(R.dimen.chat_unread_divider_peek)
                // The divider's bottom edge lands the peek height below the top padding. For
                // example, height 1600 with no padding and a 200 px peek gives an offset of 1400.
                // max(0, …) covers a list shorter than the peek.
                layoutManager.scrollToPositionWithOffset(unread, max(0, space))
            } else if (adapter.itemCount > 0) {
                binding.recycler.scrollToPosition(0)
            }
        } else {
            // The saved position wins over the anchor, and each key uses its own offset.
            val targetKey = pickKey ?: fallbackKey
            val targetOffset = if (pickKey != null) fallbackOffset else zero
            val targetPos = if (targetKey == null) -1 else indexOfKey(targetKey)
            // An anchor that is no longer in the list leaves the scroll as the diff left it. A
            // missing saved row falls back to the newest message.
            if (targetPos != -1) {
                layoutManager.scrollToPositionWithOffset(targetPos, targetOffset)
            } else if (pickKey != null && adapter.itemCount > 0) {
                binding.recycler.scrollToPosition(0)
            }
        }
        // Read marking and the scroll button run again once the new scroll position is laid out.
        binding.recycler.post(ChatRunnable(this, 0))
    }

    private fun onSwipeRefresh() {
        vm.sync(true)
    }

    /**
     * Jumps of more than 25 rows are instant, and nearer ones scroll smoothly. Both start the
     * follow window and mark visible rows read.
     */
    private fun onScrollToBottomClick(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val binding = binding!!
        // Far away jumps are instant, short ones are animated.
        if (firstVisible > 25) {
            binding.recycler.scrollToPosition(0)
        } else {
            binding.recycler.smoothScrollToPosition(0)
        }
        followUntil = SystemClock.uptimeMillis() + 1500L
        vm.markVisibleRead()
    }

    /**
     * The keyboard opening shrinks the list, for example from 1800 to 1100 px. If the newest
     * message was in view before the change, a scroll to it is posted, because a scroll during a
     * layout pass would not apply. A first layout from 0 height does not count as shrinking.
     */
    private fun onListLayoutChanged(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val oldHeight = oldBottom - oldTop
        val newHeight = bottom - top
        val shrank = newHeight < oldHeight && oldHeight > 0
        val wasAtBottom = lastAtBottom
        lastAtBottom = !view.canScrollVertically(1)
        // Keep the newest message visible when the keyboard shrinks the list.
        if (shrank && wasAtBottom) view.post(ChatRunnable(this, 2))
    }

    /**
     * Feedback uses the fragment root, or the dialog view once the fragment's view is gone.
     * Messages without a positive id are not reported. The reason is trimmed and cut to 500
     * characters, so a 620-character reason sends its first 500. A null text sends a null reason.
     * The result goes to onReportSent.
     */
    private fun onReportConfirmed(
        dialog: DialogInterface, which: Int, item: ChatItem, reasonView: TextInputEditText, dialogView: View
    ) {
        val binding = binding
        AccessibilityUtils.performFeedback(if (binding != null) binding.root else dialogView, 3)
        val vm = vm
        val raw = if (reasonView.text == null) null else reasonView.text.toString()
        if (item.messageId <= 0L) return
        val reason = raw?.trim { it <= ' ' }?.take(500)
        val repository = vm.repository
        val id = item.messageId
        repository.execute({ vm.onReportSent(it) }, { ApiCalls.unwrap(repository.api.reportMessage(id, ReportMessageRequest(reason))) })
    }

    /**
     * Static forwarders that let the listener classes call this fragment's private methods. Each
     * forwards its arguments unchanged.
     */
    companion object {
        @JvmStatic fun onReportConfirmed(f: ChatFragment, dialogView: View, item: ChatItem, reasonView: TextInputEditText, dialog: DialogInterface, which: Int) =
            f.onReportConfirmed(dialog, which, item, reasonView, dialogView)
        /**
         * How long the sticky day label stays after the last scroll before fading.
         */
        private const val STICKY_HIDE_DELAY_MS = 1200L

        /** ChatWorker kind 0: the resolved link of a tapped image. */
        @JvmStatic
        fun openImageViewer(fragment: ChatFragment, item: ChatItem, result: ApiResult) = fragment.openImageViewer(item, result)

        /** ChatWorker kind 1: the resolved link of an attachment to download. */
        @JvmStatic
        fun openImageFromList(callback: TaskMarker, item: ChatItem, result: ApiResult) {
            // Loading results are dropped, so the callback receives only the final link.
            if (result.isLoading()) return
            val data = result.data
            // Falls back to item.attachmentUrl, which may be null.
            val url = if (result.isSuccess() && data != null) data as String else item.attachmentUrl
            (callback as DownloadTask).onNameResolved(url)
        }

        // ChatObserver kinds 0 to 9 (0: the offline flag, 6: the attachment-busy flag).
        @JvmStatic fun onOutboxRefresh(f: ChatFragment, offline: Boolean?) = f.onOfflineChanged(offline)
        /**
         * Unlocking queues the after-layout pass again.
         */
        @JvmStatic fun onLockedChanged(f: ChatFragment, locked: Boolean?) = f.onLockedChanged(locked)
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun onItemsChanged(f: ChatFragment, items: List<*>?) = f.renderItems(items as List<ChatItem>?)
        @JvmStatic fun onRefreshingChanged(f: ChatFragment, refreshing: Boolean?) = f.onRefreshingChanged(refreshing)
        @JvmStatic fun onLoadingOlderChanged(f: ChatFragment, loading: Boolean?) = f.onLoadingOlderChanged(loading)
        @JvmStatic fun onPendingAttachmentChanged(f: ChatFragment, pending: PendingAttachment?) = f.renderPendingAttachment(pending)
        /**
         * Despite its name, this forwards to onAttachmentBusyChanged.
         */
        @JvmStatic fun onTypingStateChanged(f: ChatFragment, busy: Boolean?) = f.onAttachmentBusyChanged(busy)
        @JvmStatic fun onAttachPolicyChanged(f: ChatFragment, value: AttachmentPolicyDto?) = f.renderAttachButton(value)
        @JvmStatic fun onOutboxCountsChanged(f: ChatFragment, counts: IntArray?) = f.renderOutbox(counts)
        /**
         * A null event passes null, which shows nothing.
         */
        @JvmStatic fun showObservedMessage(f: ChatFragment, event: Resource<*>?) =
            f.showObservedMessage(if (event == null) null else event.getContentIfNotHandled() as String?)

        // ChatFragmentCallbacks: results by mode (1 folder, 3 file, 4 photo, other video), menu,
        // refresh and downloads.
        @JvmStatic fun onFolderPicked(f: ChatFragment, uri: Uri?) = f.onFolderPicked(uri)
        /**
         * Mode 3 result from the document picker.
         */
        @JvmStatic fun onMediaPicked(f: ChatFragment, uri: Uri?) = f.onMediaPicked(uri)
        /**
         * Mode 4 result from the photo capture.
         */
        @JvmStatic fun onPhotoCaptureResult(f: ChatFragment, saved: Boolean?) = f.onPhotoCaptureResult(saved)
        /**
         * Result of video capture.
         */
        @JvmStatic fun onVideoCaptureResult(f: ChatFragment, saved: Boolean?) = f.onVideoCaptureResult(saved)
        @JvmStatic fun onSwipeRefresh(f: ChatFragment) = f.onSwipeRefresh()
        @JvmStatic fun onItemDownloadAction(f: ChatFragment, item: ChatItem, callback: DownloadTask) = f.onItemDownloadAction(item, callback)
        @JvmStatic fun onToolbarMenuItem(f: ChatFragment, item: MenuItem) = f.onToolbarMenuItem(item)

        // ChatRunnable kinds 0 to 2 and DeferredChatAction (kind 0).
        @JvmStatic fun onListLaidOut(f: ChatFragment) = f.afterListLaidOut()
        /**
         * Runs when the delayed hideStickyDay runnable fires.
         */
        @JvmStatic fun hideStickyDayLabel(f: ChatFragment) = f.hideStickyDayLabel()
        /**
         * Posted after the keyboard shrinks the list.
         */
        @JvmStatic fun scrollToLatestIfAny(f: ChatFragment) = f.scrollToLatestIfAny()
        @JvmStatic fun onItemsRendered(f: ChatFragment, force: Boolean, pickKey: String?, fallbackKey: String?, fallbackOffset: Int, zero: Int) =
            f.onItemsRendered(force, pickKey, fallbackKey, fallbackOffset, zero)

        // ChatClickListener kinds 0 to 4.
        @JvmStatic
        fun onNavigateUp(fragment: ChatFragment, view: View) = fragment.onNavigateUp(view)

        /**
         * Opens the attach popup anchored on the button.
         */
        @JvmStatic
        fun onAttachClick(fragment: ChatFragment, view: View) = fragment.showAttachMenu(view)

        /**
         * Drops the pending attachment from the draft.
         */
        @JvmStatic
        fun onClearPendingAttachment(fragment: ChatFragment, view: View) = fragment.onClearPendingAttachment(view)

        /**
         * Validates and sends the composer content.
         */
        @JvmStatic
        fun onSendClick(fragment: ChatFragment, view: View) = fragment.onSendClick(view)

        /**
         * Returns to the newest message.
         */
        @JvmStatic
        fun onScrollToBottomClick(fragment: ChatFragment, view: View) = fragment.onScrollToBottomClick(view)
    }
}
