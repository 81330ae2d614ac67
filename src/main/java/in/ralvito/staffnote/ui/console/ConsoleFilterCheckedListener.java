/*
 * Check-change listener with two modes. Action 0 forwards to the unread-filter handler of
 * ConsoleThreadsFragment. Any other code treats the target as a Chip, runs the chip's internal
 * group handling and then the listener set on the chip.
 */
package in.ralvito.staffnote.ui.console;

import android.widget.CompoundButton;

import chip.Chip;

public final class ConsoleFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int action;

    public final Object target;

    public ConsoleFilterCheckedListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.action) {
            case 0:
                ConsoleThreadsFragment.onUnreadCheckedChanged((ConsoleThreadsFragment) this.target, compoundButton, z);
                return;
            default: {
                Chip chip = (Chip) this.target;
                // The group step runs only when the chip holds this internal listener; otherwise
                // it is skipped.
                t5.f_2 internalListener = chip.p;
                if (internalListener != null) {
                    j2.a_2 group = (j2.a_2) ((l2.e_2) internalListener).h;
                    // Checking and unchecking call different group methods; the follow-up call
                    // runs only when that method returns true.
                    if (z ? group.a(chip) : group.e(chip, group.b)) {
                        group.d();
                    }
                }
                // The chip's own listener runs after the group step, and only when one is set; it
                // gets the original button and state.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.o;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                }
                return;
            }
        }
    }
}
