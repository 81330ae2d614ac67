// Stands in for an unidentified library holder of a view that the default case of TaskRunner
// detaches from its parent.
package views;

import android.view.View;

public class ViewHandle {
    public View view;
}
