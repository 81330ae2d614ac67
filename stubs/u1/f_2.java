// Stands in for navigation-fragment's FragmentNavigator (obfuscated u1.f_2) as MessageQueries' case 5
// names it: only its internal ClearEntryStateViewModel (a_2), which no public API gives.
package u1;

import androidx.lifecycle.ViewModel;

public final class f_2 {
    private f_2() {
    }

    /** FragmentNavigator.ClearEntryStateViewModel. */
    public static final class a_2 extends ViewModel {
    }
}
