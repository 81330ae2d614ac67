/*
 * Supplies the Hilt setup for MainActivity. It lazily creates one activity component manager and
 * fills MainActivity's injected fields from application-wide singleton providers as soon as a
 * context is available. It routes default view model creation through Hilt's activity factory. It
 * also gives the saved-state holder its creation extras in onCreate and clears it in onDestroy.
 * Injection casts this instance to MainActivity, so only that subclass can extend it without a
 * ClassCastException.
 */
package in.ralvito.staffnote.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.auth.AuthRepository;
import app.inject.ActivityComponentImpl;
import app.inject.ApplicationComponentImpl;
import app.session.SessionManager;
import app.session.TokenStore;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.appcompat.app.AppCompatActivity;

import notification.NotificationHelper;

import network.NetworkMonitor;

public abstract class BaseMainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully built manager that
     * another thread published.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public BaseMainActivity() {
        // The context-available callback runs inside the base onCreate, so the injected fields are
        // set before any subclass code that follows super.onCreate.
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // second check stops two racing threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models are built through Hilt's activity-level
        // factory, passing the default factory along.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag turns repeated calls into no-ops, so the fields are assigned only once per
        // instance.
        if (!injected) {
            injected = true;
            MainActivityEntryPoint entryPoint = (MainActivityEntryPoint) generatedComponent();
            // Fails with ClassCastException unless this instance is a MainActivity.
            MainActivity activity = (MainActivity) UnsafeCasts.unsafeCast(this);
            ApplicationComponentImpl singletonComponent = ((ActivityComponentImpl) entryPoint).singletonComponent;
            activity.sessionManager = (SessionManager) singletonComponent.provideSessionManagerProvider.get();
            activity.tokenStore = (TokenStore) singletonComponent.provideSessionStoreProvider.get();
            activity.notificationHelper = (NotificationHelper) singletonComponent.notificationHelperProvider.get();
            activity.authRepository = (AuthRepository) singletonComponent.authManagerProvider.get();
            activity.networkMonitor = (NetworkMonitor) singletonComponent.networkMonitorProvider.get();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, by which point injection has happened, and passes the
        // activity's default creation extras to the saved-state holder.
        componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        componentManager().getSavedStateHandleHolder().clear();
    }
}
