// Stands in for two library classes R8 merged under this name: emoji2's MetadataRepo (the typeface
// and the metadata list it is built from) and datatransport's WorkInitializer (store = its
// SynchronizationGuard; the fields come from app.binding.EmptyStateBinding, its other stand-in).
package support;

import android.graphics.Typeface;

public class EmptyStateBinding extends app.binding.EmptyStateBinding {
    public Typeface typeface;
    public Object metadataList;

    /** MetadataRepo.create(typeface, metadataList). */
    public EmptyStateBinding(Typeface typeface, Object metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
