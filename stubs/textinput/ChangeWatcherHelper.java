// Stands in for emoji2's EmojiEditableFactory (viewsintegration, package-private): factory =
// sInstance, lock = INSTANCE_LOCK, changeWatcherClass = sWatcherClass.
package textinput;

import android.text.Editable;

public class ChangeWatcherHelper extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile Editable.Factory factory;
    public static Class changeWatcherClass;
}
