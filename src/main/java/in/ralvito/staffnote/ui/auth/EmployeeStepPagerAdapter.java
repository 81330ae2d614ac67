/*
 * Supplies the login step pages to a ViewPager2 and skips the first stepOffset of four steps. The
 * page at position p shows step p + stepOffset, so getItemCount, getItemId and containsItem all
 * work on positions 0 to 3 - stepOffset. attachViewToLayout is a static helper that moves a view
 * into a FrameLayout that holds at most one child.
 */
package in.ralvito.staffnote.ui.auth;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;


import util.Logger2;

public final class EmployeeStepPagerAdapter extends FragmentStateAdapter {
    public final int stepOffset;
    public final FragmentManager fragmentManager;
    public final Lifecycle lifecycle;

    public EmployeeStepPagerAdapter(EmployeeLoginFragment fomf, int poolOffset) {
        super(fomf);
        FragmentManager fm = fomf.getChildFragmentManager();
        Lifecycle lifecycle = fomf.getLifecycle();
        this.fragmentManager = fm;
        this.lifecycle = lifecycle;
        this.stepOffset = poolOffset;
    }

    /**
     * Logs a failure and does nothing if the container holds more than one child. It returns early
     * when the view is already the container's child. Otherwise it clears the container, detaches
     * the view from any other parent, and adds it.
     */
    public static void attachViewToLayout(View view, FrameLayout container) {
        if (container.getChildCount() > 1) {
            Logger2.fail("Design assumption violated.");
        } else {
            if (view.getParent() == container) {
                return;
            }
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }

    }

    @Override
    public final int getItemCount() {
        return 4 - stepOffset;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final Fragment createFragment(int position) {
            Fragment fragment = null;
            // Example: with stepOffset 1 there are three pages, and positions 0, 1 and 2 become
            // the employee, method and mobile steps. With offset 0, position 0 reaches the default
            // case and shows the company step.
            switch (position+this.stepOffset) {
                case 1:
                    fragment = new EmployeeStepFragment();
                    break;
                case 2:
                    fragment = new MethodStepFragment();
                    break;
                case 3:
                    fragment = new MobileStepFragment();
                    break;
                default:
                    fragment = new CompanyStepFragment();
                    break;
            }
            return fragment;
    }


    public final boolean containsItem(long itemId) {
        // Ids are positions, so an id is valid exactly when it lies in 0 to getItemCount() - 1.
        return itemId >= 0L && itemId < (long) (4-this.stepOffset);
    }
}
