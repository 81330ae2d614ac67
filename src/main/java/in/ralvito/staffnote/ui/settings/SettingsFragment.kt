/*
 * Builds the settings screen from a view binding and keeps its switches, rows and dialogs in step
 * with the stored preferences held by the view model's repositories. onViewCreated runs the setup
 * helpers in a fixed order, registers a window-focus listener and observes three LiveData streams:
 * loading state, a role-check event and a logout error. Toggles write straight to the settings
 * repository, and the bindingSwitches flag stops writes while the code sets a switch itself. Row
 * clicks either navigate, open a dialog, or hand off to AttachmentSaver and the folder picker.
 * Companion bridge functions let listener classes outside this class reach the private handlers.
 */
package `in`.ralvito.staffnote.ui.settings

import `in`.ralvito.staffnote.ui.auth.ConfirmDialogListener
import util.AccessibilityUtils
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricManager
import androidx.core.view.doOnAttach
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.ChevronRowBinding
import binding.SettingsFragmentBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import event.Resource
import dagger.hilt.android.AndroidEntryPoint
import download.DownloadManager
import download.DownloadPrefs
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.core.network.ApiException
import `in`.ralvito.staffnote.ui.MainActivity
import `in`.ralvito.staffnote.ui.chat.AttachmentSaver
import `in`.ralvito.staffnote.ui.chat.ChatItem
import `in`.ralvito.staffnote.ui.chat.DownloadTask
import `in`.ralvito.staffnote.ui.chat.TaskMarker
import `in`.ralvito.staffnote.ui.legal.LegalFragmentArgs
import javax.inject.Inject
import navigation.NavigationExtensions
import util.ViewUtils

/**
 * Settings screen: notification, theme, biometric lock, downloads, account
 * and legal rows.
 */
