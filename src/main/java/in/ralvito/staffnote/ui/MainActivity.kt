package `in`.ralvito.staffnote.ui

import app.database.tx.y_2
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricManager.Authenticators
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.e0_2
import androidx.lifecycle.h0_2
import androidx.navigation.fragment.NavHostFragment
import app.auth.AuthManager
import app.auth.AuthRepository
import app.auth.FcmTokenFetchTask
import b3.g_2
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
import session.TokenStoreImpl

@AndroidEntryPoint
class MainActivity : BaseMainActivity() {
    private lateinit var binding: FragmentHostBinding
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var networkMonitor: NetworkMonitor
    @Inject lateinit var notificationHelper: NotificationHelper
    @Inject lateinit var tokenStore: TokenStore

    private lateinit var navController: s1.l_2

    private val lockedLive = h0_2(false)

    private var locked = false
    private var prompting = false
    private var lastUnlockAt = 0L
    private var lastSessionRefreshAt = 0L

    val isLocked: Boolean get() = locked

    fun locked(): e0_2<Boolean> = lockedLive

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = if (Build.VERSION.SDK_INT >= 31) o0.a_2(this) else l2.e_2(8, this)
        splashScreen.B()
        super.onCreate(savedInstanceState)
        // Apply the system bar styles once per decor view, marked by a tagged child view
        val statusBarStyle = c.k0_2(0, 0, y_2(4))
        val navigationBarStyle = c.k0_2(c.u_2.a, c.u_2.b, y_2(4))
        val decorView = window.decorView
        var barsImpl: c.v_2? = c.u_2.c
        // Picks the implementation by API level on first use and caches it for later calls.
        if (barsImpl == null) {
            barsImpl = if (Build.VERSION.SDK_INT >= 35) {
                c.z_2()
            } else if (Build.VERSION.SDK_INT >= 30) {
                c.y_2()
            } else if (Build.VERSION.SDK_INT >= 29) {
                c.x_2()
            } else if (Build.VERSION.SDK_INT >= 28) {
                c.w_2()
            } else {
                c.v_2()
            }
            c.u_2.c = barsImpl
        }
        val applyBars = c.s_2(barsImpl, statusBarStyle, navigationBarStyle, this, decorView, 0)
        val decorGroup = decorView as ViewGroup
        var index = 0
        while (true) {
            // The marker is added only when no child already carries an implementation tag.
            if (index >= decorGroup.childCount) {
                val marker = c.t_2(applyBars, decorGroup.context)
                marker.tag = barsImpl
                marker.visibility = View.GONE
                marker.setWillNotDraw(true)
                decorGroup.addView(marker)
                break
            }
            val child = decorGroup.getChildAt(index) ?: throw IndexOutOfBoundsException()
            if (child.tag is c.v_2) break
            index++
        }
        applyBars.run()
        barsImpl.a(window)
        // A logged-out launch from a thread link is rewritten as a plain main intent so startup
        // does not route into a chat.
        if (!sessionManager.isLoggedIn() && isThreadDeepLink(intent)) intent = Intent(intent).apply { this.data = null; this.action = Intent.ACTION_MAIN }
        binding = FragmentHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        if (host == null) { n6.r_2.p("NavHostFragment missing from activity_main"); return }
        navController = host.g()
        applySecureFlag()
        restoreLockState(savedInstanceState)
        binding.unlockButton.setOnClickListener { onUnlockClicked(it) }
        observeSession()
    }

    /**
     * Clears the in-progress flag so the button can always reopen the prompt.
     */
    private fun onUnlockClicked(it: View) { r9.l_2.I(it, 3); prompting = false; showBiometricPrompt() }

    override fun onStart() { super.onStart(); applySecureFlag(); maybeLock(); refreshSession() }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent); setIntent(intent)
        if (isThreadDeepLink(intent)) {
            // A logged-out user gets a message instead of being routed.
            if (!sessionManager.isLoggedIn()) { a.a_2.M(binding.root, R.string.deep_link_login_required); return }
            val threadId = threadIdOf(intent)
            val currentDestination = navController.b.f()?.h?.b
            // Navigation and notification clearing happen only when chat is not already shown.
            if (currentDestination != R.id.chatFragment) {
                if (!navController.b(intent)) {
                    navController.d(NavGraphDirections.actionGlobalChat().also { it.arguments.put("threadId", threadId) })
                }
                notificationHelper.cancelForThread(threadId)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        if (navController.e()) return true
        val upIntent = supportParentActivityIntent ?: return false
        if (supportShouldUpRecreateTask(upIntent)) {
            e0.k0_2(this).apply {
                onCreateSupportNavigateUpTaskStack(this)
                onPrepareSupportNavigateUpTaskStack(this)
                b()
            }
            // Falls back to finish() when finishAffinity throws.
            try { finishAffinity() } catch (e: IllegalStateException) { finish() }
        } else supportNavigateUpTo(upIntent)
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) { super.onSaveInstanceState(outState); outState.putLong("lock_process_start", Process.getStartElapsedRealtime()); outState.putLong("lock_last_unlock_at", lastUnlockAt); outState.putBoolean("lock_locked", locked) }

    private fun restoreLockState(savedInstanceState: Bundle?) {
        // Saved lock state is applied only when it came from this same process, whose start time
        // matches. After process death the start time differs, so a stale locked flag or unlock
        // time is dropped.
        if (savedInstanceState == null || savedInstanceState.getLong("lock_process_start", -1L) != Process.getStartElapsedRealtime()) return
        lastUnlockAt = savedInstanceState.getLong("lock_last_unlock_at", 0L)
        if (savedInstanceState.getBoolean("lock_locked", false)) showLock()
    }

    private fun maybeLock() {
        val biometricEnabled = (tokenStore as TokenStoreImpl).prefs.getBoolean("biometric_lock", false)
        // Only logged-in users with the preference set are locked. Otherwise any overlay is
        // removed.
        if (!biometricEnabled || !sessionManager.isLoggedIn()) { hideLock(); return }
        if (prompting) return
        // Already locked, for example after returning to the foreground: only the prompt is
        // reopened.
        if (locked) { showBiometricPrompt(); return }
        // Skips locking when no activity was recorded after the last unlock. Zero means no unlock
        // yet, so the check always proceeds.
        if (lastUnlockAt != 0L && StaffNoteApp.lastActivityAt <= lastUnlockAt) return
        val status = a4.b_2(b4.m_2(this, 3)).l(Authenticators.BIOMETRIC_WEAK or Authenticators.DEVICE_CREDENTIAL)
        // With neither weak biometrics nor a device credential available, the preference is
        // switched off so the user is never left behind an overlay that cannot be dismissed.
        if (status != BiometricManager.BIOMETRIC_SUCCESS) { (tokenStore as TokenStoreImpl).setBiometricLock(false); hideLock(); a.a_2.M(binding.root, R.string.biometric_unavailable); return }
        showLock(); showBiometricPrompt()
    }

    private fun showBiometricPrompt() {
        // Guards against opening a second prompt. The flag is cleared by the unlock button or a
        // failed start.
        if (prompting || !locked) return
        prompting = true
        val sdk = Build.VERSION.SDK_INT
        val executor: Executor? = if (sdk >= 28) g_2.e(this) else m0.c_2(Handler(mainLooper), 0)
        val callback = BiometricUnlockCallback(this)
        val prompt = l2.e_2(11)
        if (executor == null) { n6.r_2.g("Executor must not be null."); return }
        val fragmentManager = supportFragmentManager
        val provider = a3.e_2(viewModelStore, androidx.lifecycle.u0_2.f(this), androidx.lifecycle.u0_2.e(this))
        val modelClass = kotlin.jvm.internal.r_2.a(q.t_2::class.java)
        val className = modelClass.b()
        if (className == null) { n6.r_2.g("Local and anonymous classes can not be ViewModels"); return }
        val viewModel = provider.t(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$className") as q.t_2
        prompt.h = fragmentManager
        viewModel.a = executor
        viewModel.b = callback
        val title = getString(R.string.biometric_title)
        val subtitle = getString(R.string.biometric_subtitle)
        // Validate the prompt configuration before authenticating
        if (TextUtils.isEmpty(title)) { n6.r_2.g("Title must be set and non-empty."); return }
        val authenticators = Authenticators.BIOMETRIC_WEAK or Authenticators.DEVICE_CREDENTIAL
        if (!com.bumptech.glide.c_2.s(authenticators)) { n6.r_2.g(y2.c0_2.p("Authenticator combination is unsupported on API ", sdk, ": BIOMETRIC_WEAK | DEVICE_CREDENTIAL")); return }
        val allowsDeviceCredential = com.bumptech.glide.c_2.p(authenticators)
        if (TextUtils.isEmpty(null) && !allowsDeviceCredential) { n6.r_2.g("Negative text must be set and non-empty."); return }
        if (!TextUtils.isEmpty(null) && allowsDeviceCredential) { n6.r_2.g("Negative text must not be set if device credential authentication is allowed."); return }
        val promptInfo = t7.d_2(8, title, subtitle)
        // If authentication cannot start, the lock is disabled and hidden rather than leaving the
        // overlay up with no prompt.
        try { prompt.x(promptInfo) } catch (e: RuntimeException) { prompting = false; (tokenStore as TokenStoreImpl).setBiometricLock(false); hideLock() }
    }

    private fun showLock() {
        locked = true; lockedLive.k(true)
        binding.lockOverlay.visibility = android.view.View.VISIBLE
        // Hides the content under the overlay from accessibility services and moves focus to the
        // overlay.
        a.a_2.w(currentFocus ?: binding.root); binding.fragmentContainer.importantForAccessibility = android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS; binding.lockOverlay.requestFocus()
    }

    /**
     * Toggling counts as an unlock, so the next onStart locks only after newer activity is
     * recorded.
     */
    fun onBiometricLockChanged(enabled: Boolean) { if (!enabled) hideLock(); applySecureFlag(); lastUnlockAt = System.currentTimeMillis() }

    /**
     * Overlay views are touched only once binding exists. The lock state and secure flag update
     * regardless.
     */
    private fun hideLock() { locked = false; lockedLive.k(false); if (::binding.isInitialized) { binding.lockOverlay.visibility = android.view.View.GONE; binding.fragmentContainer.importantForAccessibility = android.view.View.IMPORTANT_FOR_ACCESSIBILITY_AUTO }; applySecureFlag() }
    /**
     * FLAG_SECURE follows the preference, blocking screenshots and recents previews while the lock
     * is enabled.
     */
    private fun applySecureFlag() { if ((tokenStore as TokenStoreImpl).prefs.getBoolean("biometric_lock", false)) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE) else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }

    /**
     * Refreshes at most once per 60 s, measured on the monotonic clock. A refresh at 100000 ms
     * skips an onStart at 130000 and runs at 161000. Zero means never refreshed.
     */
    private fun refreshSession() { if (sessionManager.isLoggedIn() && networkMonitor.isOnline) { val now = SystemClock.elapsedRealtime(); if (lastSessionRefreshAt != 0L && now - lastSessionRefreshAt < 60_000L) return; lastSessionRefreshAt = now; val authManager = authRepository as AuthManager; authManager.execute({ }, FcmTokenFetchTask(authManager)) } }
    private fun observeSession() { sessionManager.loginReason.e(this) { handleLoginReason(it) }; sessionManager.deviceLockInfo.e(this) { handleDeviceLock(it) }; sessionManager.subscriptionStatus.e(this) { handleSubscriptionStatus(it) } }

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
     * No navigation from the blocked, role picker or splash screens. A null status is ignored.
     */
    private fun handleSubscriptionStatus(status: SubscriptionStatusDto?) { if (status == null) return; val currentDestination = navController.b.f()?.h?.b; if (currentDestination == R.id.subscriptionBlockedFragment || currentDestination == R.id.rolePickerFragment || currentDestination == R.id.splashFragment) return; navController.d(NavGraphDirections.actionGlobalSubscriptionBlocked()) }

    /**
     * Does not stack a second device-locked screen.
     */
    private fun handleDeviceLock(info: DeviceLockInfo?) { if (info == null) return; if (navController.b.f()?.h?.b != R.id.deviceLockedFragment) navController.d(deviceLockedAction(info)) }
    /**
     * A login reason clears the lock before routing to the role picker, passing the reason by enum
     * name.
     */
    private fun handleLoginReason(reason: LoginReason?) { if (reason == null) return; hideLock(); val currentDestination = navController.b.f()?.h?.b; if (currentDestination != R.id.rolePickerFragment) navController.d(NavGraphDirections.actionGlobalRolePicker().also { it.arguments.put("reason", reason.name) }) }

    companion object {
        private const val STATE_PROCESS_START = "lock_process_start"
        private const val STATE_LAST_UNLOCK_AT = "lock_last_unlock_at"
        private const val STATE_LOCKED = "lock_locked"
        /**
         * Matches only the staffnote scheme with host thread. A null intent or null data gives
         * false.
         */
        fun isThreadDeepLink(intent: Intent?): Boolean { val data = intent?.data; return data != null && data.scheme == "staffnote" && data.host == "thread" }
        fun threadIdOf(intent: Intent): Int { val data = intent.data; if (data != null && data.lastPathSegment != null) try { return data.lastPathSegment!!.toInt() } catch (e: NumberFormatException) {}; return intent.getIntExtra("thread_id", 0) }
    }
}
