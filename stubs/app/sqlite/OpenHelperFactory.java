// Stands in for androidx.sqlite's SupportSQLiteOpenHelper.Factory.
package app.sqlite;

public interface OpenHelperFactory {
    OpenHelper create(OpenHelperConfig config);
}
