package in.ralvito.staffnote;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import app.inject.AppLifecycleObserver;
import app.inject.ApplicationComponentImpl;
import app.inject.SingletonEntryPoint;
import app.session.TokenStore;

import dagger.Lazy;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The Application: builds the Hilt singleton component, tracks whether the app is in the
 * foreground, and gives WorkManager the Hilt worker factory.
 */
public class StaffNoteApp extends Application implements GeneratedComponentManagerHolder, Configuration.Provider {
    public static volatile boolean isForeground;
    /** When the app last left the foreground. */
    public static volatile long foregroundSinceMillis;
    /** When the user last touched the app (MainActivity reports it). */
    public static volatile long lastActivityAt;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The new-message check that runs a while after the app goes to the background. */
    public final Runnable lifecycleObserver = new RefreshTask(10, this);
    public volatile long lastSyncTime;

    public TokenStore preferences;
    public Lazy messageRepository;
    public HiltWorkerFactory workerFactory;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> new ApplicationComponentImpl(new ApplicationContextModule(this)));

    @Override
    public ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((SingletonEntryPoint) generatedComponent()).injectStaffNoteApp(this);
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(preferences.themeModeOverride());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(this));
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }
}
