/*
 * Looks up view models by class through a binding built from the store, factory and extras.
 */
package androidx.lifecycle

class ViewModelProvider(store: ViewModelStore, factory: f1_2, extras: owner.SavedStateOwner) {
    @JvmField
    val a: binding.EmptyStateBinding = binding.EmptyStateBinding(store, factory, extras)

    fun a(modelClass: kotlin.jvm.internal.d_2): d1_2? {
        val qualifiedName = modelClass.b()
        if (qualifiedName != null) {
            // The key is the prefix plus the qualified name, so each class gets one slot. A class
            // without a qualified name logs an error and gets null.
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName
            return a.resolve(modelClass, key)
        }
        logging.Logger2.error("Local and anonymous classes can not be ViewModels")
        return null
    }

    companion object {
        @JvmField
        val b = keys.ExtrasKey(14)
    }
}
