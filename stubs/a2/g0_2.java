// Stands in for the coroutine body of WorkManager's launchFuture (library code): runs the block
// and completes the completer with its result or its failure.
package a2;

public final class g0_2 implements q8.p_2 {
    public final q8.p_2 block;
    public final androidx.concurrent.futures.k_2 completer;

    public g0_2(q8.p_2 block, androidx.concurrent.futures.k_2 completer, Object continuation) {
        this.block = block;
        this.completer = completer;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        try {
            completer.set(block.invoke(scope, continuation));
        } catch (Throwable throwable) {
            completer.setException(throwable);
        }
        return null;
    }
}
