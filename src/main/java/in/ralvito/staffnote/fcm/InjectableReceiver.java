/*
 * Fills NotificationActionReceiver's notificationHelper from the application component on the
 * first inject(context). A volatile flag is checked outside a lock and again inside it, so the
 * lookup runs once per receiver instance.
 */
package in.ralvito.staffnote.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.inject.ApplicationComponentImpl;

import notification.NotificationHelper;

public abstract class InjectableReceiver extends BroadcastReceiver {

    private volatile boolean     injected = false;
    private final    Object      injectedLock = new Object();

    public void inject(Context context) {
        if (injected) return;
        synchronized (injectedLock) {
            if (!injected) {
                // A receiver's generated component is the application's singleton component
                NotificationReceiverEntryPoint entryPoint =
                    (NotificationReceiverEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context);

                NotificationHelper notificationHelper =
                    (NotificationHelper) ((ApplicationComponentImpl) entryPoint).notificationHelperProvider.get();

                UnsafeCasts.<NotificationActionReceiver>unsafeCast(this).notificationHelper = notificationHelper;
                // Set only after the field is assigned, so the unlocked check never skips an
                // injection that has not finished.
                injected = true;
            }
        }
    }
}
