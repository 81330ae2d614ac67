// Stands in for an unidentified library's emitter (likely a kotlinx.coroutines flow collector), as b1_2
// (case 2) uses it.
package flows;

import signals.Signal;

public interface Emitter {
    void emit(Signal signal);
}
