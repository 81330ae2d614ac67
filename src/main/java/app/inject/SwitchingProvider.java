/*
 * Builds each app-wide object on demand: the network stack (an AuthInterceptor feeds an ApiClient,
 * from which both StaffNoteApi and the OkHttpClient are read), secure preferences and session
 * objects, the Room database, sync and notification helpers, and the worker factories. Each case
 * fetches its dependencies through other provider fields of ApplicationComponentImpl rather than
 * constructing them, so an object built here reuses whatever instance those fields return. A few
 * dependencies are passed as DoubleCheck.lazy, which defers building them until the receiving
 * object first asks.
 */
package app.inject;

import androidx.room.RoomDatabase;
import app.database.tx.WorkDataUtils;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import in.ralvito.staffnote.core.network.ApiClient;
import in.ralvito.staffnote.core.network.AuthInterceptor;
import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.local.AppDatabase;

import app.session.DeviceInfoProvider;
import app.session.SecurePreferences;
import app.session.SessionManager;
import app.session.SessionStore;
import app.session.TokenStore;
import app.auth.AuthManager;
import app.auth.ChatApiTaskBase;
import app.auth.ChatDatabaseSyncBase;
import app.auth.ChatSyncManager;
import app.auth.ConsoleApiTaskBase;
import app.auth.NetworkDbTask;
import notification.BackgroundNotifier;
import notification.NotificationHelper;
import download.DownloadManager;
import download.DownloadPrefs;

import okhttp3.OkHttpClient;
import dagger.internal.Provider;
import dagger.internal.DoubleCheck;
import app.common.AppExecutors;
import network.NetworkMonitor;
import dagger.internal.Preconditions;

/**
 * One provider class covers all singleton bindings, and id picks what get() builds. Valid ids are
 * 0 to 25. ApplicationComponentImpl fixes which field uses which id.
 */
public final class SwitchingProvider implements Provider {
  /**
   * Source of every dependency; each case reads the component's other provider fields.
   */
  public final ApplicationComponentImpl singletonComponent;

  public final int id;

  public SwitchingProvider(ApplicationComponentImpl singletonComponent, int id) {
    this.singletonComponent = singletonComponent;
    this.id = id;
  }

  /** Creates the singleton binding selected by {@link #id}. */
  @Override
  public final Object get() {
    ApplicationComponentImpl component = singletonComponent;
    int id = this.id;
    switch (id) {
      case 0:
        // Ids 0, 10, 11, 14 and 16 yield worker factories with kinds 0 to 4; the kind, not this
        // id, decides which worker ProviderHolder.create builds.
        return new ProviderHolder(this, 0);
      case 1:
        {
          // The API here and the HTTP client in case 20 are both read from the instance
          // apiClientProvider returns, so they come out of the same ApiClient.
          StaffNoteApi api = ((ApiClient) component.apiClientProvider.get()).api;
          // A null field fails here with an exception instead of being handed on as a binding.
          Preconditions.checkNotNullFromProvides(api);
          return api;
        }
      case 2:
        {
          AuthInterceptor interceptor = (AuthInterceptor) component.authInterceptorProvider.get();
          return new ApiClient(interceptor);
        }
      case 3:
        return new AuthInterceptor((SessionStore) component.provideSessionStoreProvider.get(), (DeviceInfoProvider) component.provideDeviceInfoProvider.get(),
            DoubleCheck.lazy(component.provideSessionManagerProvider));
      case 4:
        return new SessionStore((SecurePreferences) component.securePreferencesProvider.get());
      case 5:
        return new SecurePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 6:
        return new DeviceInfoProvider((SecurePreferences) component.securePreferencesProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 7:
        return new SessionManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
            (SessionStore) component.provideSessionStoreProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get(), DoubleCheck.lazy(component.appDatabaseProvider));
      case 8:
        return new AppExecutors();
      case 9:
        {
          // Room builder for the file "staffnote.db", created on the application context.
          RoomDatabase.Builder builder = WorkDataUtils.newBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
              .getApplicationContext(), AppDatabase.class, "staffnote.db");
          // Only the step from version 1 to 2 has a registered migration.
          builder.addMigrations(AppDatabase.MIGRATION_1_2);
          // For a version change with no registered migration, Room recreates the database instead
          // of failing, so locally stored data is lost in that case.
          builder.fallbackToDestructiveMigration(true);
          return (AppDatabase) builder.build();
        }
      case 10:
        return new ProviderHolder(this, 1);
      case 11:
        return new ProviderHolder(this, 2);
      case 12:
        return new ChatSyncManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
            (StaffNoteApi) component.provideStaffNoteApiProvider.get(), (AppDatabase) component.appDatabaseProvider.get(),
            (SessionManager) component.provideSessionManagerProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get());
      case 13:
        return new NotificationHelper(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
            (SessionStore) component.provideSessionStoreProvider.get());
      case 14:
        return new ProviderHolder(this, 3);
      case 15:
        return new BackgroundNotifier(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
            (ChatSyncManager) component.bindChatSyncManagerProvider.get(), (AppDatabase) component.appDatabaseProvider.get(),
            (NotificationHelper) component.notificationHelperProvider.get(), (SessionManager) component.provideSessionManagerProvider.get());
      case 16:
        return new ProviderHolder(this, 4);
      case 17:
        return new AuthManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
            (StaffNoteApi) component.provideStaffNoteApiProvider.get(), (SessionManager) component.provideSessionManagerProvider.get(),
            (SessionStore) component.provideSessionStoreProvider.get(), (DeviceInfoProvider) component.provideDeviceInfoProvider.get(),
            (AppExecutors) component.provideAppExecutorsProvider.get());
      case 18:
        return new NetworkMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 19:
        return new DownloadManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
            (OkHttpClient) component.httpClientProvider.get(), (DownloadPrefs) component.downloadPrefsProvider.get());
      case 20:
        {
          // Same ApiClient as case 1, read for its httpClient field; DownloadManager in case 19
          // receives it through httpClientProvider.
          OkHttpClient client = ((ApiClient) component.apiClientProvider.get()).httpClient;
          Preconditions.checkNotNullFromProvides(client);
          return client;
        }
      case 21:
        return new DownloadPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      case 22:
        return new NetworkDbTask((StaffNoteApi) component.provideStaffNoteApiProvider.get(), (AppDatabase) component.appDatabaseProvider.get(),
            (AppExecutors) component.provideAppExecutorsProvider.get());
      case 23:
        return new ChatApiTaskBase((StaffNoteApi) component.provideStaffNoteApiProvider.get(), (SessionManager) component.provideSessionManagerProvider.get(),
            (AppExecutors) component.provideAppExecutorsProvider.get());
      case 24:
        return new ConsoleApiTaskBase((StaffNoteApi) component.provideStaffNoteApiProvider.get(), (SessionManager) component.provideSessionManagerProvider.get(),
            (AppExecutors) component.provideAppExecutorsProvider.get());
      case 25:
        return new ChatDatabaseSyncBase((StaffNoteApi) component.provideStaffNoteApiProvider.get(), (AppDatabase) component.appDatabaseProvider.get(),
            (SessionManager) component.provideSessionManagerProvider.get(), (AppExecutors) component.provideAppExecutorsProvider.get());
      default:
        // Any id outside 0 to 25 throws, carrying the id in the error.
        throw new AssertionError(id);
    }
  }
}
