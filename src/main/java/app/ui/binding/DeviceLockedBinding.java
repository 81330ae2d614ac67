// Generated view binding for layout/fragment_device_locked.xml (auth).
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import in.ralvito.staffnote.R;

/**
 * Holds typed references to the device-locked layout's icon, texts, contact buttons, progress bar
 * and action buttons, so callers need no lookups of their own. Instances come only from inflate or
 * bind, because the constructor is private.
 */
public final class DeviceLockedBinding implements ViewBinding {
  /**
   * The layout root, which bind casts to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView lastSeen;

  @NonNull
  public final MaterialButton contactEmailButton;

  @NonNull
  public final MaterialButton contactPhoneButton;

  @NonNull
  public final TextView noContactText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton releaseButton;

  @NonNull
  public final MaterialButton tryAgainButton;

  @NonNull
  public final MaterialButton backToLoginButton;

  /**
   * Private, so every instance holds views that bind has already found non-null.
   */
  private DeviceLockedBinding(@NonNull ScrollView rootView, @NonNull ImageView lockIcon, @NonNull TextView message, @NonNull TextView deviceName, @NonNull TextView lastSeen, @NonNull MaterialButton contactEmailButton, @NonNull MaterialButton contactPhoneButton, @NonNull TextView noContactText, @NonNull ProgressBar progress, @NonNull MaterialButton releaseButton, @NonNull MaterialButton tryAgainButton, @NonNull MaterialButton backToLoginButton) {
    this.rootView = rootView;
    this.lockIcon = lockIcon;
    this.message = message;
    this.deviceName = deviceName;
    this.lastSeen = lastSeen;
    this.contactEmailButton = contactEmailButton;
    this.contactPhoneButton = contactPhoneButton;
    this.noContactText = noContactText;
    this.progress = progress;
    this.releaseButton = releaseButton;
    this.tryAgainButton = tryAgainButton;
    this.backToLoginButton = backToLoginButton;
  }

  /**
   * Returns the ScrollView root, the view to place in a hierarchy.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout params from XML are
   * not applied.
   */
  @NonNull
  public static DeviceLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceLockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so the returned view is the
    // layout root itself rather than the parent, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_device_locked, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView in a fixed order and throws at the first one that
   * is missing.
   */
  @NonNull
  public static DeviceLockedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, the code below the block knows which
      // view failed.
      id = R.id.lockIcon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.lastSeen;
      TextView lastSeen = ViewBindings.findChildViewById(rootView, id);
      if (lastSeen == null) {
        break missingId;
      }

      id = R.id.contactEmailButton;
      MaterialButton contactEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (contactEmailButton == null) {
        break missingId;
      }

      id = R.id.contactPhoneButton;
      MaterialButton contactPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneButton == null) {
        break missingId;
      }

      id = R.id.noContactText;
      TextView noContactText = ViewBindings.findChildViewById(rootView, id);
      if (noContactText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.releaseButton;
      MaterialButton releaseButton = ViewBindings.findChildViewById(rootView, id);
      if (releaseButton == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.backToLoginButton;
      MaterialButton backToLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (backToLoginButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found their view; the cast throws ClassCastException
      // if rootView is not a ScrollView.
      return new DeviceLockedBinding((ScrollView) rootView, lockIcon, message, deviceName, lastSeen, contactEmailButton, contactPhoneButton, noContactText, progress, releaseButton, tryAgainButton, backToLoginButton);
    }
    // Turns the failed id into its full resource name for the message. If releaseButton and
    // tryAgainButton were both absent, only releaseButton is reported, since the search stops at
    // the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
