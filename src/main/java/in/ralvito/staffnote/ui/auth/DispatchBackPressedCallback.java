/*
 * Routes a back press to one of several screens, chosen by the integer kind given at construction,
 * with target cast to whatever type that kind expects.
 */
package in.ralvito.staffnote.ui.auth;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

public final class DispatchBackPressedCallback extends OnBackPressedCallback {
    /**
     * Selects the branch in handleOnBackPressed: 0, 1 and 2 go to fixed fragment types, and any
     * other value treats target as a NavController.
     */
    public final int kind;
    public final Object target;

    /**
     * Starts enabled, so it handles back presses as soon as it is registered.
     */
    public DispatchBackPressedCallback(androidx.fragment.app.Fragment fragment, int kind) {
        super(true);
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                EmployeeLoginFragment.onBackPressed((EmployeeLoginFragment) this.target);
                return;
            case 1:
                RolePickerFragment.onBackPressed((RolePickerFragment) this.target);
                return;
            case 2:
                ((SubscriptionBlockedFragment) this.target).requireActivity().finishAffinity();
                return;
            default:
                // pops the current destination while the back stack is not empty
                NavController navController = (NavController) this.target;
                if (navController.getCurrentBackStackEntry() != null) {
                    NavBackStackEntry entry = navController.getCurrentBackStackEntry();
                    // Pops inclusively, so the current destination itself is removed, not only the
                    // entries above it.
                    navController.popBackStack(entry.getDestination().getId(), true);
                    return;
                }
                return;
        }
    }

    /**
     * Starts disabled, so it receives no back presses until setEnabled(true) is called.
     */
    public DispatchBackPressedCallback(int kind, Object target) {
        super(false);
        this.kind = kind;
        this.target = target;
    }
}
