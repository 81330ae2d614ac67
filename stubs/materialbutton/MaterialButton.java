// Stands in for Material's MaterialButton as one of its posted lambdas runs it (b, a synthetic
// static in the library). The lambda's body is not known; here it redraws the button.
package materialbutton;

import android.content.Context;
import android.widget.Button;

public class MaterialButton extends Button {
    public MaterialButton(Context context) {
        super(context);
    }

    public static void b(MaterialButton button) {
        button.invalidate();
    }
}
