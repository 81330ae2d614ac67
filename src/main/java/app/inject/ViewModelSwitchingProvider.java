/*
 * Builds the ViewModel chosen by id, wiring it from bindings of ApplicationComponentImpl and, in
 * one case, the SavedStateHandle of the owning ViewModelComponentImpl. Unlike the singleton
 * SwitchingProvider, every get() constructs a new ViewModel; only the dependencies may be shared,
 * to the extent their provider fields return shared instances. Hilt's ViewModel factory calls
 * get() through the map in ViewModelComponentImpl when it needs a listed ViewModel.
 */
package app.inject;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import in.ralvito.staffnote.core.network.StaffNoteApi;

import app.auth.AuthRepository;
import app.auth.ChatApiTaskBase;
import app.auth.ChatDatabaseSyncBase;
import app.auth.ChatSyncManager;
import app.auth.ConsoleApiTaskBase;
import app.auth.NetworkDbTask;
import app.session.SessionManager;
import app.session.SessionStore;
import dagger.internal.Provider;
import app.common.AppExecutors;
import network.NetworkMonitor;

/**
 * One provider class covers all fifteen ViewModels, and ids 0 to 14 pick the class. The ids follow
 * the key order in ViewModelComponentImpl.getHiltViewModelMap and
 * ActivityComponentImpl.getViewModelKeys.
 */
public final class ViewModelSwitchingProvider implements Provider {
  public final ApplicationComponentImpl singletonComponent;

  /**
   * Read only for its SavedStateHandle, in case 3.
   */
  public final ViewModelComponentImpl viewModelCImpl;

  public final int id;

  public ViewModelSwitchingProvider(ApplicationComponentImpl singletonComponent,
      ViewModelComponentImpl viewModelCImpl, int id) {
    this.singletonComponent = singletonComponent;
    this.viewModelCImpl = viewModelCImpl;
    this.id = id;
  }

  /** Creates the ViewModel selected by {@link #id}. */
  @Override
  public final Object get() {
    ApplicationComponentImpl component = singletonComponent;
    int id = this.id;
    switch (id) {
      case 0:
        return new in.ralvito.staffnote.ui.announcements.AnnouncementsViewModel((NetworkDbTask) component.bindNetworkDbTaskProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 1:
        // The object from authManagerProvider is cast to AuthRepository here and in cases 2, 9,
        // 10, 13 and 14, so all those ViewModels depend on that interface rather than a concrete
        // class.
        return new in.ralvito.staffnote.ui.auth.OtpViewModel((AuthRepository) component.authManagerProvider.get(), (ChatApiTaskBase) component.bindChatApiTaskProvider.get(),
            (SessionManager) component.provideSessionManagerProvider.get(), (SessionStore) component.provideSessionStoreProvider.get());
      case 2:
        return new in.ralvito.staffnote.ui.settings.ChangePasswordViewModel((AuthRepository) component.authManagerProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 3:
        // ChatViewModel is the only ViewModel given the component's SavedStateHandle, so it alone
        // sees the per-screen saved state.
        return new in.ralvito.staffnote.ui.chat.ChatViewModel((ChatSyncManager) component.bindChatSyncManagerProvider.get(), (SessionManager) component.provideSessionManagerProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule), viewModelCImpl.savedStateHandle);
      case 4:
        // Cases 4, 5, 7 and 8 share one constructor shape: the console API task, executors and
        // context.
        return new in.ralvito.staffnote.ui.console.ConsoleComposeViewModel((ConsoleApiTaskBase) component.bindConsoleApiTaskProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 5:
        return new in.ralvito.staffnote.ui.console.ConsoleEmployeesViewModel((ConsoleApiTaskBase) component.bindConsoleApiTaskProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 6:
        // ConsoleThreadViewModel also takes StaffNoteApi directly, alongside the console API task.
        return new in.ralvito.staffnote.ui.console.ConsoleThreadViewModel((ConsoleApiTaskBase) component.bindConsoleApiTaskProvider.get(), (StaffNoteApi) component.provideStaffNoteApiProvider.get(),
            (AppExecutors) component.provideAppExecutorsProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 7:
        return new in.ralvito.staffnote.ui.console.ConsoleThreadsViewModel((ConsoleApiTaskBase) component.bindConsoleApiTaskProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 8:
        return new in.ralvito.staffnote.ui.console.ConsoleViewModel((ConsoleApiTaskBase) component.bindConsoleApiTaskProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 9:
        // SessionViewModel, LegalViewModel (case 12) and ProfileViewModel (case 13) are the ones
        // that receive ChatDatabaseSyncBase.
        return new deletion.SessionViewModel((ChatDatabaseSyncBase) component.bindChatDatabaseSyncProvider.get(), (AuthRepository) component.authManagerProvider.get(),
            (SessionManager) component.provideSessionManagerProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 10:
        return new in.ralvito.staffnote.ui.auth.MobileAuthViewModel((AuthRepository) component.authManagerProvider.get(), (SessionStore) component.provideSessionStoreProvider.get());
      case 11:
        // HomeViewModel has the most dependencies here, seven, and is the only one given
        // NetworkMonitor.
        return new in.ralvito.staffnote.ui.home.HomeViewModel((SessionManager) component.provideSessionManagerProvider.get(), (ConsoleApiTaskBase) component.bindConsoleApiTaskProvider.get(),
            (ChatSyncManager) component.bindChatSyncManagerProvider.get(), (StaffNoteApi) component.provideStaffNoteApiProvider.get(),
            (NetworkMonitor) component.networkMonitorProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 12:
        return new app.legal.LegalViewModel((ChatDatabaseSyncBase) component.bindChatDatabaseSyncProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 13:
        return new ui.profile.injection.ProfileViewModel((ChatDatabaseSyncBase) component.bindChatDatabaseSyncProvider.get(), (AuthRepository) component.authManagerProvider.get(),
            (SessionManager) component.provideSessionManagerProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 14:
        return new in.ralvito.staffnote.ui.settings.SettingsViewModel((SessionStore) component.provideSessionStoreProvider.get(), (AuthRepository) component.authManagerProvider.get(),
            (SessionManager) component.provideSessionManagerProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get());
      default:
        // Any id outside 0 to 14 throws, carrying the id in the error.
        throw new AssertionError(id);
    }
  }
}
