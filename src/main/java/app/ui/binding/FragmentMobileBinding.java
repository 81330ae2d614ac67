// Generated view binding for layout/fragment_mobile.xml (auth).
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import in.ralvito.staffnote.R;

/**
 * Typed references to the mobile layout's title, subtitle, mobileOptions radio group, error text,
 * send-code button and back button. Instances come only from inflate or bind.
 */
public final class FragmentMobileBinding implements ViewBinding {
  /**
   * LinearLayout root, cast in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RadioGroup mobileOptions;

  @NonNull
  public final TextView mobileError;

  @NonNull
  public final MaterialButton sendCodeButton;

  @NonNull
  public final MaterialButton backButton;

  /**
   * Private; every argument has passed a null check in bind.
   */
  private FragmentMobileBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull RadioGroup mobileOptions, @NonNull TextView mobileError, @NonNull MaterialButton sendCodeButton, @NonNull MaterialButton backButton) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.mobileOptions = mobileOptions;
    this.mobileError = mobileError;
    this.sendCodeButton = sendCodeButton;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root's XML layout params are dropped.
   */
  @NonNull
  public static FragmentMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; the optional attach follows
    // through addView.
    View root = inflater.inflate(R.layout.fragment_mobile, parent, false);
    // Needs a non-null parent here; a null one throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the six required views in order below rootView and stops at the first one that is
   * missing.
   */
  @NonNull
  public static FragmentMobileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is updated before every lookup so that the code after the block reports the view that
      // failed.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.mobileOptions;
      RadioGroup mobileOptions = ViewBindings.findChildViewById(rootView, id);
      if (mobileOptions == null) {
        break missingId;
      }

      id = R.id.mobileError;
      TextView mobileError = ViewBindings.findChildViewById(rootView, id);
      if (mobileError == null) {
        break missingId;
      }

      id = R.id.sendCodeButton;
      MaterialButton sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Reached only when all six views exist; rootView must be a LinearLayout for the cast.
      return new FragmentMobileBinding((LinearLayout) rootView, title, subtitle, mobileOptions, mobileError, sendCodeButton, backButton);
    }
    // If both mobileError and sendCodeButton were missing, only mobileError would be named,
    // because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
