package androidx.lifecycle;

/**
 * The app's merged Runnable lambdas (an R8 lambda group in this package); {@code kind} picks the
 * body.
 */
public final class a0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            // auth
            case 5: {
                // OtpViewModel's poll tick: asks for the delivery status and queues the next tick.
                in.ralvito.staffnote.ui.auth.OtpViewModel vm = (in.ralvito.staffnote.ui.auth.OtpViewModel) target;
                vm.startPolling();
                vm.schedulePoll();
                return;
            }
            default:
                throw new IllegalArgumentException("a0_2 kind " + kind);
        }
    }
}
