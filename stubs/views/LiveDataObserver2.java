// Stands in for androidx.core's ViewCompat private static animator map (sViewPropertyAnimatorMap).
package views;

import java.util.WeakHashMap;

public class LiveDataObserver2 {
    public static WeakHashMap viewTags;
}
