/*
 * Factory used by WorkManager's Hilt integration to build workers, with one ProviderHolder per
 * worker class chosen by kind. create takes each worker's collaborators from the singleton
 * component reached through the SwitchingProvider, so workers get the app-wide API, database and
 * session objects rather than their own. SwitchingProvider makes instances with kinds 0 to 4.
 */
package app.inject;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.auth.ChatSyncManager;
import app.session.DeviceInfoProvider;
import app.session.SessionManager;
import app.session.TokenStore;

import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.local.AppDatabase;
import in.ralvito.staffnote.workers.AckWorker;
import in.ralvito.staffnote.workers.FcmTokenWorker;
import in.ralvito.staffnote.workers.InlineReplyWorker;
import in.ralvito.staffnote.workers.NewMessageCheckWorker;
import in.ralvito.staffnote.workers.SendMessageWorker;

import notification.BackgroundNotifier;
import notification.NotificationHelper;

public final class ProviderHolder implements WorkerAssistedFactory {
  /**
   * 0 builds AckWorker, 1 FcmTokenWorker, 2 InlineReplyWorker and 3 NewMessageCheckWorker; 4 and
   * any other value fall to the default branch and build SendMessageWorker.
   */
  public final int kind;

  public final SwitchingProvider switchingProvider;

  public ProviderHolder(SwitchingProvider switchingProvider, int kind) {
    this.kind = kind;
    this.switchingProvider = switchingProvider;
  }

  /** Builds the worker of this kind with its dependencies from the singleton component. */
  @Override
  public ListenableWorker create(Context context, WorkerParameters params) {
    // Dependencies are fetched each time a worker is created, not when this factory is
    // constructed.
    ApplicationComponentImpl c = switchingProvider.singletonComponent;
    switch (kind) {
      case 0:
        return new AckWorker(context, params, (StaffNoteApi) c.provideStaffNoteApiProvider.get(),
            (AppDatabase) c.appDatabaseProvider.get(), (SessionManager) c.provideSessionManagerProvider.get());
      case 1:
        return new FcmTokenWorker(context, params, (StaffNoteApi) c.provideStaffNoteApiProvider.get(),
            (TokenStore) c.provideSessionStoreProvider.get(), (SessionManager) c.provideSessionManagerProvider.get(),
            (DeviceInfoProvider) c.provideDeviceInfoProvider.get());
      case 2:
        return new InlineReplyWorker(context, params, (ChatSyncManager) c.bindChatSyncManagerProvider.get(),
            (SessionManager) c.provideSessionManagerProvider.get(), (NotificationHelper) c.notificationHelperProvider.get());
      case 3:
        return new NewMessageCheckWorker(context, params, (BackgroundNotifier) c.backgroundNotifierProvider.get());
      default:
        return new SendMessageWorker(context, params, (StaffNoteApi) c.provideStaffNoteApiProvider.get(),
            (AppDatabase) c.appDatabaseProvider.get(), (SessionManager) c.provideSessionManagerProvider.get());
    }
  }
}
