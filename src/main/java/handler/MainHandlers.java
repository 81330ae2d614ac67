package handler;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import result.Failure;

import java.lang.reflect.Constructor;

/** Handler del main thread con mensajes asincronos cuando se puede; lo envuelve
 *  [HandlerRunnable]. */
public abstract class MainHandlers {

    private static volatile Choreographer choreographer;

    static {
        // Any failure is held as a Failure instead of escaping, so class initialization does not
        // throw here.
        Object mainHandler1;
        try {
            Handler mH = createHandler(Looper.getMainLooper());
            mainHandler1 = new HandlerRunnable(mH, false);
        } catch (Throwable e) {
            mainHandler1 = new Failure(e);
        }
        HandlerRunnable mainHandler = (HandlerRunnable) (mainHandler1 instanceof Failure ? null :
                mainHandler1);
    }

    /** Handler sobre [looper], pero con mensajes asincronos cuando se puede. */
    public static Handler createHandler(Looper looper) {
        try {
            // From API 28 createAsync is called by reflection; failures leave through the catch
            // below.
            if (Build.VERSION.SDK_INT >= 28) {
                return (Handler) Handler.class.getDeclaredMethod("createAsync", Looper.class)
                        .invoke(null, looper);
            } else {
                // Constructor oculto con async=true; sin el, un Handler normal.
                Constructor<Handler> ctor;
                try {
                    // Parameters are Looper, Callback and the async flag.
                    ctor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
                } catch (NoSuchMethodException e) {
                    return new Handler(looper);
                }
                return ctor.newInstance(looper, null, Boolean.TRUE);
            }
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }

    /** Relanza la excepcion sin envolverla. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so a checked exception passes through; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }

}
