/*
 * Binds a file or media list item: a row with icon, name, meta text, open button and circular
 * progress, plus an image inside a media frame with a play badge. bind looks up ten ids in
 * alphabetical order; nine become fields and one is only required to exist. On the first missing
 * id it reports the resource name through errors.ErrorReporter and returns null, so callers get no
 * binding rather than an exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import in.ralvito.staffnote.R;

public final class FileItemBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView meta;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView openButton;

    @NonNull
    public final CircularProgressIndicator progress;

    @NonNull
    public final LinearLayout row;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final FrameLayout mediaFrame;

    @NonNull
    public final ImageView playBadge;

    public FileItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView meta, @NonNull TextView name, @NonNull ImageView openButton,
            @NonNull CircularProgressIndicator progress, @NonNull LinearLayout row,
            @NonNull ShapeableImageView image, @NonNull FrameLayout mediaFrame,
            @NonNull ImageView playBadge) {
        this.rootView = rootView;
        this.icon = icon;
        this.meta = meta;
        this.name = name;
        this.openButton = openButton;
        this.progress = progress;
        this.row = row;
        this.image = image;
        this.mediaFrame = mediaFrame;
        this.playBadge = playBadge;
    }

    @NonNull
    public static FileItemBinding bind(@NonNull View rootView) {
        // id is left holding the id that failed, so the report after the block names it; with
        // fileMeta missing, the break leaves id at R.id.fileMeta.
        int id;
        missingId: {
            // The file button is required but not kept.
            id = R.id.fileButton;
            // A missing fileButton therefore makes bind report and return null even though no
            // field of the binding refers to it.
            FrameLayout fileButton = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileButton == null) {
                break missingId;
            }

            // Layout ids carry a file prefix that the fields drop: fileIcon becomes icon, fileMeta
            // meta, fileName name, fileOpen openButton, fileProgress progress and fileRow row.
            id = R.id.fileIcon;
            ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.fileMeta;
            TextView meta = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (meta == null) {
                break missingId;
            }

            id = R.id.fileName;
            TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.fileOpen;
            ImageView openButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (openButton == null) {
                break missingId;
            }

            id = R.id.fileProgress;
            // The explicit casts fail with ClassCastException if a view with this id exists but is
            // of another class, for example a plain ProgressBar here.
            CircularProgressIndicator progress = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.fileRow;
            LinearLayout row = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (row == null) {
                break missingId;
            }

            // The media views use unprefixed ids; image must be a ShapeableImageView, not just any
            // ImageView.
            id = R.id.image;
            ShapeableImageView image = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.mediaFrame;
            FrameLayout mediaFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mediaFrame == null) {
                break missingId;
            }

            id = R.id.playBadge;
            ImageView playBadge = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (playBadge == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all ten lookups succeed.
            return new FileItemBinding((LinearLayout) rootView, icon, meta, name, openButton, progress, row, image, mediaFrame, playBadge);
        }
        errors.ErrorReporter.report("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
