/*
 * Maps one input to one result, and kind picks the body. It can test Resources for dark mode, or
 * give a view's parent or NavController for walking up a view tree. Otherwise it reads an id list
 * from a SQLite connection through the shared ids helper.
 */
package app.database.tx;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewParent;

import androidx.navigation.NavController;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * R8-merged one-argument lambdas. Library: 4 androidx.activity SystemBarStyle's dark-mode check,
 * 10 WorkManager's WorkSpecDao ids query, 26/27 Navigation.findViewNavController (parent view,
 * view's NavController). App: 28 ids of the server messages to the employee not yet read.
 */
public final class y_2 implements Function1 {
    public final int kind;

    public y_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 4: {
                Resources resources = (Resources) input;
                // Masks uiMode down to its night bits, so the boxed result is true only when night
                // mode is set, whatever the other mode bits hold.
                return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            }
            case 10:
                return ids((SQLiteConnection) input, "SELECT id FROM workspec", false);
            case 26: {
                ViewParent parent = ((View) input).getParent();
                // The root's parent is not a View, so null marks the top of the tree.
                return parent instanceof View ? parent : null;
            }
            case 27: {
                Object tag = ((View) input).getTag(androidx.navigation.R.id.nav_controller_view_tag);
                // The tag may hold the controller directly or through a WeakReference; a cleared
                // reference gives null.
                if (tag instanceof WeakReference) {
                    return (NavController) ((WeakReference) tag).get();
                }
                return tag instanceof NavController ? tag : null;
            }
            // Any kind not listed above, 28 included, reads message ids. id > 0 leaves out rows
            // with zero or negative ids, and the ids come back as longs in ascending order.
            default:
                return ids((SQLiteConnection) input, "SELECT id FROM messages WHERE direction = 'out' AND status <> 'read' AND id > 0 ORDER BY id ASC", true);
        }
    }

    private static ArrayList ids(SQLiteConnection connection, String sql, boolean numeric) {
        SQLiteStatement statement = connection.prepare(sql);
        // The finally closes the statement even when step throws, so no prepared statement is left
        // open on the connection.
        try {
            ArrayList ids = new ArrayList();
            while (statement.step()) {
                ids.add(numeric ? (Object) statement.getLong(0) : statement.getText(0));
            }
            return ids;
        } finally {
            statement.close();
        }
    }
}
