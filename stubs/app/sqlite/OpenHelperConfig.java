// Stands in for androidx.sqlite's SupportSQLiteOpenHelper.Configuration: name and callback.
package app.sqlite;

public class OpenHelperConfig {
    public Object name;
    public Object callback;
}
