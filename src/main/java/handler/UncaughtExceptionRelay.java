package handler;

import context.ContextElement;
import context.ExceptionHandler;

import tasks.HandlerKey;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Exception handler registered under HandlerKey.KEY. On SDK versions below 28 it forwards an
 * exception to Thread's uncaught-exception pre-handler, which it looks up by reflection. On newer
 * versions it does nothing.
 */
public final class UncaughtExceptionRelay extends ContextElement
        implements ExceptionHandler {
    public UncaughtExceptionRelay() {
        super(HandlerKey.KEY);
    }

    /**
     * Starts as this, which marks the method as not yet resolved. This keeps it distinct from
     * null, which means the lookup failed, so a failure is cached as well.
     */
    private volatile Object _preHandler = this;

    /** Antes de API 28 reenvia la excepcion al pre-handler de Thread. El Method se resuelve
     *  por reflexion una sola vez y queda guardado en [_preHandler] (null si no existe). */
    public void handleException(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < 28) {
            Object h = _preHandler;
            Method ph;
            if (h != this) {
                ph = (Method) h;
            } else {
                try {
                    Method c = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // Only a public static method is kept. Otherwise null is stored, and later
                    // calls skip the lookup.
                    ph = Modifier.isPublic(c.getModifiers()) && Modifier.isStatic(c.getModifiers()) ? c : null;
                } catch (Throwable ignored) {
                    ph = null;
                }
                _preHandler = ph;
            }
            // The result is used only if it is an UncaughtExceptionHandler. It is called with the
            // current thread, which is not necessarily the thread that threw.
            Object preH = ph != null ? ph.invoke(null)
                    : null;
            Thread.UncaughtExceptionHandler preHandler = preH instanceof Thread.UncaughtExceptionHandler
                    ? (Thread.UncaughtExceptionHandler) preH
                    : null;
            if (preHandler != null) preHandler.uncaughtException(Thread.currentThread(), exception);
        }
    }
}
