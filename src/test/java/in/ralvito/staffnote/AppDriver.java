package in.ralvito.staffnote;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.impl.WorkManagerImpl;

import app.inject.AppLifecycleObserver;

import in.ralvito.staffnote.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Drives the app as a user would: launch MainActivity, read the screen, type and tap. */
public final class AppDriver {
    public final ActivityController<MainActivity> controller;

    public AppDriver() {
        StandIn.SERVER.getClass();
        forgetEarlierApps();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    /**
     * Another MainActivity of this test's app, started with the given intent as the host starts
     * it for a link or a notification's tap (the test's first AppDriver has set the app up).
     */
    public AppDriver(android.content.Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
    }

    /** Lets the main looper and the app's background work run until the screen is still. */
    public void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * One process holds one app on a device, but Robolectric makes an app per test while
     * WorkManager's instance and ProcessLifecycleOwner's observers are static and outlive it.
     * Forgetting the earlier tests' ones lets this test's app configure its own WorkManager
     * (HiltWorkerFactory) and keeps the earlier apps' lifecycle observers from starting theirs.
     */
    private static void forgetEarlierApps() {
        try {
            LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
            java.lang.reflect.Field map = LifecycleRegistry.class.getDeclaredField("observerMap");
            map.setAccessible(true);
            List<LifecycleObserver> stale = new ArrayList<>();
            for (Map.Entry<LifecycleObserver, ?> entry : (Iterable<Map.Entry<LifecycleObserver, ?>>) map.get(registry)) {
                if (entry.getKey() instanceof AppLifecycleObserver
                        && ((AppLifecycleObserver) entry.getKey()).app != RuntimeEnvironment.getApplication()) {
                    stale.add(entry.getKey());
                }
            }
            for (LifecycleObserver observer : stale) registry.removeObserver(observer);
            WorkManagerImpl.setDelegate(null);
            java.lang.reflect.Field field = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tells the app's and WorkManager's network callbacks that a validated network is up, as the host does. */
    public void networkUp() {
        ConnectivityManager manager = controller.get().getSystemService(ConnectivityManager.class);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, caps);
        }
        settle();
    }

    public View root() {
        return controller.get().getWindow().getDecorView();
    }

    public List<String> texts() {
        return textsOf(root());
    }

    public void tap(String text) {
        View view = find(root(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + texts());
        view.performClick();
        settle();
    }

    /** From the first screen to a role's sign-in: notifications not now, the company code, the role, the device-identity consent. */
    public void chooseRole(String company, String role) {
        tap("Not now");
        type(R.id.input, company);
        tap("Continue");
        tap(role);
        tapInDialog("Agree");
    }

    /** A new app at an employee's sign-in method step. */
    public static AppDriver atMethodStep(String company, String code) {
        AppDriver app = new AppDriver();
        app.chooseRole(company, "Employee");
        app.type(R.id.employeeInput, code);
        app.tap(R.id.continue_button);
        return app;
    }

    /** From the method step: the password card, the password, sign in. */
    public void signInByPassword(String password) {
        tap(R.id.cardPassword);
        type(R.id.passwordInput, password);
        tap(R.id.signInButton);
    }

    /** Fails unless some shown text contains this one. */
    public void assertShows(String text) {
        assertTrue(texts().toString(), String.join("\n", texts()).contains(text));
    }

    /** Taps a button of the dialog on top. */
    public void tapInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        view.performClick();
        settle();
    }

    public void tap(int id) {
        root().findViewById(id).performClick();
        settle();
    }

    public void type(int id, String text) {
        ((EditText) root().findViewById(id)).setText(text);
        settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (clickable != null && !clickable.isClickable()) {
                clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
            }
            return clickable != null ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Texts of the visible views under a view. */
    public static List<String> textsOf(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The text view that shows exactly this text, shown or not. */
    public static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = textView(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
