/*
 * Lets one class serve as three LiveData observers for MobileStepFragment: onChanged casts the new
 * value and passes it with the fragment to the static handler chosen by kind.
 */
package in.ralvito.staffnote.ui.auth;

import java.util.List;

/** Switch on {@code kind} to pick which lambda body to run. */
public final class MobileStepObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final MobileStepFragment it;
    /** 0: onSubtitleChanged  1: onOptionsChanged  2: onLoadingChanged */
    public MobileStepObserver(MobileStepFragment it, int kind) { this.kind=kind; this.it=it; }
    @Override
    public final void onChanged(Object p) {
        // Every kind other than 0 and 1 goes to onLoadingChanged; a value of the wrong type fails
        // its cast.
        switch (kind) {
            case 0:
                MobileStepFragment.onSubtitleChanged(it, (String) p);
                return;
            case 1:
                MobileStepFragment.onOptionsChanged(it, (List) p);
                return;
            default:
                MobileStepFragment.onLoadingChanged(it, (Boolean) p);
                return;
        }
    }
}
