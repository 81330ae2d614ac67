// Stands in for Material's EndIconDelegate: its end icon view.
package app.textfield;

import com.google.android.material.internal.CheckableImageButton;

public class EndIconHelper {
    public CheckableImageButton endIconView;
}
