package navigation;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

/** Navigation helpers. */
public final class NavigationExtensions {
    private NavigationExtensions() {
    }

    /**
     * Navigates by {@code actionOrDestinationId} only while {@code fromDestinationId} is the current
     * destination, so a double tap cannot navigate twice; true when it navigated.
     */
    public static boolean navigateSafely(NavController navController, int fromDestinationId,
            int actionOrDestinationId, Bundle args) {
        NavDestination current = navController.getCurrentDestination();
        if (current == null || current.getId() != fromDestinationId) {
            return false;
        }
        navController.navigate(actionOrDestinationId, args);
        return true;
    }
}
