// Generated view binding for layout/fragment_password.xml (auth).
package in.ralvito.staffnote.databinding;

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
 * Typed references to the views of fragment_password: the toolbar, the subtitle, the password
 * field with its layout, a progress bar and three buttons. Every one of them is required.
 */
public final class FragmentPasswordBinding implements ViewBinding {
  /**
   * The root is private here, so callers reach it only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView subtitle;

  /**
   * The TextInputLayout that wraps the field below. Each of the two is looked up separately by its
   * own id.
   */
  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final MaterialButton forgotButton;

  @NonNull
  public final MaterialButton useOtpButton;

  /**
   * Only bind() calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private FragmentPasswordBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TextView subtitle, @NonNull TextInputLayout passwordInputLayout, @NonNull TextInputEditText passwordInput, @NonNull ProgressBar progress, @NonNull MaterialButton signInButton, @NonNull MaterialButton forgotButton, @NonNull MaterialButton useOtpButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.subtitle = subtitle;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordInput = passwordInput;
    this.progress = progress;
    this.signInButton = signInButton;
    this.forgotButton = forgotButton;
    this.useOtpButton = useOtpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to add the root view.
   */
  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches on the next lines, so root stays the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eight child views in declaration order and throws a NullPointerException naming
   * the first one that is missing.
   */
  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block exits either by returning the binding or by a break, after which id names
    // the missing view.
    missingId: {
      // toolbar is looked up first, so a layout missing both toolbar and subtitle reports toolbar.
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

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.signInButton;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.forgotButton;
      MaterialButton forgotButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      id = R.id.useOtpButton;
      MaterialButton useOtpButton = ViewBindings.findChildViewById(rootView, id);
      if (useOtpButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentPasswordBinding((LinearLayout) rootView, toolbar, subtitle, passwordInputLayout, passwordInput, progress, signInButton, forgotButton, useOtpButton);
    }
    // For example, a missing forgot button is reported as in.ralvito.staffnote:id/forgotButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
