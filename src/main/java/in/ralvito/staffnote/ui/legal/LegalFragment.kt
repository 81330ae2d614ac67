/*
 * Shows either the privacy policy or the terms in one screen, with the content driven by
 * LegalViewModel's LiveData. onViewCreated normalizes the requested page and resets the view
 * model's cached state if the page changed. It then wires the toolbar and buttons, observes the
 * document, loading, fallback and error streams, and starts a fetch only when nothing is loaded
 * yet. A loaded document is rendered as HTML or plain text, with an optional updated date. The
 * fallback flag swaps in bundled string text with the offline note.
 */
package `in`.ralvito.staffnote.ui.legal

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.core.network.ApiConfig
import `in`.ralvito.staffnote.data.remote.dto.LegalDto
import util.AccessibilityUtils
import util.DateFormatter
import util.ViewUtils
import app.ui.binding.FragmentLegalBinding
import event.Resource
import legal.BaseScreenFragment
import app.legal.LegalViewModel

/**
 * Legal / policy viewer.
 *
 * One [LegalFragment] renders both the privacy policy and the terms, chosen by
 * the `page` argument (default "privacy").
 *
 * Content comes from [LegalViewModel]; when it signals a fallback, the bundled
 * text for the page is shown together with the offline note.
 */
@AndroidEntryPoint
class LegalFragment : BaseScreenFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so its page, loaded flag and
     * document survive view recreation such as rotation.
     */
    private lateinit var vm: LegalViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on
     * running inside that window, which the viewLifecycleOwner observers respect.
     */
    private var binding: FragmentLegalBinding? = null

    /** The page requested by the arguments; "privacy" when none is given. */
    private fun resolvePage(): String {
        val args = arguments ?: return "privacy"
        // If fromBundle throws IllegalArgumentException, the raw string under ARG_PAGE is read
        // instead, so both paths end at "privacy" when no usable value exists.
        return try {
            LegalFragmentArgs.fromBundle(args).page ?: "privacy"
        } catch (e: IllegalArgumentException) {
            // Fall back to the raw bundle value.
            args.getString(ARG_PAGE) ?: "privacy"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentLegalBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm = ViewModelProvider(this)[LegalViewModel::class.java]
        // Normalize the requested page; a changed page resets the cached state.
        val safeArgsPage = resolvePage().trim().let { if (it.equals("terms", ignoreCase = true)) "terms" else "privacy" }
        // For example, " Terms " and "TERMS" both become "terms", while any other value becomes
        // "privacy". Clearing loaded and document makes the load at the end run again and keeps
        // the other page's text from rendering.
        if (safeArgsPage != vm.page) {
            vm.page = safeArgsPage
            vm.loaded = false
            vm.document.value = null
            vm.emptyState.value = false
        }

        ViewUtils.applyInsets(binding!!.root, true, false, null)
        // vm.page is already normalized, so this picks one of two titles; render may later replace
        // it with the server's title.
        val isPrivacy = "privacy" == vm.page
        binding!!.toolbar.setTitle(if (isPrivacy) R.string.feat_legal_privacy_title else R.string.feat_legal_terms_title)
        binding!!.toolbar.setNavigationOnClickListener { onNavigateUpClick() }

        // Make hyperlinks in the body tappable.
        binding!!.contentText.movementMethod = LinkMovementMethod.getInstance()

        binding!!.openWebButton.setOnClickListener { onOpenWebClick(it) }

        // Both stay hidden until render or renderFallback sets them for the current content.
        binding!!.offlineNote.visibility = View.GONE
        binding!!.updatedText.visibility = View.GONE

        // LiveData delivers its current value to a new observer, so a document kept in the view
        // model re-renders after view recreation without a new fetch.
        vm.document.observe(viewLifecycleOwner) { onLegalLoaded(it) }
        vm.loading.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        vm.emptyState.observe(viewLifecycleOwner) { onFallbackRequested(it) }
        vm.errorEvent.observe(viewLifecycleOwner) { onErrorMessage(it) }

        // Fetch unless the content is already loaded.
        if (!vm.loaded) vm.load()
    }

    // region -- click handlers ------------------------------------------------

    private fun onNavigateUpClick() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    private fun onOpenWebClick(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        openInBrowser()
    }

    private fun onRetryClick() {
        vm.load()
    }

    // endregion

    // region -- live data ----------------------------------------------------

    private fun onLegalLoaded(dto: LegalDto?) {
        // Null is the value written by the page reset, so the screen is left as is rather than
        // cleared.
        if (dto == null) return
        render(dto)
    }

    private fun onLoadingChanged(showLoading: Boolean?) {
        ViewUtils.setVisible(binding!!.progress, showLoading == true)
    }

    private fun onFallbackRequested(showFallback: Boolean?) {
        // False or null changes nothing; existing content stays on screen.
        if (showFallback == true) renderFallback()
    }

    private fun onErrorMessage(event: Resource<String>?) {
        // Only a non-null message shows a snackbar; its retry action reruns load for the current
        // page.
        val message = event?.getContentIfNotHandled() ?: return
        ViewUtils.showSnackbar(
            binding!!.root, message, getString(R.string.feat_retry)
        ) { onRetryClick() }
    }

    // endregion

    // region -- helpers ----------------------------------------------------

    private fun render(dto: LegalDto) {
        val body = dto.bodyOrEmpty()
        if (dto.isHtml()) {
            binding!!.contentText.text = Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding!!.contentText.text = body
        }
        // A non-empty server title overrides the toolbar title; null or "" keeps the string
        // resource title.
        dto.title?.takeIf { it.isNotEmpty() }?.let { binding!!.toolbar.title = it }
        val updated = dto.updatedAt
        // When there is no date, the date view is hidden explicitly so a previous document's date
        // does not linger.
        if (!updated.isNullOrEmpty()) {
            val formatted = DateFormatter.format(requireContext(), updated)
            binding!!.updatedText.text = getString(R.string.feat_legal_updated, formatted)
            binding!!.updatedText.visibility = View.VISIBLE
        } else {
            binding!!.updatedText.visibility = View.GONE
        }
        // Hides the offline note so that a successful load after a fallback clears it.
        binding!!.offlineNote.visibility = View.GONE
    }

    private fun renderFallback() {
        val isPrivacy = "privacy" == vm.page
        // The bundled fallback text is parsed as HTML, just like an HTML document body.
        val res = if (isPrivacy) R.string.feat_legal_privacy_fallback else R.string.feat_legal_terms_fallback
        binding!!.contentText.text = Html.fromHtml(getString(res), Html.FROM_HTML_MODE_COMPACT)
        binding!!.updatedText.visibility = View.GONE
        binding!!.offlineNote.visibility = View.VISIBLE
    }

    private fun openInBrowser() {
        // A null or empty document URL, or no document at all, falls back to the hosted page URL.
        val url = vm.document.value?.url.takeUnless { it.isNullOrEmpty() }
            ?: hostedUrl(vm.page)
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No browser on the device.
            ViewUtils.showSnackbar(binding!!.root, R.string.feat_legal_no_browser)
        }
    }

    private fun hostedUrl(page: String): String {
        // Builds the page URL on the currently selected API base.
        val base = ApiConfig.baseUrls[ApiConfig.activeIndex]
        // A base "B" becomes "B/terms", and a base "B/" also gives "B/terms", with no doubled
        // slash.
        val root = if (base.endsWith("/")) base else "$base/"
        return root + page
    }

    // endregion

    companion object {
        /**
         * Read only when the generated argument parser rejects the bundle.
         */
        private const val ARG_PAGE = "page"
    }
}
