// Stands in for androidx.core's package-private ActivityRecreator: the main-thread handler and
// the reflected ActivityThread members its recreate() uses (null where the lookup failed).
package compat;

import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ActivityRecreator {
    private ActivityRecreator() {
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Field mainThreadField;
    public static Field tokenField;
    public static Method performStopActivity3ParamsMethod;
    public static Method performStopActivity2ParamsMethod;
    public static Method requestRelaunchActivityMethod;
}
