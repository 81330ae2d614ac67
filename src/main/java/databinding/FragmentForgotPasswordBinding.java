// Generated view binding for layout/fragment_forgot_password.xml (auth).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import in.ralvito.staffnote.R;

/**
 * Implements ViewBinding, so code written against that interface can call getRoot. The root field
 * is private and reachable only through getRoot, while the thirteen child views are public final
 * fields.
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton sendCodeButton;

  /**
   * Looked up like any other view; bind only checks that some descendant has this id, not which
   * views sit inside it.
   */
  @NonNull
  public final LinearLayout resetGroup;

  @NonNull
  public final TextInputLayout otpInputLayout;

  @NonNull
  public final TextInputEditText otpInput;

  @NonNull
  public final MaterialButton resendButton;

  @NonNull
  public final TextInputLayout newPasswordInputLayout;

  @NonNull
  public final TextInputEditText newPasswordInput;

  @NonNull
  public final TextInputLayout confirmInputLayout;

  @NonNull
  public final TextInputEditText confirmInput;

  @NonNull
  public final MaterialButton resetButton;

  /**
   * Private, so an instance can only come from bind, directly or through inflate. That guarantees
   * each field was found before the binding exists.
   */
  private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TextView subtitle, @NonNull ProgressBar progress, @NonNull MaterialButton sendCodeButton, @NonNull LinearLayout resetGroup, @NonNull TextInputLayout otpInputLayout, @NonNull TextInputEditText otpInput, @NonNull MaterialButton resendButton, @NonNull TextInputLayout newPasswordInputLayout, @NonNull TextInputEditText newPasswordInput, @NonNull TextInputLayout confirmInputLayout, @NonNull TextInputEditText confirmInput, @NonNull MaterialButton resetButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.subtitle = subtitle;
    this.progress = progress;
    this.sendCodeButton = sendCodeButton;
    this.resetGroup = resetGroup;
    this.otpInputLayout = otpInputLayout;
    this.otpInput = otpInput;
    this.resendButton = resendButton;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.newPasswordInput = newPasswordInput;
    this.confirmInputLayout = confirmInputLayout;
    this.confirmInput = confirmInput;
    this.resetButton = resetButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so the returned View is the layout root itself, which bind needs;
    // attachment, if asked for, happens through addView afterwards. With attachToParent true and a
    // null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in a fixed order, and the first null breaks out of the block. For example,
    // if toolbar and subtitle are found but progress is not, id still holds R.id.progress after
    // the break, so the error names the progress view, and sendCodeButton onward are never looked
    // up.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sendCodeButton;
      MaterialButton sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.resetGroup;
      LinearLayout resetGroup = ViewBindings.findChildViewById(rootView, id);
      if (resetGroup == null) {
        break missingId;
      }

      id = R.id.otpInputLayout;
      TextInputLayout otpInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpInputLayout == null) {
        break missingId;
      }

      id = R.id.otpInput;
      TextInputEditText otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.resendButton;
      MaterialButton resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.newPasswordInputLayout;
      TextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordInput;
      TextInputEditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.confirmInputLayout;
      TextInputLayout confirmInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmInputLayout == null) {
        break missingId;
      }

      id = R.id.confirmInput;
      TextInputEditText confirmInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmInput == null) {
        break missingId;
      }

      id = R.id.resetButton;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeeded. The root is cast to LinearLayout
      // unchecked, so a layout with another root type fails here with a ClassCastException rather
      // than the missing-view error.
      return new FragmentForgotPasswordBinding((LinearLayout) rootView, toolbar, subtitle, progress, sendCodeButton, resetGroup, otpInputLayout, otpInput, resendButton, newPasswordInputLayout, newPasswordInput, confirmInputLayout, confirmInput, resetButton);
    }
    // getResourceName converts the int id left over from the failed lookup into its
    // package:type/entry name, so the NullPointerException message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
