package in.ralvito.staffnote.ui.splash;

import util.ViewUtils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import app.auth.AuthRepository;
import app.auth.AuthManager;
import auth.AuthRequest;

import app.bridge.SwitchCallback;
import app.database.tx.TaskDispatcher;
import app.ui.binding.BotAnimationBinding;

import dagger.hilt.android.AndroidEntryPoint;

import errors.ErrorReporter;

import in.ralvito.staffnote.NavGraphDirections;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.ui.widget.BotAnimationView;

import javax.inject.Inject;

import app.common.ApiResult;
import network.NetworkMonitor;

import app.session.SessionStore;
import app.session.SessionManager;
import app.session.TokenStore;

/**
 * Splash screen: stays up at least MIN_SHOW_MS, then routes once to home or the login flow based
 * on the stored session, connectivity and a background session check.
 */
@AndroidEntryPoint
public class SplashFragment extends Hilt_SplashFragment {

    @Inject SessionManager sessionManager;
    @Inject AuthRepository authRepository;
    @Inject TokenStore tokenStore;
    @Inject NetworkMonitor networkMonitor;

    private BotAnimationBinding binding;
    /**
     * Minimum time the splash stays visible, counted from shownAt.
     */
    private static final long MIN_SHOW_MS = 450;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long shownAt;
    /**
     * Upper bound on waiting for the session check before the watchdog routes home.
     */
    private static final long MAX_WAIT_MS = 4_000;
    /** Set once navigation has happened, so no later step routes again. */
    private boolean routed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup c, Bundle b) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_splash, c, false);
        // Bind the layout by hand; the first missing view is reported.
        int missingId = R.id.animation;
        BotAnimationView animation = (BotAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.animation);
        if (animation != null) {
            missingId = R.id.app_name;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.app_name) != null) {
                missingId = R.id.logo;
                if (androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.logo) != null) {
                    missingId = R.id.progress;
                    if (androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progress) != null) {
                        missingId = R.id.status_text;
                        TextView statusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.status_text);
                        if (statusText != null) {
                            missingId = R.id.tagline;
                            if (androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tagline) != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new BotAnimationBinding(root, animation, statusText);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; missingId then holds the id
        // last tried. Returning null leaves binding unset, and onViewCreated is not called.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // shownAt must be set before decide(), because afterMinimum measures elapsed time from it.
        shownAt = System.currentTimeMillis();
        ViewUtils.applyWindowInsets(binding.rootView, true, true, null);
        binding.botAnimation.setContentDescription(getString(R.string.cd_animation));
        decide();
    }

    private void decide() {
        // With no stored session, go straight to the login flow without checking the network.
        if (sessionManager.currentSession == null) {
            afterMinimum(this::goToLoginFlow);
            return;
        }
        // When offline, enter home on the stored session instead of validating it.
        if (!networkMonitor.isOnline()) {
            afterMinimum(this::goHome);
            return;
        }

        // Watchdog: go home if the session check does not answer in time.
        binding.message.setText(R.string.splash_checking);
        // A non-loading check result cancels the watchdog; otherwise whichever routes first sets
        // routed, and the later one then returns without navigating.
        handler.postDelayed(this::decideHome, MAX_WAIT_MS);

        // Validate the session in the background; the result picks the route.
        AuthManager repository = (AuthManager) authRepository;
        repository.execute(new SwitchCallback(19, this), new AuthRequest(repository));
    }

    private void decideHome() {
        route(this::goHome);
    }

    // Static entry points for SwitchCallback kind 19 and TaskDispatcher kind 18.
    public static void invokeAuthResult(SplashFragment fragment, ApiResult result) {
        fragment.handleAuthResult(result);
    }

    public static void runDeferred(SplashFragment fragment, Runnable step) {
        fragment.routeIfAdded(step);
    }

    private void handleAuthResult(ApiResult result) {
        // Ignores loading states and any result that arrives after the fragment is detached.
        if (result.isLoading() || !isAdded()) return; // the watchdog handles a result that is still loading
        // The result decides the route now, so the watchdog must not replace it later.
        handler.removeCallbacksAndMessages(null);
        if (result.isError()) {
            // Errors still enter the app.
            afterMinimum(this::goHome);
            return;
        }
        // On success, the session manager's state after the check picks home or login.
        if (sessionManager.isLoggedIn()) {
            afterMinimum(this::goHome);
        } else {
            afterMinimum(this::goToLoginFlow);
        }
    }

    /**
     * Runs the step now if navigating is safe; otherwise keeps it to be retried in
     * {@link #onStart()} / {@link #onResume()}.
     */
    private void route(Runnable step) {
        // routed makes navigation one-shot, so later steps are dropped.
        if (!isAdded() || routed) return;
        if (canNavigateNow()) {
            // Cleared first so that a stale deferred step cannot run after this one.
            pendingRoute = null;
            step.run();
        } else {
            // Only the latest deferred step is kept; any earlier one is replaced.
            pendingRoute = step;
        }
    }

    /**
     * All four conditions must hold, and the last one requires the lifecycle to be at least
     * STARTED.
     */
    private boolean canNavigateNow() {
        return isAdded()
                && !isRemoving()
                && !getParentFragmentManager().isStateSaved()
                && ((LifecycleRegistry) getLifecycle()).getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both onStart and onResume retry; once a step has run, the null and routed checks make
        // the other call a no-op.
        runPendingRoute();
    }

    @Override
    public void onResume() {
        super.onResume();
        runPendingRoute();
    }

    private Runnable pendingRoute;

    private void runPendingRoute() {
        if (pendingRoute == null || routed || !canNavigateNow()) return;
        Runnable step = pendingRoute;
        // Cleared before running, so a step that defers itself again stores a fresh pendingRoute
        // that is not wiped afterwards.
        pendingRoute = null;
        step.run();
    }

    /** Waits out the minimum show time before routing. The wait is dropped with the
     *  handler's callbacks when the view is destroyed. */
    private void afterMinimum(Runnable next) {
        long elapsed = System.currentTimeMillis() - shownAt;
        // Example: 300 ms after shownAt the wait is 150 ms; past 450 ms it is 0 and the step is
        // posted at once.
        long wait = Math.max(0, MIN_SHOW_MS - elapsed);
        handler.postDelayed(new TaskDispatcher(18, next, this), wait);
    }

    /** Routes after the minimum show time, if the fragment is still added and has not routed yet. */
    private void routeIfAdded(Runnable step) {
        if (!isAdded() || routed) return;
        route(step);
    }

    /** Drops pending callbacks and the view binding. */
    @Override
    public void onDestroyView() {
        // Removes the minimum-wait and watchdog posts so that none of them runs after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        binding = null;
        super.onDestroyView();
    }

    private void goHome() {
        if (!stillOnSplash()) return; // only ever navigate from splash
        if (!canNavigateNow()) { pendingRoute = this::goHome; return; }
        // Set just before navigating so no retry, watchdog or late result navigates a second time.
        routed = true;
        NavController nav = NavHostFragment.findNavController(this);
        nav.navigate(NavGraphDirections.actionGlobalHome());
    }

    private void goToLoginFlow() {
        if (!stillOnSplash()) return;
        if (!canNavigateNow()) { pendingRoute = this::goToLoginFlow; return; }
        routed = true;
        NavController nav = NavHostFragment.findNavController(this);
        // Pop splash off the back stack (inclusive) and fade in/out.
        NavOptions noSplash = new NavOptions(false, false, R.id.splashFragment, true,
                false, R.anim.sn_fade_in, R.anim.sn_fade_out, -1, -1);
        // On Android 13+ the permission explanation is shown once; otherwise go to the role picker.
        if (shouldExplainNotifications()) {
            // Mark the prompt as shown before navigating to it.
            ((SessionStore) tokenStore).prefs.edit().putBoolean("notification_prompt_shown", true).apply();
            nav.navigate(R.id.notificationPermissionFragment, null, noSplash);
        } else {
            nav.navigate(NavGraphDirections.actionGlobalRolePicker());
        }
    }

    private boolean shouldExplainNotifications() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false; // pre-13: no prompt
        // The prompt is shown at most once, because goToLoginFlow writes this flag before
        // navigating to it.
        if (((SessionStore) tokenStore).prefs.getBoolean("notification_prompt_shown", false)) return false;
        // Also skipped when the permission is already granted.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED;
    }

    /** True while splash is still the current destination, so a late result does not
     *  navigate away from a screen the user already moved to. */
    private boolean stillOnSplash() {
        NavBackStackEntry backStackEntry = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        return backStackEntry != null
                && backStackEntry.getDestination().getId() == R.id.splashFragment;
    }
}
