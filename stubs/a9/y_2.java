// Stands in for kotlinx.coroutines' static builders as launchFuture calls them (library code; the
// app never runs it): b = CoroutineScope(context), n = launch$default(scope, context, start,
// block, mask). Here launch runs the block at once on the calling thread and gives no Job.
package a9;

public final class y_2 {
    private y_2() {
    }

    public static Object b(g8.g_2 context) {
        return context;
    }

    public static b1_2 n(Object scope, g8.g_2 context, w_2 start, q8.p_2 block, int mask) {
        block.invoke(scope, null);
        return null;
    }
}
