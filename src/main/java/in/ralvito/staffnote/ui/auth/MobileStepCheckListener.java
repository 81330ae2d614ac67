/*
 * Forwards radio group check changes to a static handler on MobileStepFragment and passes the
 * group and checked id unchanged.
 */
package in.ralvito.staffnote.ui.auth;

import android.widget.RadioGroup;

public final class MobileStepCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int index;

    public final MobileStepFragment fragment;

    public MobileStepCheckListener(final MobileStepFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Index 0 goes to onOptionChecked, and every other index goes to onRenderOptionsChecked.
        switch (index) {
            case 0:
                MobileStepFragment.onOptionChecked(this.fragment, radioGroup, id);
                break;
            default:
                MobileStepFragment.onRenderOptionsChecked(this.fragment, radioGroup, id);
                break;
        }
    }
}