@AndroidEntryPoint
class SettingsFragment : SettingsFragmentBase() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so helpers that can run after the view is
     * gone (refreshNotificationState, renderDownloadsRow, onThemeSelected, showLogoutError) check
     * it for null instead of using !!.
     */
    private var binding: SettingsFragmentBinding? = null
    /**
     * True only while this class assigns isChecked itself; both checked-change handlers return at
     * once when it is set, so a programmatic change is never written back to the repository.
     */
    private var bindingSwitches = false
    /**
     * Assigned in onViewCreated, so any handler that touches vm must run after the view is
     * created.
     */
    private lateinit var vm: SettingsViewModel

    @Inject lateinit var downloadStore: DownloadPrefs
    @Inject lateinit var downloader: DownloadManager
    /**
     * Created in setupAccountRows; until then it is null and onDownloadFolderPicked ignores any
     * result.
     */
    private var downloads: AttachmentSaver? = null
    /**
     * Holds the ViewTreeObserver that the focus listener was added to, so onDestroyView removes
     * the listener from that same observer.
     */
    private var windowObserver: android.view.ViewTreeObserver? = null

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts;
     * OpenDocumentTree delivers null when the user cancels, which is passed on unchanged.
     */
    private val pickFolder = registerForActivityResult(
        ActivityResultContracts.OpenDocumentTree(),
    ) { uri -> onDownloadFolderPicked(uri) }

    /**
     * Regaining window focus (for example after the folder picker or a save dialog closes)
     * re-renders the downloads subtitle, because the folder or the ask-every-time choice may have
     * changed.
     */
    private val refreshOnWindowFocus = android.view.ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        if (hasFocus) {
            renderDownloadsRow()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToRoot false, so the container only supplies layout params and the
        // fragment system attaches the view.
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        binding = SettingsFragmentBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        // detach the focus listener added in onViewCreated
        windowObserver?.let { if (it.isAlive) it.removeOnWindowFocusChangeListener(refreshOnWindowFocus) }
        windowObserver = null
        // Cleared before super.onDestroyView so that no late callback can reach views that are
        // being torn down.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model and its loading state survive view recreation
        // but not removal of the fragment.
        vm = ViewModelProvider(this).get(SettingsViewModel::class.java)

        ViewUtils.applyWindowInsets(binding!!.root, true, false, null)

        binding!!.toolbar.setTitle(R.string.feat_settings_title)
        binding!!.toolbar.setNavigationOnClickListener(SettingsClickListener(this, 0))

        // Order matters: setupAccountRows creates the AttachmentSaver that the downloads row click
        // uses, and the focus listener is added only after every row has been bound once.
        setupNotifications()
        setupTheme()
        setupBiometric()
        setupAccountRows()
        setupLegalRows()
        binding!!.versionText.text = getString(
            R.string.feat_settings_version,
            "1.15.0-mml",
            16,
        )
        // The observer is kept, and replaced by the window's observer once the view attaches, so
        // the listener is removed from the observer that holds it.
        windowObserver = binding!!.root.viewTreeObserver.also {
            it.addOnWindowFocusChangeListener(refreshOnWindowFocus)
        }
        // doOnAttach runs at once if the root is already attached, otherwise on the first attach,
        // and then records the observer the window actually uses.
        binding!!.root.doOnAttach { windowObserver = it.viewTreeObserver }

        // Tied to viewLifecycleOwner, so these observers stop at onDestroyView, the same point
        // where binding becomes null.
        vm.loading.observe(viewLifecycleOwner, SettingsObserver(this, 0))
        vm.successEvent.observe(viewLifecycleOwner, SettingsObserver(this, 1))
        vm.errorEvent.observe(viewLifecycleOwner, SettingsObserver(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // re-read persisted state each time the screen is shown again
        renderDownloadsRow()
        // Notification permission can be changed in system settings while this screen is paused,
        // so the hint, button and switch are rebuilt on every resume.
        refreshNotificationState()
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        NavHostFragment.findNavController(this).navigateUp()
    }

    // --- Push notifications ---------------------------------------------------

    private fun setupNotifications() {
        // The listener is attached only after the stored value is shown, and the flag guards the
        // assignment as well, so binding the initial state never persists anything.
        bindingSwitches = true
        binding!!.notificationsSwitch.isChecked =
            vm.settingsRepository.notificationsEnabled()
        bindingSwitches = false
        binding!!.notificationsSwitch.setOnCheckedChangeListener(SettingsCheckedChangeListener(this, 0))

        binding!!.openSystemSettingsButton.setOnClickListener(SettingsClickListener(this, 1))
        refreshNotificationState()
    }

    /**
     * Persists the new value only for user changes; a change made while bindingSwitches is set
     * returns without feedback or a write.
     */
    private fun onNotificationsToggled(buttonView: CompoundButton, isChecked: Boolean) {
        if (bindingSwitches) return
        AccessibilityUtils.performFeedback(buttonView, 3)
        vm.settingsRepository.setNotificationsEnabled(isChecked)
    }

    /** Opens the system notification settings for this app. */
    private fun onNotificationsRowClick(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        openSystemNotificationSettings()
    }

    /** Falls back to the app details screen, then to a message, if no settings screen can be opened. */
    private fun openSystemNotificationSettings() {
        // The app notification settings action with the package extra opens this app's
        // notification page; some devices have no activity for it, hence the nested fallbacks.
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            .putExtra("android.provider.extra.APP_PACKAGE", requireContext().packageName)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The second attempt opens the generic app details page for this package.
            val detailsIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                .setData(Uri.fromParts("package", requireContext().packageName, null))
            try {
                startActivity(detailsIntent)
            } catch (e2: ActivityNotFoundException) {
                // Shown only when neither settings screen exists on the device.
                ViewUtils.showMessage(binding!!.root, R.string.feat_not_available)
            }
        }
    }

    /**
     * Reflects whether the system currently allows this app's notifications:
     * the hint text, the settings button and the switch's enabled state.
     */
    private fun refreshNotificationState() {
        // Also reached from onResume, which can run while no view exists.
        if (binding == null) return
        val allowed = try {
            // Any RuntimeException from reading the system state is treated as allowed, so the
            // switch stays usable.
            androidx.core.app.NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        } catch (e: RuntimeException) {
            // assume allowed if the state cannot be read
            true
        }
        binding!!.notificationsHint.setText(
            if (allowed) R.string.feat_settings_notifications_sub else R.string.feat_settings_notifications_blocked,
        )
        // When notifications are blocked, the button to system settings is shown and the in-app
        // switch is disabled, because the switch alone cannot re-enable them.
        binding!!.openSystemSettingsButton.visibility = if (allowed) View.GONE else View.VISIBLE
        binding!!.notificationsSwitch.isEnabled = allowed
    }

    // --- Downloads ------------------------------------------------------------

    private fun renderDownloadsRow() {
        if (binding == null) return
        // The string resource is chosen by the ask-every-time flag and formatted with the folder
        // label either way, so the label appears in both variants.
        val subtitle = getString(
            if (downloadStore.shouldAskEveryTime()) {
                R.string.feat_settings_downloads_sub_ask
            } else {
                R.string.feat_settings_downloads_sub_always
            },
            downloadStore.getFolderLabel(),
        )
        setupRow(binding!!.downloadsRow, R.drawable.feat_ic_folder, R.string.feat_settings_downloads, subtitle)
    }

    private fun onDownloadFolderPicked(uri: Uri?) {
        // Copied to a local so the null check and the calls use the same instance.
        val saver = downloads
        if (saver != null) {
            saver.onFolderPicked(uri)
            // Re-rendered after the saver has handled the result, so the subtitle reflects the
            // folder it stored.
            renderDownloadsRow()
        }
    }

    private fun onDownloadsRowClick(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        // Assumes setupAccountRows has already run, because downloads is read with !!.
        downloads!!.showSaveDialog(null)
    }

    // --- Biometric ------------------------------------------------------------

    private fun setupBiometric() {
        // Uses the same guard as setupNotifications so the stored lock state is shown without
        // being written back.
        bindingSwitches = true
        binding!!.biometricSwitch.isChecked =
            vm.settingsRepository.isBiometricLockEnabled()
        bindingSwitches = false
        binding!!.biometricSwitch.setOnCheckedChangeListener(SettingsCheckedChangeListener(this, 1))
    }

    private fun onBiometricToggled(buttonView: CompoundButton, isChecked: Boolean) {
        if (bindingSwitches) return
        AccessibilityUtils.performFeedback(buttonView, 3)
        // Turning the lock on requires a usable authenticator; turning it off always proceeds.
        if (isChecked && !biometricAvailable()) {
            // the device cannot perform the lock: turn the switch back off
            bindingSwitches = true
            buttonView.isChecked = false
            bindingSwitches = false
            ViewUtils.showMessage(binding!!.root, R.string.feat_settings_biometric_unavailable)
            return
        }
        // Persisted first, then passed to the host; the safe cast makes the notify step a no-op if
        // the host is not MainActivity.
        vm.settingsRepository.setBiometricLock(isChecked)
        // let MainActivity apply the change right away
        (activity as? MainActivity)?.onBiometricLockChanged(isChecked)
    }

    /** Weak biometrics or the device credential both count as available. */
    private fun biometricAvailable(): Boolean = try {
        // Asks about weak biometrics or the device credential in one mask; any status other than
        // BIOMETRIC_SUCCESS (none enrolled, no hardware, needs update) counts as unavailable, as
        // does a thrown RuntimeException.
        BiometricManager.from(requireContext())
            .canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_WEAK or
                    BiometricManager.Authenticators.DEVICE_CREDENTIAL,
            ) ==
            BiometricManager.BIOMETRIC_SUCCESS
    } catch (e: RuntimeException) {
        false
    }

    // --- Account rows ---------------------------------------------------------

    private fun setupAccountRows() {
        // The saver receives this fragment, the injected download manager and preferences, the
        // folder-picker launcher, and a callback that binds each item to its download task.
        downloads = AttachmentSaver(this, downloader, downloadStore, pickFolder) { item, task ->
            bindDownloadItem(item, task)
        }
        renderDownloadsRow()
        // The click listener goes on the row's root view, so the whole row is the touch target.
        binding!!.downloadsRow.rootView.setOnClickListener(SettingsClickListener(this, 3))

        setupRow(
            binding!!.changePasswordRow,
            R.drawable.feat_ic_key,
            R.string.feat_settings_change_password,
            getString(R.string.feat_settings_change_password_sub),
        )
        binding!!.changePasswordRow.rootView.setOnClickListener(SettingsClickListener(this, 4))

        setupRow(
            binding!!.logoutRow,
            R.drawable.feat_ic_logout,
            R.string.feat_settings_logout,
            getString(R.string.feat_settings_logout_sub),
        )
        binding!!.logoutRow.rootView.setOnClickListener(SettingsClickListener(this, 5))

        // employees get the delete flow; other roles get the staff notice
        val downloadSession = vm.downloadRepository.currentSession
        val isEmployee = downloadSession != null && downloadSession.isEmployee()
        setupRow(
            binding!!.deleteAccountRow,
            R.drawable.feat_ic_delete,
            R.string.feat_settings_delete_account,
            getString(
                if (isEmployee) {
                    R.string.feat_settings_delete_account_sub
                } else {
                    R.string.feat_settings_delete_account_sub_staff
                },
            ),
        )
        binding!!.deleteAccountRow.rootView.isVisible = true
        // isEmployee is captured when the row is set up; a role change takes effect only when the
        // view is rebuilt.
        binding!!.deleteAccountRow.rootView.setOnClickListener { onDeleteAccountRowClick(it, isEmployee) }
    }

    private fun onChangePasswordClick(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        // The settings destination id is passed along with the action id.
        NavigationExtensions.navigateSafely(
            NavHostFragment.findNavController(this),
            R.id.settingsFragment,
            R.id.action_settings_to_change_password,
            null,
        )
    }

    // --- Legal (Privacy policy / Terms) -----------------------------

    private fun setupLegalRows() {
        // A null subtitle hides the subtitle line, and the row's content description becomes the
        // label alone.
        setupRow(
            binding!!.privacyRow,
            R.drawable.feat_ic_shield,
            R.string.feat_settings_privacy,
            null,
        )
        binding!!.privacyRow.rootView.setOnClickListener(SettingsClickListener(this, 6))

        setupRow(
            binding!!.termsRow,
            R.drawable.feat_ic_description,
            R.string.feat_settings_terms,
            null,
        )
        binding!!.termsRow.rootView.setOnClickListener(SettingsClickListener(this, 7))
    }

    private fun onPrivacyRowClick(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        openLegal(PAGE_PRIVACY)
    }

    private fun onTermsRowClick(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        openLegal(PAGE_TERMS)
    }

    /**
     * The page key is the only argument the legal screen receives; PAGE_PRIVACY and PAGE_TERMS are
     * the two values passed here.
     */
    private fun openLegal(page: String) {
        val args = LegalFragmentArgs.Builder(page).build().toBundle()
        NavigationExtensions.navigateSafely(
            NavHostFragment.findNavController(this),
            R.id.settingsFragment,
            R.id.action_settings_to_legal,
            args,
        )
    }

    // --- Theme ----------------------------------------------------------------

    /** Only light and dark are kept as overrides; any other stored value means follow system. */
    private fun setupTheme() {
        val stored = vm.settingsRepository.themeModeOverride()
        // The label uses the same normalisation as showThemeDialog, so a stored
        // MODE_NIGHT_AUTO_BATTERY, for example, is shown as the system option.
        setupRow(
            binding!!.themeRow,
            R.drawable.feat_ic_palette,
            R.string.feat_settings_theme,
            themeLabel(if (stored == AppCompatDelegate.MODE_NIGHT_NO ||
                stored == AppCompatDelegate.MODE_NIGHT_YES) stored else AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        )
        binding!!.themeRow.rootView.setOnClickListener(SettingsClickListener(this, 2))
    }

    private fun onThemeRowClick(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        showThemeDialog()
    }

    /**
     * which indexes modes, which has the same order as labels in showThemeDialog, so index 2
     * selects MODE_NIGHT_YES and the dark label.
     */
    private fun onThemeSelected(modes: IntArray, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val mode = modes[which]
        vm.settingsRepository.setThemeModeOverride(mode)
        // setDefaultNightMode applies app-wide and can recreate activities, so the binding may
        // already be gone when the row is relabelled below.
        AppCompatDelegate.setDefaultNightMode(mode)
        binding?.let {
            setupRow(it.themeRow, R.drawable.feat_ic_palette, R.string.feat_settings_theme, themeLabel(modes[which]))
        }
    }

    private fun showThemeDialog() {
        val labels = arrayOf(
            getString(R.string.feat_settings_theme_system),
            getString(R.string.feat_settings_theme_light),
            getString(R.string.feat_settings_theme_dark),
        )
        val modes = intArrayOf(
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            AppCompatDelegate.MODE_NIGHT_NO,
            AppCompatDelegate.MODE_NIGHT_YES,
        )
        val stored = vm.settingsRepository.themeModeOverride()
        // After normalisation the value is always one of the three modes, so indexOf never returns
        // -1; a stored MODE_NIGHT_NO preselects index 1, and anything else except MODE_NIGHT_YES
        // preselects index 0.
        val current = modes.indexOf(if (stored == AppCompatDelegate.MODE_NIGHT_NO ||
            stored == AppCompatDelegate.MODE_NIGHT_YES) stored else AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.feat_settings_theme_dialog_title)
            .setSingleChoiceItems(labels, current, ConfirmDialogListener(this, modes, 4))
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * Maps a mode to its label; every value other than light or dark is labelled as the system
     * option.
     */
    private fun themeLabel(mode: Int): String = when (mode) {
        AppCompatDelegate.MODE_NIGHT_NO -> getString(R.string.feat_settings_theme_light)
        AppCompatDelegate.MODE_NIGHT_YES -> getString(R.string.feat_settings_theme_dark)
        else -> getString(R.string.feat_settings_theme_system)
    }

    // --- Delete account / log out ----------------------------

    private fun onDeleteAccountRowClick(view: View, isEmployee: Boolean) {
        AccessibilityUtils.performFeedback(view, 3)
        // Employees go straight to the delete-account destination and never see the dialog.
        if (isEmployee) {
            NavigationExtensions.navigateSafely(
                NavHostFragment.findNavController(this),
                R.id.settingsFragment,
                R.id.action_settings_to_delete_account,
                null,
            )
            return
        }
        // other roles get a notice that points to the privacy policy
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.feat_delete_staff_title)
            .setMessage(R.string.feat_delete_staff_body)
            .setPositiveButton(R.string.feat_settings_privacy, SettingsDialogClickListener(this, 0))
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * The dialog and button index are not used; the positive button only opens the privacy page.
     */
    private fun onPrivacyDialogConfirmed(dialog: DialogInterface, which: Int) {
        openLegal(PAGE_PRIVACY)
    }

    private fun onLogoutRowClick(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        confirmLogout()
    }

    private fun confirmLogout() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.feat_settings_logout_confirm_title)
            .setMessage(R.string.feat_settings_logout_confirm_body)
            .setPositiveButton(R.string.feat_settings_logout, SettingsDialogClickListener(this, 1))
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun onLogoutConfirmed(dialog: DialogInterface, which: Int) {
        // Ignores a second confirmation while a logout is already loading.
        if (vm.loading.value == true) return
        vm.logout()
    }

    /** Disables and dims the Log out row while a logout is in flight. */
    private fun onLoadingChanged(loading: Boolean?) {
        // A null loading value counts as not in flight, so the row starts enabled.
        val inFlight = loading == true
        binding!!.logoutRow.rootView.isEnabled = !inFlight
        binding!!.logoutRow.rootView.alpha = if (inFlight) 0.5f else 1f
    }

    /** Opens the role picker once the event carries true. */
    private fun onRoleCheckResult(verdict: Resource<Boolean>?) {
        // Opens the picker only when the content is true; a null event, null content or false all
        // return here.
        if (verdict?.getContentIfNotHandled() != true) return
        goToRolePicker()
    }

    private fun goToRolePicker() {
        // The event can arrive while the fragment is detaching, when the NavController lookup
        // would fail.
        if (!isAdded) return
        // The reason key is put with a null value, so the picker receives the key but no text.
        val args = Bundle().apply { putString(ARG_REASON, null) }
        NavHostFragment.findNavController(this).navigate(
            R.id.action_global_rolePicker, args, null,
        )
    }

    /** Shows why the logout failed. */
    private fun showLogoutError(event: Resource<ApiException>?) {
        // Returns when the event is null or its content has already been taken.
        val error = event?.getContentIfNotHandled() ?: return
        // The root view is needed for the reject feedback, so the dialog is skipped once the view
        // is gone.
        val invalidating: View = binding?.root ?: return
        AccessibilityUtils.rejectFeedback(invalidating)
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.feat_settings_logout_failed_title)
            .setMessage(getString(R.string.feat_settings_logout_failed_body, error.getUserMessage(requireContext())))
            .setPositiveButton(R.string.common_ok, null)
            .show()
    }

    // --- Shared row binder ----------------------------------------------------

    private fun setupRow(row: ChevronRowBinding, icon: Int, label: Int, sub: String?) {
        // Binds any row that uses the shared chevron layout: the label also serves as the icon's
        // description, and the subtitle is hidden when null or empty.
        row.icon.setImageResource(icon)
        row.icon.contentDescription = getString(label)
        row.title.setText(label)
        row.subtitle.text = sub.orEmpty()
        row.subtitle.isVisible = !sub.isNullOrEmpty()
        row.chevron.contentDescription = getString(R.string.feat_settings_cd_chevron)
        // For a label of Theme and a subtitle of Dark, the row is announced with the combined row
        // string filled with both; with no subtitle it is announced with the label alone.
        row.rootView.contentDescription =
            if (sub.isNullOrEmpty()) getString(label)
            else getString(R.string.feat_settings_cd_row, getString(label), sub)
    }

    /**
     * Static bridges that forward to the private instance handlers, letting the listener and
     * observer classes in this package call them with the fragment passed explicitly.
     */
    companion object {
        // the decompiled listeners (SettingsClickListener, SettingsCheckedChangeListener,
        // SettingsDialogClickListener, SettingsObserver) call these
        @JvmStatic fun onBackClick(f: SettingsFragment, v: View) = f.onBackClick(v)
        @JvmStatic fun onNotificationsRowClick(f: SettingsFragment, v: View) = f.onNotificationsRowClick(v)
        @JvmStatic fun onThemeRowClick(f: SettingsFragment, v: View) = f.onThemeRowClick(v)
        @JvmStatic fun onDownloadsRowClick(f: SettingsFragment, v: View) = f.onDownloadsRowClick(v)
        @JvmStatic fun onChangePasswordClick(f: SettingsFragment, v: View) = f.onChangePasswordClick(v)
        @JvmStatic fun onLogoutRowClick(f: SettingsFragment, v: View) = f.onLogoutRowClick(v)
        @JvmStatic fun onPrivacyRowClick(f: SettingsFragment, v: View) = f.onPrivacyRowClick(v)
        @JvmStatic fun onTermsRowClick(f: SettingsFragment, v: View) = f.onTermsRowClick(v)
        @JvmStatic fun onNotificationsToggled(f: SettingsFragment, b: CompoundButton, checked: Boolean) = f.onNotificationsToggled(b, checked)
        @JvmStatic fun onBiometricToggled(f: SettingsFragment, b: CompoundButton, checked: Boolean) = f.onBiometricToggled(b, checked)
        @JvmStatic fun onPrivacyDialogConfirmed(f: SettingsFragment, dialog: DialogInterface, which: Int) = f.onPrivacyDialogConfirmed(dialog, which)
        @JvmStatic fun onLogoutConfirmed(f: SettingsFragment, dialog: DialogInterface, which: Int) = f.onLogoutConfirmed(dialog, which)
        @JvmStatic fun onLoadingChanged(f: SettingsFragment, loading: Boolean?) = f.onLoadingChanged(loading)
        @JvmStatic fun onRoleCheckResult(f: SettingsFragment, verdict: Resource<Boolean>?) = f.onRoleCheckResult(verdict)
        @JvmStatic fun showLogoutError(f: SettingsFragment, event: Resource<ApiException>?) = f.showLogoutError(event)

        @JvmStatic fun onThemeSelected(f: SettingsFragment, modes: IntArray, dialog: DialogInterface, which: Int) = f.onThemeSelected(modes, dialog, which)
        /**
         * Key under which goToRolePicker passes the reason to the role picker.
         */
        private const val ARG_REASON = "reason"

        // SwitchCallback (default kind) as the folder picker's result callback.
        @JvmStatic fun onDownloadFolderPicked(f: SettingsFragment, uri: Uri?) = f.onDownloadFolderPicked(uri)

        /**
         * Page keys passed to LegalFragmentArgs by openLegal.
         */
        private const val PAGE_PRIVACY = "privacy"
        private const val PAGE_TERMS = "terms"

        /** Passes the item's attachment to the download task. */
        private fun bindDownloadItem(item: ChatItem, task: TaskMarker) {
            // Used as the item-binding callback of the AttachmentSaver: it reads the item's
            // attachment URL and passes it to the task treated as a DownloadTask.
            val attachment = item.attachmentUrl
            (task as DownloadTask).onNameResolved(attachment)
        }
    }

}
