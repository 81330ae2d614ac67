package in.ralvito.staffnote.fcm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.service.notification.StatusBarNotification;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.messaging.RemoteMessage;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StandIn;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The host's side of push tests: the push service, the permission prompt, Home, the shade. */
public final class Push {
    private Push() {
    }

    /** Signs a PTW employee in through the screens, allowing notifications on the way. */
    public static AppDriver signIn(String code, String password) {
        StandIn.SERVER.setSubscription("PTW", "active");
        AppDriver app = allowNotifications(new AppDriver());
        app.type(R.id.input, "PTW");
        app.tap("Continue");
        app.tap("Employee");
        app.tapInDialog("Agree");
        app.type(R.id.employeeInput, code);
        app.tap(R.id.continue_button);
        app.type(R.id.passwordInput, password);
        app.tap(R.id.signInButton);
        return app;
    }

    /** Taps "Allow" on the notification onboarding and allows the system's permission prompt. */
    public static AppDriver allowNotifications(AppDriver app) {
        app.tap("Allow");
        ShadowActivity.PermissionsRequest request = shadowOf((Activity) app.controller.get()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        app.settle();
        return app;
    }

    /** The push service hands the app's messaging service a data message. */
    public static void deliver(AppDriver app, Map<String, String> data) {
        service().onMessageReceived(new RemoteMessage.Builder("staffnote@fcm.googleapis.com").setData(data).build());
        app.settle();
    }

    public static StaffNoteMessagingService service() {
        return Robolectric.buildService(StaffNoteMessagingService.class).create().get();
    }

    /** The notifications in the shade. */
    public static List<StatusBarNotification> shade() {
        return List.of(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications());
    }

    /** Texts of the shade's message cards (not group summaries). */
    public static List<String> cardTexts() {
        List<String> out = new ArrayList<>();
        for (StatusBarNotification n : shade()) {
            if (!n.getNotification().isGroupSummary()) {
                out.add(String.valueOf(n.getNotification().extras.getCharSequence("android.text")));
            }
        }
        return out;
    }

    /**
     * Home: the activity stops and the process goes to the background. Earlier tests' apps leave
     * their activities started in ProcessLifecycleOwner's count, which one process would not.
     */
    public static void toBackground(AppDriver app) {
        app.controller.pause().stop();
        try {
            Object owner = ProcessLifecycleOwner.get();
            for (String name : new String[] {"startedCounter", "resumedCounter"}) {
                Field field = owner.getClass().getDeclaredField(name);
                field.setAccessible(true);
                field.setInt(owner, 0);
            }
            for (String name : new String[] {"dispatchPauseIfNeeded$lifecycle_process_release",
                    "dispatchStopIfNeeded$lifecycle_process_release"}) {
                Method method = owner.getClass().getMethod(name);
                method.invoke(owner);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.settle();
    }

    /** Back to the app from the launcher. */
    public static void toForeground(AppDriver app) {
        app.controller.start().resume();
        app.settle();
    }
}
