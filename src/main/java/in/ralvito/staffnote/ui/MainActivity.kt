/*
 * Hosts the app's navigation graph and covers it with a biometric or device-credential lock
 * overlay when the "biometric_lock" preference is on. onStart reapplies FLAG_SECURE, runs
 * maybeLock and starts a throttled session refresh. The locked, prompting and lastUnlockAt fields
 * are shared by maybeLock, showBiometricPrompt, showLock and hideLock, and the companion helpers
 * expose them to outside classes. Logout, session and subscription events are observed through
 * MainActivityObserver, while staffnote thread links open the chat screen.
 */
package `in`.ralvito.staffnote.ui

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricManager.Authenticators
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.biometric.BiometricPrompt
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.google.android.material.snackbar.Snackbar
import androidx.navigation.fragment.NavHostFragment
import app.auth.AuthManager
import app.auth.AuthRepository
import app.auth.FcmTokenFetchTask
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentHostBinding
import `in`.ralvito.staffnote.NavGraphDirections
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.StaffNoteApp
import `in`.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto
import `in`.ralvito.staffnote.domain.model.DeviceLockInfo
import `in`.ralvito.staffnote.domain.model.LoginReason
import java.util.concurrent.Executor
import javax.inject.Inject
import network.NetworkMonitor
import notification.NotificationHelper
import app.session.SessionManager
import app.session.TokenStore
import app.session.SessionStore

@AndroidEntryPoint
class MainActivity : BaseMainActivity() {
    /**
     * Set in onCreate, and hideLock checks isInitialized before using it.
     */
    private lateinit var binding: FragmentHostBinding
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var networkMonitor: NetworkMonitor
    @Inject lateinit var notificationHelper: NotificationHelper
    @Inject lateinit var tokenStore: TokenStore

    private lateinit var navController: NavController

    /**
     * Mirrors locked for observers of locked(), and is always updated together with it.
     */
    private val lockedLive = MutableLiveData(false)

    private var locked = false
    /**
     * True while a prompt is showing, so onStart or a second tap cannot stack prompts.
     */
    private var prompting = false
    /**
     * Wall-clock milliseconds of the last unlock or lock toggle, compared with
     * StaffNoteApp.lastActivityAt; 0 means not unlocked in this process.
     */
    private var lastUnlockAt = 0L
    /**
     * elapsedRealtime of the last refresh, with 0 meaning none yet.
     */
    private var lastSessionRefreshAt = 0L

    val isLocked: Boolean get() = locked

