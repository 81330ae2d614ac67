/*
 * Exposes g and h as the entry's key and value. The links i and j and the flag k play no part in
 * equality or hashing.
 */
package androidx.lifecycle

// Read-only map entry that also links to its neighbouring entries.
class i(g: u_2?, h: x_2) : Map.Entry<Any?, x_2> {
    @JvmField
    var i: i? = null

    @JvmField
    var j: i? = null

    @JvmField
    var k = false

    @JvmField
    val g: Any? = g

    @JvmField
    val h: x_2 = h

    override val key: Any?
        get() = g

    override val value: x_2
        get() = h

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is i) {
                if (g == other.g && h == other.h) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val key = this.g
        // A null key counts as 0. For example, a key hash of 2 and a value hash of 5 give 2*31+5 =
        // 67.
        val keyHash = (key?.hashCode() ?: 0) * 31
        return h.hashCode() + keyHash
    }

    override fun toString(): String {
        return "Entry(key=" + g + ", value=" + h + ")"
    }
}
