// Stands in for androidx.sqlite's SupportSQLiteOpenHelper.
package app.sqlite;

public class OpenHelper {
}