    fun locked(): LiveData<Boolean> = lockedLive

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A logged-out launch from a thread link is copied into a plain MAIN intent with no data,
        // so the graph does not follow the link.
        if (!sessionManager.isLoggedIn() && isThreadDeepLink(intent)) intent = Intent(intent).apply { this.data = null; this.action = Intent.ACTION_MAIN }
        binding = FragmentHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        if (host == null) throw IllegalStateException("NavHostFragment missing from activity_main")
        navController = host.navController
        applySecureFlag()
        // Runs after setContentView because showLock touches the binding views.
        restoreLockState(savedInstanceState)
        binding.unlockButton.setOnClickListener { onUnlockClicked(it) }
        observeSession()
    }

    /**
     * Clears prompting first so the click is not ignored if an earlier prompt left the flag set.
     */
    private fun onUnlockClicked(it: View) { it.performHapticFeedback(android.view.HapticFeedbackConstants.CONFIRM); prompting = false; showBiometricPrompt() }

    override fun onStart() { super.onStart(); applySecureFlag(); maybeLock(); refreshSession() }

    /** Reports the user's touch or key to StaffNoteApp.lastActivityAt, which maybeLock reads. */
    override fun onUserInteraction() { super.onUserInteraction(); StaffNoteApp.lastActivityAt = System.currentTimeMillis() }

    override fun onNewIntent(intent: Intent) {
        // setIntent makes later getIntent calls see this link.
        super.onNewIntent(intent); setIntent(intent)
        if (isThreadDeepLink(intent)) {
            if (!sessionManager.isLoggedIn()) { Snackbar.make(binding.root, R.string.deep_link_login_required, Snackbar.LENGTH_LONG).show(); return }
            val threadId = threadIdOf(intent)
            val currentDestination = navController.currentDestination?.id
            // When chat is already showing, nothing is navigated or cancelled.
            if (currentDestination != R.id.chatFragment) {
                if (!navController.handleDeepLink(intent)) {
                    navController.navigate(NavGraphDirections.actionGlobalChat().also { it.arguments.put("threadId", threadId) })
                }
                notificationHelper.cancelThread(threadId)
            }
        }
    }

    /**
     * Lets the nav graph go up first, then falls back to the parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (navController.navigateUp()) return true
        val upIntent = supportParentActivityIntent ?: return false
        if (supportShouldUpRecreateTask(upIntent)) {
            TaskStackBuilder.create(this).apply {
                onCreateSupportNavigateUpTaskStack(this)
                onPrepareSupportNavigateUpTaskStack(this)
                startActivities()
            }
            // If finishAffinity throws IllegalStateException, only this activity is finished.
            try { finishAffinity() } catch (e: IllegalStateException) { finish() }
        } else supportNavigateUpTo(upIntent)
        return true
    }

    /**
     * Stores the process start time so restoreLockState can tell whether the saved values come
     * from this same process.
     */
    override fun onSaveInstanceState(outState: Bundle) { super.onSaveInstanceState(outState); outState.putLong("lock_process_start", Process.getStartElapsedRealtime()); outState.putLong("lock_last_unlock_at", lastUnlockAt); outState.putBoolean("lock_locked", locked) }

    private fun restoreLockState(savedInstanceState: Bundle?) {
        // After process death the start time differs, so state stays at its defaults, and with
        // lastUnlockAt 0 the next maybeLock locks.
        if (savedInstanceState == null || savedInstanceState.getLong("lock_process_start", -1L) != Process.getStartElapsedRealtime()) return
        lastUnlockAt = savedInstanceState.getLong("lock_last_unlock_at", 0L)
        if (savedInstanceState.getBoolean("lock_locked", false)) showLock()
    }

    private fun maybeLock() {
        // Disabling the lock or logging out always removes the overlay.
        val biometricEnabled = (tokenStore as SessionStore).prefs.getBoolean("biometric_lock", false)
        if (!biometricEnabled || !sessionManager.isLoggedIn()) { hideLock(); return }
        if (prompting) return
        // An existing lock just asks again.
        if (locked) { showBiometricPrompt(); return }
        // Stays unlocked if nothing was touched since the last unlock; for example, with unlock at
        // 1000 and last activity at 900 it returns, but activity at 1500 locks again.
        if (lastUnlockAt != 0L && StaffNoteApp.lastActivityAt <= lastUnlockAt) return
        val status = androidx.biometric.BiometricManager.from(this).canAuthenticate(Authenticators.BIOMETRIC_WEAK or Authenticators.DEVICE_CREDENTIAL)
        // If no weak biometric or device credential is usable, the lock setting is switched off
        // and the user is told.
        if (status != BiometricManager.BIOMETRIC_SUCCESS) { (tokenStore as SessionStore).setBiometricLock(false); hideLock(); Snackbar.make(binding.root, R.string.biometric_unavailable, Snackbar.LENGTH_LONG).show(); return }
        showLock(); showBiometricPrompt()
    }

    private fun showBiometricPrompt() {
        // Does nothing when a prompt is already up or the screen is not locked.
        if (prompting || !locked) return
        prompting = true
        val executor: Executor = ContextCompat.getMainExecutor(this)
        val callback = MainActivityBiometricCallback(this)
        val prompt = BiometricPrompt(this, executor, callback)
        val title = getString(R.string.biometric_title)
        val subtitle = getString(R.string.biometric_subtitle)
        val promptInfo = BiometricPrompt.PromptInfo.Builder().setTitle(title).setSubtitle(subtitle)
            .setAllowedAuthenticators(Authenticators.BIOMETRIC_WEAK or Authenticators.DEVICE_CREDENTIAL).build()
        // If authenticate throws, the lock setting is turned off and the overlay removed rather
        // than leaving the user stuck.
        try { prompt.authenticate(promptInfo) } catch (e: RuntimeException) { prompting = false; (tokenStore as SessionStore).setBiometricLock(false); hideLock() }
    }

    private fun showLock() {
        locked = true; lockedLive.value = true
        binding.lockOverlay.visibility = android.view.View.VISIBLE
        (getSystemService(INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager).hideSoftInputFromWindow((currentFocus ?: binding.root).windowToken, 0); binding.fragmentContainer.importantForAccessibility = android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS; binding.lockOverlay.requestFocus()
    }

    /**
     * Resetting lastUnlockAt to now keeps the next onStart from locking until the user interacts
     * again.
     */
    fun onBiometricLockChanged(enabled: Boolean) { if (!enabled) hideLock(); applySecureFlag(); lastUnlockAt = System.currentTimeMillis() }

    private fun hideLock() { locked = false; lockedLive.value = false; if (::binding.isInitialized) { binding.lockOverlay.visibility = android.view.View.GONE; binding.fragmentContainer.importantForAccessibility = android.view.View.IMPORTANT_FOR_ACCESSIBILITY_AUTO }; applySecureFlag() }
    /**
     * FLAG_SECURE follows the preference, not whether the overlay is shown.
     */
    private fun applySecureFlag() { if ((tokenStore as SessionStore).prefs.getBoolean("biometric_lock", false)) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE) else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }

    /**
     * Runs at most once per 60 seconds; with the last refresh at 100000, a start at 150000 skips
     * and one at 170000 runs FcmTokenFetchTask.
     */
    private fun refreshSession() { if (sessionManager.isLoggedIn() && networkMonitor.isOnline) { val now = SystemClock.elapsedRealtime(); if (lastSessionRefreshAt != 0L && now - lastSessionRefreshAt < 60_000L) return; lastSessionRefreshAt = now; val authManager = authRepository as AuthManager; authManager.execute({ }, FcmTokenFetchTask(authManager)) } }
    /**
     * The observers are tied to this activity's lifecycle, and the codes 0, 1 and 2 select the
     * logout, session and subscription streams.
     */
    private fun observeSession() { sessionManager.logoutEvents.observe(this, MainActivityObserver(this, 0)); sessionManager.sessionEvents.observe(this, MainActivityObserver(this, 1)); sessionManager.subscriptionEvents.observe(this, MainActivityObserver(this, 2)) }

    private fun deviceLockedAction(info: DeviceLockInfo) = NavGraphDirections.actionGlobalDeviceLocked().also { action ->
        action.arguments.put("deviceName", info.deviceName)
        action.arguments.put("lastSeen", info.lastSeen)
        action.arguments.put("contactEmail", info.contactEmail)
        action.arguments.put("contactPhone", info.contactPhone)
        action.arguments.put("selfRelease", info.selfRelease)
        action.arguments.put("companyCode", info.companyCode)
        action.arguments.put("identifier", info.identifier)
    }

    /**
     * Null status is ignored, and navigation is skipped on the blocked, role picker and splash
     * screens.
     */
    private fun handleSubscriptionStatus(status: SubscriptionStatusDto?) { if (status == null) return; val currentDestination = navController.currentDestination?.id; if (currentDestination == R.id.subscriptionBlockedFragment || currentDestination == R.id.rolePickerFragment || currentDestination == R.id.splashFragment) return; navController.navigate(NavGraphDirections.actionGlobalSubscriptionBlocked()) }

    /**
     * Avoids pushing a second device-locked screen.
     */
    private fun handleDeviceLock(info: DeviceLockInfo?) { if (info == null) return; if (navController.currentDestination?.id != R.id.deviceLockedFragment) navController.navigate(deviceLockedAction(info)) }
    /**
     * The lock is removed first so the role picker is not hidden under the overlay, and the reason
     * is passed by its enum name.
     */
    private fun handleLoginReason(reason: LoginReason?) { if (reason == null) return; hideLock(); val currentDestination = navController.currentDestination?.id; if (currentDestination != R.id.rolePickerFragment) navController.navigate(NavGraphDirections.actionGlobalRolePicker().also { it.arguments.put("reason", reason.name) }) }

    /**
     * Static helpers that let other classes reach this activity's private lock state and handlers.
     */
    companion object {
        @JvmStatic fun clearPrompting(activity: MainActivity) { activity.prompting = false }
        @JvmStatic fun forceHideLock(activity: MainActivity) { activity.hideLock() }
        @JvmStatic fun getBinding(activity: MainActivity) = activity.binding
        @JvmStatic fun setLastUnlockAt(activity: MainActivity, at: Long) { activity.lastUnlockAt = at }
        @JvmStatic fun handleLoginReason(activity: MainActivity, reason: LoginReason?) = activity.handleLoginReason(reason)
        @JvmStatic fun handleDeviceLockInfo(activity: MainActivity, info: DeviceLockInfo?) = activity.handleDeviceLock(info)
        @JvmStatic fun handleSubscriptionStatus(activity: MainActivity, status: SubscriptionStatusDto?) = activity.handleSubscriptionStatus(status)
        private const val STATE_PROCESS_START = "lock_process_start"
        private const val STATE_LAST_UNLOCK_AT = "lock_last_unlock_at"
        private const val STATE_LOCKED = "lock_locked"
        /**
         * True only for a staffnote scheme with host thread, and false for a null intent or
         * missing data.
         */
        fun isThreadDeepLink(intent: Intent?): Boolean { val data = intent?.data; return data != null && data.scheme == "staffnote" && data.host == "thread" }
        /**
         * A non-numeric last segment falls back to the "thread_id" extra, then to 0.
         */
        fun threadIdOf(intent: Intent): Int { val data = intent.data; if (data != null && data.lastPathSegment != null) try { return data.lastPathSegment!!.toInt() } catch (e: NumberFormatException) {}; return intent.getIntExtra("thread_id", 0) }
    }
}
