// Generated view binding for layout/fragment_employee_login.xml (auth).
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import in.ralvito.staffnote.R;

/**
 * Typed references to the employee login layout's toolbar, company logo and name, step label, step
 * progress indicator, pager and loading overlay. Instances are built only through inflate or bind.
 */
public final class FragmentEmployeeLoginBinding implements ViewBinding {
  /**
   * Layout root; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView stepLabel;

  @NonNull
  public final LinearProgressIndicator stepProgress;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FrameLayout loadingOverlay;

  /**
   * Private; it receives only views that bind has already checked.
   */
  private FragmentEmployeeLoginBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ImageView companyLogo, @NonNull TextView companyName, @NonNull TextView stepLabel, @NonNull LinearProgressIndicator stepProgress, @NonNull ViewPager2 pager, @NonNull FrameLayout loadingOverlay) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.companyLogo = companyLogo;
    this.companyName = companyName;
    this.stepLabel = stepLabel;
    this.stepProgress = stepProgress;
    this.pager = pager;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, so the root's XML layout params are not
   * applied.
   */
  @NonNull
  public static FragmentEmployeeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeeLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the binding's root stays the layout root; attaching, if asked
    // for, happens next through addView.
    View root = inflater.inflate(R.layout.fragment_employee_login, parent, false);
    // A true attachToParent with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the seven required views below rootView in order and throws at the first one missing.
   */
  @NonNull
  public static FragmentEmployeeLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each id is stored before its lookup so the code after the labelled block reports the right
      // name.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.companyLogo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.companyName;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.stepLabel;
      TextView stepLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepLabel == null) {
        break missingId;
      }

      id = R.id.stepProgress;
      LinearProgressIndicator stepProgress = ViewBindings.findChildViewById(rootView, id);
      if (stepProgress == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded; rootView must be a LinearLayout or the cast
      // throws.
      return new FragmentEmployeeLoginBinding((LinearLayout) rootView, toolbar, companyLogo, companyName, stepLabel, stepProgress, pager, loadingOverlay);
    }
    // For example, with no pager in the layout the break leaves id at R.id.pager, and the
    // exception message ends with its resource name, ending in id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
