// Stands in for appcompat's fade-out listener of AppCompatDelegateImpl's action mode view (an
// anonymous ViewPropertyAnimatorListenerAdapter). Only the constructor ObjectHolder calls.
package compat;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class ActionModeAnimListener extends ViewPropertyAnimatorListenerAdapter {
    public ActionModeAnimListener(int kind, Object target) {
    }
}
