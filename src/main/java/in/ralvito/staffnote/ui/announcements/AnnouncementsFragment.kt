/*
 * Shows a paged list of announcement messages, either on its own screen with a toolbar or embedded
 * in HomeFragment without one. onViewCreated gets the view model and builds the adapter and an
 * AttachmentSaver, which share the injected downloader and download prefs. It then wires the
 * recycler, pull-to-refresh and empty state, observes the view model's LiveData and loads page 1
 * if nothing is loaded or loading. Listener and observer classes route callbacks into the
 * companion's static functions, which update the binding or call the view model. Those functions
 * use binding!!, so they must only run between onCreateView and onDestroyView.
 */
package `in`.ralvito.staffnote.ui.announcements

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import common.ItemSpacingDecoration
import dagger.hilt.android.AndroidEntryPoint
import download.DownloadManager
import download.DownloadPrefs
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.data.remote.dto.MessageDto
import `in`.ralvito.staffnote.databinding.FragmentAnnouncementsBinding
import `in`.ralvito.staffnote.ui.chat.AttachmentSaver
import `in`.ralvito.staffnote.ui.chat.ChatItem
import `in`.ralvito.staffnote.ui.chat.DownloadTask
import `in`.ralvito.staffnote.ui.home.HomeFragment
import javax.inject.Inject
import navigation.NavigationExtensions
import app.session.SessionManager
import app.bridge.SwitchCallback
import util.ViewUtils
import event.Resource

@AndroidEntryPoint
class AnnouncementsFragment : InjectableAnnouncementsFragment() {

    @Inject lateinit var sessionManager: SessionManager

    private lateinit var vm: AnnouncementsViewModel
    private var adapter: AnnouncementsAdapter? = null
    private var binding: FragmentAnnouncementsBinding? = null

    /**
     * True when the parent fragment is HomeFragment. It decides toolbar visibility, the
     * window-inset flags and which destination ids onImageClick navigates with.
     */
    private var embedded = false

    // ---------- Attachment downloads ------------
    @Inject lateinit var downloader: DownloadManager
    @Inject lateinit var downloadStore: DownloadPrefs
    /**
     * Created in onViewCreated, so it is null before then; onAttachmentClick and onFolderPicked
     * use safe calls and do nothing while it is null.
     */
    private var downloads: AttachmentSaver? = null

    /**
     * Activity result launchers must be registered before the fragment is created, hence a
     * property initializer. The picked folder tree reaches onFolderPicked through
     * AttachmentPickCallback.
     */
    private val pickFolder =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree(), AttachmentPickCallback(this) as ActivityResultCallback<Uri?>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm = ViewModelProvider(this).get(AnnouncementsViewModel::class.java)

        embedded = parentFragment is HomeFragment
        ViewUtils.applyWindowInsets(binding!!.root, !embedded, !embedded, null)
        binding!!.apply {
            if (embedded) {
                appBar.visibility = View.GONE
            } else {
                appBar.visibility = View.VISIBLE
                toolbar.setNavigationOnClickListener(AnnouncementClickListener(this@AnnouncementsFragment, 0))
            }
        }

        // Falls back to the string resource when there is no current session or when its company
        // name is null.
        val companyName = sessionManager.currentSession?.companyName()
            ?: getString(R.string.feat_chat_sender_company)
        adapter = AnnouncementsAdapter(this, companyName)

        // Wire the shared downloader into the adapter's attachment renderer,
        // and set up the downloads controller.
        val ad = adapter!!
        // Its callback passes the item's attachment URL to the task's onNameResolved.
        downloads = AttachmentSaver(this, downloader, downloadStore, pickFolder) { item, task ->
            task.onNameResolved(item.attachmentUrl)
        }
        ad.attachmentRenderer.downloader = downloader
        ad.attachmentRenderer.downloadStore = downloadStore
        downloads!!.pendingIds = vm.knownIds
        // Bound to viewLifecycleOwner, so observation ends when the view is destroyed.
        downloads!!.observeDownloads(viewLifecycleOwner, SwitchCallback(6, ad))

        binding!!.apply {
            recycler.layoutManager = LinearLayoutManager(requireContext())
            recycler.adapter = adapter
            // The decoration also gets a callback that asks the view model for the next page
            // through loadMore.
            recycler.addItemDecoration(ItemSpacingDecoration { vm.loadMore() })

            swipeRefresh.setOnRefreshListener(AttachmentPickCallback(this@AnnouncementsFragment))
            emptyState.icon.setImageResource(R.drawable.feat_ic_campaign)
            emptyState.title.setText(R.string.feat_ann_empty_title)
            emptyState.subtitle.setText(R.string.feat_ann_empty_subtitle)
        }

