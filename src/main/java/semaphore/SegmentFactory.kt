/*
 * A two-argument function object whose invoke turns a number into a Long id, casts the second
 * argument to SemaphoreSegment and returns a new segment with count 0.
 */
package semaphore

import q8.p_2

class SegmentFactory(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : kotlin.jvm.internal.g_2(arity, owner, name, signature, flags), p_2 {
    override fun invoke(o: Any?, o1: Any?): Any {
        val id = (o as Number).toLong()
        val prev = o1 as SemaphoreSegment
        // Reads the owner's static state before building the segment
        SemaphoreKt.a
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        @JvmField
        val h = SegmentFactory(2, SemaphoreKt::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }
}
