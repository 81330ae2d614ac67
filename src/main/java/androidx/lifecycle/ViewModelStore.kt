/*
 * Keeps view models in insertion order and clears all of them on request.
 */
package androidx.lifecycle

class ViewModelStore {
    @JvmField
    val a = LinkedHashMap<Any?, Any?>()

    fun a() {
        // Empties the map before any clear call runs, iterating a copy rather than the changing
        // map.
        val map = containers.Maps.copyOf(a)
        a.clear()
        for (viewModel in map.values) {
            (viewModel as d1_2).`clear$lifecycle_viewmodel`()
        }
    }

    override fun toString(): String {
        val simpleName = ViewModelStore::class.simpleName
        val name = simpleName ?: "ViewModelStore"
        val hexHash = hashCode().toString(16)
        return name + "@" + hexHash + "(keys=" + containers.Iterables.describe(a.keys) + ")"
    }
}
