// Stands in for androidx.core's AccessibilityViewCommand (perform on a view).
package commands;

import android.view.View;

public interface SharedPreferencesListener {
    boolean perform(View view);
}
