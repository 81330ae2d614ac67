// Stands in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (package-private):
// its lock, context and waiting callback, the font lookup and cleanUp.
package emoji;

import android.content.Context;
import androidx.core.provider.FontsContractCompat;

public abstract class FontMetadataLoader {
    public final Object lock = new Object();
    public Context context;
    public Callback callback;

    /** FontRequestMetadataLoader.retrieveFontInfo. */
    public abstract FontsContractCompat.FontInfo retrieveFontInfo();

    /** Drops the callback once loading has ended. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }

    /** emoji2's EmojiCompat.MetadataRepoLoaderCallback: y = onLoaded, x = onFailed. */
    public interface Callback {
        void y(Object metadataRepo);

        void x(Throwable throwable);
    }
}
