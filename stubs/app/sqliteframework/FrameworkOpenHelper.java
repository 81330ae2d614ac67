// Stands in for androidx.sqlite's FrameworkSQLiteOpenHelper (name, callback, no-backup
// directory, data-loss recovery).
package app.sqliteframework;

import android.content.Context;

import app.sqlite.OpenHelper;

public class FrameworkOpenHelper extends OpenHelper {
    public FrameworkOpenHelper(Context context, String name, Object callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
    }
}