        observe()

        // The view model outlives the view, so when the view is recreated the loaded list is kept
        // instead of fetching page 1 again.
        if (!vm.loaded && !vm.loading) vm.loadPage(1, false)
    }

    private fun observe() {
        // Every observer uses viewLifecycleOwner, so they are removed with the view and added
        // again on the next onViewCreated.
        vm.items.observe(viewLifecycleOwner, AnnouncementsObserver(this, 0))
        vm.loadingInitial.observe(viewLifecycleOwner, AnnouncementsObserver(this, 1))
        vm.loadingRefresh.observe(viewLifecycleOwner, AnnouncementsObserver(this, 2))
        vm.loadingMore.observe(viewLifecycleOwner, AnnouncementsObserver(this, 3))
        vm.error.observe(viewLifecycleOwner, AnnouncementsObserver(this, 4))
    }

    companion object {
        private const val ARG_URL = "url"

        // AnnouncementClickListener, AnnouncementsObserver and AttachmentPickCallback call these.
        @JvmStatic fun onNavigateUp(f: AnnouncementsFragment, view: View) = NavHostFragment.findNavController(f).navigateUp()
        /**
         * Retry and pull-to-refresh make the same call, loadPage(1, true).
         */
        @JvmStatic fun onRetryClick(f: AnnouncementsFragment, view: View) = f.vm.loadPage(1, true)
        @JvmStatic fun onFolderPicked(f: AnnouncementsFragment, uri: Uri?) = f.downloads?.onFolderPicked(uri)
        @JvmStatic fun onRefresh(f: AnnouncementsFragment) = f.vm.loadPage(1, true)
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun renderMessages(f: AnnouncementsFragment, items: List<*>?) = f.render(items as List<MessageDto>?)
        /**
         * A null value counts as false, so the refresh spinner stops.
         */
        @JvmStatic fun onRefreshingChanged(f: AnnouncementsFragment, refreshing: Boolean?) { f.binding!!.swipeRefresh.isRefreshing = refreshing == true }
        @JvmStatic fun onMoreLoadingChanged(f: AnnouncementsFragment, shown: Boolean?) = ViewUtils.setVisible(f.binding!!.moreProgress, shown == true)

        @JvmStatic fun onLoadingChanged(f: AnnouncementsFragment, isVisible: Boolean?) = with(f) {
            ViewUtils.setVisible(binding!!.progress, isVisible == true)
            // Hides the empty state while the initial load is showing. render shows it again only
            // once loading has finished.
            if (isVisible == true) binding!!.emptyState.root.visibility = View.GONE
        }

        /**
         * Shows a snackbar only when getContentIfNotHandled returns a message; a null error or a
         * null result shows nothing.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun onErrorChanged(f: AnnouncementsFragment, nullableError: Resource<*>?) = with(f) {
            (nullableError as Resource<String>?)?.getContentIfNotHandled()?.let { message ->
                ViewUtils.showSnackbar(binding!!.root, message, getString(R.string.feat_retry), AnnouncementClickListener(this, 1))
            }
        }
    }

    private fun render(items: List<MessageDto>?) {
        adapter!!.submitList(items)

        val isEmpty = items.isNullOrEmpty()
        val isLoading = vm.loadingInitial.value == true
        // The empty state needs all three: no items (null counts as empty), no initial load
        // running, and vm.loaded set. For example, items=[] with loading false but loaded false
        // keeps it hidden.
        binding!!.emptyState.root.visibility = if (isEmpty && !isLoading && vm.loaded) View.VISIBLE else View.GONE
    }

    fun onImageClick(item: ChatItem) {
        // Items without an attachment URL are ignored.
        val url = item.attachmentUrl ?: return
        val args = Bundle().apply {
            putString(ARG_URL, url)
        }
        // The starting destination depends on whether this list is embedded in HomeFragment.
        val nav = NavHostFragment.findNavController(this)
        NavigationExtensions.navigateSafely(
            nav,
            if (embedded) R.id.homeFragment else R.id.announcementsFragment,
            if (embedded) R.id.action_home_to_image_viewer else R.id.imageViewerFragment,
            args
        )
    }

    fun onAttachmentClick(item: ChatItem) {
        downloads?.saveAttachment(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_announcements, container, false).let { view ->
            binding = FragmentAnnouncementsBinding.bind(view)
            binding!!.root
        }

    override fun onDestroyView() {
        // Clears the recycler's reference to the adapter before the binding is dropped; the
        // adapter was constructed with this fragment.
        binding!!.recycler.adapter = null
        binding = null
        super.onDestroyView()
    }
}
