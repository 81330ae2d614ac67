/*
 * Binds the fragment_host layout: a frame root holding a content column, a fragment container, an
 * action button and a lock overlay with an unlock button. inflate and bind give a fully checked
 * holder, failing with NullPointerException on the first missing id. The shorter public
 * constructor instead fills the two overlay fields by calling findViewById on the root, while the
 * longer one stores all six references as given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import in.ralvito.staffnote.R;

public final class FragmentHostBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final MaterialButton actionButton;

    // chat: MainActivity's lock overlay
    @NonNull
    public final LinearLayout lockOverlay;

    @NonNull
    public final MaterialButton unlockButton;

    public FragmentHostBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
            @NonNull FragmentContainerView fragmentContainer, @NonNull MaterialButton actionButton) {
        // Unlike bind, this path uses findViewById, which also matches the root itself and returns
        // null when an id is absent; the casts fail only if a found view has the wrong class.
        this(rootView, content, fragmentContainer, actionButton,
                (LinearLayout) rootView.findViewById(R.id.lockOverlay),
                (MaterialButton) rootView.findViewById(R.id.unlockButton));
    }

    public FragmentHostBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
            @NonNull FragmentContainerView fragmentContainer, @NonNull MaterialButton actionButton,
            @NonNull LinearLayout lockOverlay, @NonNull MaterialButton unlockButton) {
        this.rootView = rootView;
        this.content = content;
        this.fragmentContainer = fragmentContainer;
        this.actionButton = actionButton;
        this.lockOverlay = lockOverlay;
        this.unlockButton = unlockButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached so it can be returned and bound; it is added to parent
        // afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHostBinding bind(@NonNull View rootView) {
        // id keeps the id under lookup so the code after the labeled block names the missing view,
        // e.g. R.id.unlockButton when the overlay has no unlock button.
        int id;
        missingId: {
            id = R.id.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The container field is filled from the nav_host_fragment id, not from an id named
            // fragmentContainer.
            id = R.id.nav_host_fragment;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // Unlike the four-argument constructor, bind treats the lock overlay and unlock button
            // as required and throws when either is missing.
            id = R.id.lockOverlay;
            LinearLayout lockOverlay = ViewBindings.findChildViewById(rootView, id);
            if (lockOverlay == null) {
                break missingId;
            }

            id = R.id.unlockButton;
            MaterialButton unlockButton = ViewBindings.findChildViewById(rootView, id);
            if (unlockButton == null) {
                break missingId;
            }

            return new FragmentHostBinding((FrameLayout) rootView, content, fragmentContainer,
                    actionButton, lockOverlay, unlockButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
