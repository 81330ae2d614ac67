// Generated view binding for layout/page_login_employee.xml (auth).
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import in.ralvito.staffnote.R;

/**
 * Holds typed references to the five required views of page_login_employee under its LinearLayout
 * root; the constructor is private, so instances come from bind, directly or through inflate.
 */
public final class FragmentEmployeeStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextInputLayout employeeInputLayout;

  @NonNull
  public final TextInputEditText employeeInput;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialButton changeCompanyButton;

  /**
   * Only stores views that bind has already found non-null; it does no lookup of its own.
   */
  private FragmentEmployeeStepBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitle, @NonNull TextInputLayout employeeInputLayout, @NonNull TextInputEditText employeeInput, @NonNull MaterialButton continueButton, @NonNull MaterialButton changeCompanyButton) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.employeeInputLayout = employeeInputLayout;
    this.employeeInput = employeeInput;
    this.continueButton = continueButton;
    this.changeCompanyButton = changeCompanyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeeStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeeStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the root afterwards, because inflating attached
    // would return parent, and bind must receive the inflated root itself.
    View root = inflater.inflate(R.layout.page_login_employee, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeeStepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup, so a break out of this labelled block leaves id
    // naming the first view the layout lacks.
    missingId: {
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.employeeInputLayout;
      TextInputLayout employeeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (employeeInputLayout == null) {
        break missingId;
      }

      id = R.id.employeeInput;
      TextInputEditText employeeInput = ViewBindings.findChildViewById(rootView, id);
      if (employeeInput == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.change_company_button;
      MaterialButton changeCompanyButton = ViewBindings.findChildViewById(rootView, id);
      if (changeCompanyButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentEmployeeStepBinding((LinearLayout) rootView, subtitle, employeeInputLayout, employeeInput, continueButton, changeCompanyButton);
    }
    // Reached only through a break; the resource name of id makes the exception say which required
    // view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
