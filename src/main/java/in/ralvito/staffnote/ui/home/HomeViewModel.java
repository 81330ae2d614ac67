package in.ralvito.staffnote.ui.home;

import app.database.tx.MobileAuthViewModel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.d1_2;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.h0_2;

import app.bridge.SwitchCallback;

import dagger.hilt.android.lifecycle.HiltViewModel;

import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.domain.model.Session;
import in.ralvito.staffnote.domain.model.UserRole;
import in.ralvito.staffnote.ui.console.SwitchingObserver;

import java.util.Collections;

import app.session.SessionManager;

import app.auth.ChatSyncManager;
import app.auth.ConsoleApiTaskBase;
import app.auth.ConsoleFetchTask;

import app.callback.ThreadSpacingProvider;

import app.state.StateDefaults;

import app.system.AppExecutors;
import app.system.NetworkMonitor;

@HiltViewModel
public class HomeViewModel extends d1_2 {

	public final SessionManager sessionManager;
	public final ConsoleApiTaskBase repository;
	public final ChatSyncManager dataStore;
	public final StaffNoteApi apiClient;
	public final AppExecutors preferences;
	public final Context appContext;

	/**
	 * Starts from StateDefaults.INITIAL before any data loads.
	 */
	public final MobileAuthViewModel stateHolder =
			new MobileAuthViewModel(
					StateDefaults.INITIAL
			);

	/* =========================================================
	 *  HOME STATE
	 * ========================================================= */
	public final h0_2<Integer> selectedTab = new h0_2<>(0);
	public final h0_2 items =
			new h0_2(Collections.emptyList());

	/* =========================================================
	 *  SUPER ADMIN STATE
	 * ========================================================= */
	public final h0_2<Boolean> confirmDialogShown =
			new h0_2<>(false);

	/**
	 * Starts empty. isStaffReady stays false for a super admin until it has a value.
	 */
	public final h0_2 selectedCompany =
			new h0_2(null);

	/* =========================================================
	 *  PREFETCH FLAG
	 * ========================================================= */
	public boolean refreshRequested = false;

	/* =========================================================
	 *  BADGES
	 * ========================================================= */
	public final h0_2<Integer> inboxBadgeCount = new h0_2<>();

	/* =========================================================
	 *  TAB SELECTION
	 * ========================================================= */
	public final h0_2<Integer> tabIndex =
			new h0_2<>(0);

	/* =========================================================
	 *  UI STATE
	 * ========================================================= */
	public final h0_2<Boolean> isRefreshing =
			new h0_2<>(false);

	/* =========================================================
	 *  EVENTS
	 * ========================================================= */
	public final h0_2<Boolean> messages =
			new h0_2<>();

	public final h0_2<Boolean> events =
			new h0_2<>();

	/**
	 * Seeded with 0 and then driven by the connectivity source attached in the constructor.
	 */
	public final g0_2 mediator =
			new g0_2(0);

	public final Handler mainHandler =
			new Handler(Looper.getMainLooper());

	public g0_2 pendingRefresh;

	public final a0_2 autoRefreshTask =
			new a0_2(9, this);


	public HomeViewModel(
            SessionManager sessionManager,
            ConsoleApiTaskBase repository,
            ChatSyncManager dataStore,
            StaffNoteApi apiClient,
            NetworkMonitor connectivityMonitor,
            AppExecutors preferences,
            Context appContext
	) {

		this.sessionManager = sessionManager;

		this.repository = repository;

		this.dataStore = dataStore;

		this.apiClient = apiClient;

		this.preferences = preferences;

		this.appContext = appContext;

		/* =========================================================
		 *  CONNECTIVITY
		 * ========================================================= */

		mediator.k(!connectivityMonitor.connected);

		// Later connectionState emissions are handled by SwitchingObserver.
		mediator.l(
				connectivityMonitor.connectionState,
				new SwitchingObserver(1, this)
		);

	}

	/* =========================================================
	 *  CALLBACK
	 * ========================================================= */
	public final void fetchInitialData() {

		// Returns early for non-staff, for a super admin with no selected company, or once a fetch
		// was already requested.
		if (!isStaffReady() || refreshRequested) {
			return;
		}

		// Set before the task is queued, so a repeated call while it runs returns without queuing
		// another.
		refreshRequested = true;

		SwitchCallback callback =
				new SwitchCallback(14, this);

		repository.execute(
				callback,
				new ConsoleFetchTask(
						repository,
						0
				)
		);

	}

	/**
	 * True for staff sessions. A super admin also needs selectedCompany.d() to be non-null. A null
	 * session is always false.
	 */
	public final boolean isStaffReady() {

		Session session =
				sessionManager
						.currentSession;

		return session != null
				&& session.role.isStaff()
				&& (
				!isSuperAdmin()
						|| selectedCompany.d() != null
		);

	}

	/* =========================================================
	 *  SUPER ADMIN
	 * ========================================================= */

	public final boolean isSuperAdmin() {

		Session session =
				sessionManager
						.currentSession;

		// A null session counts as not super admin, so callers never dereference a missing
		// session.
		return session != null
				&& session.role
				== UserRole.SUPER_ADMIN;

	}

	public final void markSuperAdminVerified() {

		if (!isSuperAdmin()) {
			return;
		}

		// Boolean.TRUE.equals also treats a null flag as not shown.
		if (Boolean.TRUE
				.equals(
						confirmDialogShown.d()
				)) {
			return;
		}

		// The flag is set before the request starts, so repeated calls fetch the company list at
		// most once while it stays true.
		confirmDialogShown.k(true);

		apiClient
				.getConsoleCompanies()
				.s(
						new ThreadSpacingProvider(
								23,
								this
						)
				);

	}

	/* =========================================================
	 *  CLEANUP
	 * ========================================================= */
	@Override
	public final void onCleared() {

		// Removes any pending autoRefreshTask post, so it cannot run on the main thread after the
		// ViewModel is cleared.
		mainHandler.removeCallbacks(
				autoRefreshTask
		);

	}
}
