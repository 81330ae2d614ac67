package app.bridge;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import compat.BackInvokedHandler;

/** Acceso a la API de retroceso del framework. */
public abstract class BackInvokedCompat {

     public static OnBackInvokedCallback asCallback(Object o) {
         // Plain cast; any object that is not an OnBackInvokedCallback throws ClassCastException.
         return (OnBackInvokedCallback) o;
     }

    /** Registra el callback con prioridad de superposicion. */
    public static void registerCallback(OnBackInvokedDispatcher dispatcher,
                                        BackInvokedHandler callback) {
        // PRIORITY_OVERLAY is served before default-priority callbacks on the same dispatcher.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                callback);
    }
}
