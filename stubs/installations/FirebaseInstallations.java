// Stands in for Firebase Installations' FirebaseInstallations as its getId() background lambda
// runs it (d = that lambda: doRegistrationOrRefresh(false), private in the library).
package installations;

public abstract class FirebaseInstallations {
    public abstract void doRegistrationOrRefresh(boolean forceRefresh);

    public static void d(FirebaseInstallations installations) {
        installations.doRegistrationOrRefresh(false);
    }
}
