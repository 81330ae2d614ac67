// Stands in for androidx.activity's back-callback target interface (navigationevent), which
// CallbackRegistration holds. No member is called.
package app.bridge;

public interface BackTarget {
}
