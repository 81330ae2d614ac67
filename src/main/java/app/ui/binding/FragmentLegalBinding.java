// Generated view binding for layout/fragment_legal.xml (auth).
package app.ui.binding;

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
import in.ralvito.staffnote.R;

/**
 * Typed references to the legal screen layout's toolbar, progress bar, offline note, updated-date
 * text, content text and open-web button. Instances are built only by inflate or bind.
 */
public final class FragmentLegalBinding implements ViewBinding {
  /**
   * LinearLayout root returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView offlineNote;

  @NonNull
  public final TextView updatedText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final MaterialButton openWebButton;

  /**
   * Private; bind passes in views it has already found.
   */
  private FragmentLegalBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ProgressBar progress, @NonNull TextView offlineNote, @NonNull TextView updatedText, @NonNull TextView contentText, @NonNull MaterialButton openWebButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progress = progress;
    this.offlineNote = offlineNote;
    this.updatedText = updatedText;
    this.contentText = contentText;
    this.openWebButton = openWebButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent layout params reach the root.
   */
  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned root as the layout's own view; attaching happens next
    // through addView.
    View root = inflater.inflate(R.layout.fragment_legal, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the six required views below rootView in a fixed order; the first missing one ends the
   * search with an exception.
   */
  @NonNull
  public static FragmentLegalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Setting id before each lookup lets the failure path name the view that was not found.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.offlineNote;
      TextView offlineNote = ViewBindings.findChildViewById(rootView, id);
      if (offlineNote == null) {
        break missingId;
      }

      id = R.id.updatedText;
      TextView updatedText = ViewBindings.findChildViewById(rootView, id);
      if (updatedText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.openWebButton;
      MaterialButton openWebButton = ViewBindings.findChildViewById(rootView, id);
      if (openWebButton == null) {
        break missingId;
      }

      // All six were found; the cast requires rootView to be a LinearLayout.
      return new FragmentLegalBinding((LinearLayout) rootView, toolbar, progress, offlineNote, updatedText, contentText, openWebButton);
    }
    // getResourceName gives the full package:type/name form, so a layout lacking offlineNote
    // yields a message ending in id/offlineNote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
