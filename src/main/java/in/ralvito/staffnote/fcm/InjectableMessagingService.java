/*
 * Supplies a Firebase messaging service with its dependencies. onCreate calls inject before the
 * superclass starts, and inject reaches the service component through a lazily created component
 * manager. It casts that component to the application component and copies six provider instances
 * into StaffNoteMessagingService fields. The injected flag turns later inject calls into no-ops.
 */
package in.ralvito.staffnote.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.inject.ServiceComponentImpl;
import app.inject.ApplicationComponentImpl;

public abstract class InjectableMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder
{

    /**
     * Volatile so the unlocked read in componentManager sees a fully built manager without taking
     * the lock.
     */
    private volatile ServiceComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from creating two managers.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            // Set before the lookups, so the fields are filled at most once per instance.
            injected = true;
            MessagingServiceEntryPoint entryPoint = (MessagingServiceEntryPoint)generatedComponent();
            StaffNoteMessagingService messagingService = (StaffNoteMessagingService) UnsafeCasts.<InjectableMessagingService>unsafeCast(this);

            // The entry point is cast to the component implementation to read its singleton
            // component's providers directly.
            ServiceComponentImpl impl = (ServiceComponentImpl) entryPoint;
            ApplicationComponentImpl component = impl.singletonComponent;
            messagingService.sessionManager = (app.session.SessionManager) component.provideSessionManagerProvider.get();
            messagingService.notificationHelper = (notification.NotificationHelper) component.notificationHelperProvider.get();
            messagingService.chatRepository = (app.auth.ChatSyncManager) component.bindChatSyncManagerProvider.get();
            messagingService.authRepository = (app.auth.AuthRepository) component.authManagerProvider.get();
            messagingService.database = (in.ralvito.staffnote.data.local.AppDatabase) component.appDatabaseProvider.get();
            messagingService.executors = (app.common.AppExecutors) component.provideAppExecutorsProvider.get();

        }
    }

    @Override
    public void onCreate() {
        // Injection comes first so the fields are set before the superclass's own startup runs.
        inject();
        super.onCreate();
    }
}
