package files;

import android.content.Context;

import in.ralvito.staffnote.R;

/** File names as the screens show them. */
public final class FileNames {
    private FileNames() {
    }

    /** {@code name}, or a generic label when it is missing. */
    public static String displayName(Context context, String name) {
        return name == null || name.trim().isEmpty()
                ? context.getString(R.string.feat_chat_attachment_fallback) : name;
    }
}
