package attachment;

import in.ralvito.staffnote.workers.SendMessageWorker;

import java.util.function.BooleanSupplier;

/** Consulta en cada llamada si el worker debe detenerse. */
public final class StopSignal implements BooleanSupplier {
    public final SendMessageWorker worker;

    public StopSignal(SendMessageWorker worker) {
        this.worker = worker;
    }

    /**
     * The worker is asked on every call, so a stop requested mid-upload shows on the next check.
     */
    @Override
    public boolean getAsBoolean() {
        return worker.isStopped();
    }
}
