package in.ralvito.staffnote.ui.console;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StandIn;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test-local helpers of the console tests: staff sign-in, dialogs, menus, the stand-in. */
final class Console {
    private Console() {
    }

    /** Signs a staff member of {@code company} in; lands on the console dashboard. */
    static AppDriver signIn(String company, String role, String email, String password) {
        AppDriver app = new AppDriver();
        app.chooseRole(company, role);
        app.type(R.id.emailInput, email);
        app.type(R.id.passwordInput, password);
        app.tap(R.id.signInButton);
        return app;
    }

    static AppDriver asha() {
        return signIn("MML", "Admin", "asha@marigold.example", "admin-pass-1");
    }

    static AppDriver vikram() {
        return signIn("MML", "Manager", "vikram@marigold.example", "manager-pass-1");
    }

    /** Opens an employee's thread from the inbox by a search on their code. */
    static void openThread(AppDriver app, String code, String name) {
        app.tap(R.id.home_tab_inbox);
        app.type(R.id.searchInput, code);
        app.tap(name);
    }

    static void assertLacks(AppDriver app, String text) {
        assertTrue(app.texts().toString(), !String.join("\n", app.texts()).contains(text));
    }

    /** Taps a button of the dialog on top and reads the screen at once, before a snackbar times out. */
    static List<String> tapInDialogAndLook(AppDriver app, String text) {
        View view = AppDriver.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        view.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return app.texts();
    }


    /** Presses the host's back key. */
    static void back(AppDriver app) {
        app.controller.get().getOnBackPressedDispatcher().onBackPressed();
        app.settle();
    }

    /** Texts of the dialog (or bottom sheet) on top. */
    static List<String> dialogTexts() {
        return AppDriver.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }


    /** Taps a row of the list dialog on top, as a tap on the row does. */
    static void pickInDialog(AppDriver app, String text) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                app.settle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the dialog's list");
    }

    /** Picks a toolbar menu item, as its overflow entry does. */
    static void menu(AppDriver app, int itemId) {
        ((Toolbar) app.root().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        app.settle();
    }

    static boolean menuVisible(AppDriver app, int itemId) {
        return ((Toolbar) app.root().findViewById(R.id.toolbar)).getMenu().findItem(itemId).isVisible();
    }

    /** Picks an entry of a drop-down field by its text, as a tap on the open list does. */
    static void pick(AppDriver app, int id, String text) {
        int i = dropDownItems(app, id).indexOf(text);
        ((AutoCompleteTextView) app.root().findViewById(id)).getOnItemClickListener().onItemClick(null, null, i, i);
        app.settle();
    }

    static List<String> dropDownItems(AppDriver app, int id) {
        AutoCompleteTextView field = app.root().findViewById(id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < field.getAdapter().getCount(); i++) out.add(String.valueOf(field.getAdapter().getItem(i)));
        return out;
    }

    /** The {@code data} of a console GET on the stand-in as asha, over HTTP as the app calls it. */
    static JsonObject ashaGet(String path) throws IOException {
        HttpURLConnection c = StandIn.post("auth/staff-login",
                "{\"company_code\":\"MML\",\"role\":\"admin\",\"email\":\"asha@marigold.example\",\"password\":\"admin-pass-1\"}");
        String token = read(c).getAsJsonObject("data").get("token").getAsString();
        HttpURLConnection g = (HttpURLConnection) new URL(StandIn.SERVER.baseUrl() + path).openConnection();
        g.setRequestProperty("Authorization", "Bearer " + token);
        return read(g).getAsJsonObject("data");
    }

    private static JsonObject read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }


    /** An employee's password sign-in on a device, straight to the stand-in; its HTTP status. */
    static int employeeSignIn(String company, String code, String password, String device) throws IOException {
        return StandIn.post("auth/login-password", "{\"company_code\":\"" + company + "\",\"identifier\":\"" + code
                + "\",\"password\":\"" + password + "\",\"device_code\":\"" + device + "\",\"device_name\":\"Test phone\"}")
                .getResponseCode();
    }
}
