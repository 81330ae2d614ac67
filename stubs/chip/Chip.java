// Stands in for Material's Chip as ConsoleFilterCheckedListener's library branch (the chip's own
// checked-change relay) uses it: p = onCheckedChangeListenerInternal, o = onCheckedChangeListener
// (both private in the library).
package chip;

import android.widget.CompoundButton;

public class Chip {
    public t5.f_2 p;
    public CompoundButton.OnCheckedChangeListener o;
}
