// Stands in for appcompat's AppCompatDelegateImpl (private fields): decorView = mSubDecor,
// window = mWindow, pendingPost = mActionModePopup, hideRunnable = mShowActionModePopup,
// actionModeView = mActionModeView, fadeAnim = mFadeAnim, callback = mAppCompatCallback,
// actionMode = mActionMode, applyChanges = updateBackInvokedCallbackState. Only what
// ObjectHolder's ActionMode callback reads.
package compat;

import android.view.View;
import android.view.Window;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class ActionModeHost {
    public View decorView;
    public Window window;
    public Object pendingPost;
    public Runnable hideRunnable;
    public View actionModeView;
    public ViewPropertyAnimatorCompat fadeAnim;
    public Object callback;
    public ActionMode actionMode;

    public void applyChanges() {
    }
}
