/*
 * Holds the home screen's state as LiveData and runs the requests behind it. The constructor seeds
 * an offline flag from the network monitor and keeps it updated through a SwitchingObserver.
 * fetchInitialData starts the console fetch at most once, and only when isStaffReady holds; for a
 * super admin that also needs selectedCompany set. markSuperAdminVerified loads the company list
 * once, selectCompany reports a choice to the server, and onCleared removes the auto-refresh task
 * from the main-thread handler.
 */
package in.ralvito.staffnote.ui.home;

import com.google.gson.Gson;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import in.ralvito.staffnote.RefreshTask;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.bridge.SwitchCallback;

import dagger.hilt.android.lifecycle.HiltViewModel;

import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.request.SelectCompanyRequest;
import in.ralvito.staffnote.domain.model.Session;
import in.ralvito.staffnote.domain.model.UserRole;
import in.ralvito.staffnote.ui.console.SwitchingObserver;

import java.util.Collections;

import app.session.SessionManager;
import app.support.ObjectHolder;

import app.auth.ChatSyncManager;
import app.auth.ConsoleApiTaskBase;
import app.auth.ConsoleFetchTask;

import app.callback.ThreadSpacingProvider;


import app.common.AppExecutors;
import network.NetworkMonitor;

@HiltViewModel
public class HomeViewModel extends ViewModel {

	public final SessionManager sessionManager;
	public final ConsoleApiTaskBase repository;
	public final ChatSyncManager dataStore;
	public final StaffNoteApi apiClient;
	public final AppExecutors preferences;
	public final Context appContext;

	public final Gson stateHolder =
			new Gson(
			);

	/* =========================================================
	 *  HOME STATE
	 * ========================================================= */
	public final MutableLiveData<Integer> selectedTab = new MutableLiveData<>(0);
	/**
	 * Raw LiveData that starts as an empty list rather than null, so the first value observers get
	 * is a list.
	 */
	public final MutableLiveData items =
			new MutableLiveData(Collections.emptyList());

	/* =========================================================
	 *  SUPER ADMIN STATE
	 * ========================================================= */
	public final MutableLiveData<Boolean> confirmDialogShown =
			new MutableLiveData<>(false);

	/**
	 * Stays null until a company is chosen, and while it is null isStaffReady is false for a super
	 * admin.
	 */
	public final MutableLiveData selectedCompany =
			new MutableLiveData(null);

	/* =========================================================
	 *  PREFETCH FLAG
	 * ========================================================= */
	public boolean refreshRequested = false;

	/* =========================================================
	 *  CHAT BADGE
	 * ========================================================= */
	public final MutableLiveData<Integer> chatBadgeCount = new MutableLiveData<>();

	/* =========================================================
	 *  INBOX BADGE: the console's unread threads
	 * ========================================================= */
	public final MutableLiveData<Integer> inboxBadgeCount =
			new MutableLiveData<>(0);

	/* =========================================================
	 *  UI STATE
	 * ========================================================= */
	public final MutableLiveData<Boolean> isRefreshing =
			new MutableLiveData<>(false);

	/* =========================================================
	 *  EVENTS
	 * ========================================================= */
	public final MutableLiveData messages =
			new MutableLiveData<>();

	public final MutableLiveData<Boolean> events =
			new MutableLiveData<>();

	// chat: the company list from the companies request, as a one-time event for the picker
	public final MutableLiveData errors = new MutableLiveData();

	/**
	 * Holds true while offline. It starts as the negation of isOnline, then follows
	 * connectionState through the observer added in the constructor.
	 */
	public final MediatorLiveData<Boolean> mediator =
			new MediatorLiveData();

	public final Handler mainHandler =
			new Handler(Looper.getMainLooper());

	public MediatorLiveData pendingRefresh;

	/**
	 * Takes this view model. onCleared removes it from mainHandler, so a run posted there does not
	 * fire after the view model is cleared.
	 */
	public final RefreshTask autoRefreshTask =
			new RefreshTask(9, this);


	/**
	 * The network monitor is used only to seed and feed the mediator; it is not kept in a field.
	 */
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

		mediator.setValue(!connectivityMonitor.isOnline());

		// The value is set before the source is added, so observers have a state before
		// connectionState emits.
		mediator.addSource(
				connectivityMonitor.connectionState,
				new SwitchingObserver(1, this)
		);

	}

	/* =========================================================
	 *  CALLBACK
	 * ========================================================= */
	public final void fetchInitialData() {

		// Returns early when the session is not ready, and on every call after the first request
		// has been sent.
		if (!isStaffReady() || refreshRequested) {
			return;
		}

		// Set before the request goes out, so a call made while the request is still running does
		// not start a second fetch.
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

	public final boolean isStaffReady() {

		Session session =
				sessionManager
						.currentSession;

		// Example: a staff session that is not super admin passes, a super admin passes only once
		// selectedCompany has a value, and a missing session fails.
		return session != null
				&& session.role.isStaff()
				&& (
				!isSuperAdmin()
						|| selectedCompany.getValue() != null
		);

	}

	/* =========================================================
	 *  SUPER ADMIN
	 * ========================================================= */

	public final boolean isSuperAdmin() {

		Session session =
				sessionManager
						.currentSession;

		// Compares by reference, which is how enum constants are compared.
		return session != null
				&& session.role
				== UserRole.SUPER_ADMIN;

	}

	public final void markSuperAdminVerified() {

		if (!isSuperAdmin()) {
			return;
		}

		// Boolean.TRUE.equals also handles a null value, which counts as not yet shown.
		if (Boolean.TRUE
				.equals(
						confirmDialogShown.getValue()
				)) {
			return;
		}

		// Set before the request so that repeated calls while it is pending make only one request.
		confirmDialogShown.setValue(true);

		apiClient
				.getConsoleCompanies()
				.enqueue(
						new ThreadSpacingProvider(
								23,
								this
						)
				);

	}

	/** Tells the server which company a super admin picked; ObjectHolder (5) loads its console once it answers. */
	public final void selectCompany(CompanyDto company) {
		// Reads company.id immediately, so a null company throws here before any request starts.
		apiClient.selectCompany(new SelectCompanyRequest(company.id)).enqueue(new ObjectHolder(5, this, company));
	}

	// console: the selected company the last caller saw, so a switch is reported once
	private Object seenCompany;

	/** True when the selected company differs from the one seen at the previous call. */
	public final boolean companyChanged() {
		Object current = selectedCompany.getValue();
		// Example: the first call with company A returns false because nothing was seen yet. A
		// later call with B returns true and remembers B, and calling again with B returns false.
		// A change to null also returns true, and the call after it returns false.
		boolean changed = seenCompany != null && !java.util.Objects.equals(seenCompany, current);
		seenCompany = current;
		return changed;
	}

	/** One inbox thread was read: the unread-threads badge drops by one, never below 0. */
	public final void decrementInboxBadge() {
		Integer count = inboxBadgeCount.getValue();
		// Example: 3 becomes 2, 0 stays 0, and an unset value becomes 0.
		inboxBadgeCount.setValue(count == null ? 0 : Math.max(0, count - 1));
	}

	/* =========================================================
	 *  CLEANUP
	 * ========================================================= */
	@Override
	public final void onCleared() {

		// Removes only pending posts of autoRefreshTask on this handler; other work posted there
		// is left alone.
		mainHandler.removeCallbacks(
				autoRefreshTask
		);

	}
}
