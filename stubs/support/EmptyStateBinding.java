// Stands in for two library classes R8 merged under this name: emoji2's MetadataRepo (the typeface
// and the metadata list it is built from) and datatransport's WorkInitializer (store = its
// SynchronizationGuard).
package support;

import android.graphics.Typeface;

public class EmptyStateBinding {
    public Typeface typeface;
    public Object metadataList;
    public Object store;

    /** MetadataRepo.create(typeface, metadataList). */
    public EmptyStateBinding(Typeface typeface, Object metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
