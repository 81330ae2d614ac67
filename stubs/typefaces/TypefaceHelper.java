// Stands in for androidx.core's TypefaceCompat and its private static impl
// (TypefaceCompatBaseImpl.createFromFontInfo as h).
package typefaces;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

public final class TypefaceHelper {
    private TypefaceHelper() {
    }

    public static final Impl impl = new Impl();

    public static final class Impl {
        public Typeface h(Context context, FontsContractCompat.FontInfo[] fonts, int style) {
            return TypefaceCompat.createFromFontInfo(context, null, fonts, style);
        }
    }
}
