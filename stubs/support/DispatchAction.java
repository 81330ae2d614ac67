// Stands in for the lambda of lifecycle-livedata's Transformations.switchMap that passes each value of the
// current source on to the result (kind 2; an R8 lambda class here): mediator.setValue(value).
package support;

import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchAction implements Function1<Object, Unit> {
    private final int kind;
    private final MediatorLiveData<Object> mediator;

    public DispatchAction(int kind, MediatorLiveData<Object> mediator) {
        this.kind = kind;
        this.mediator = mediator;
    }

    @Override
    public Unit invoke(Object value) {
        mediator.setValue(value);
        return Unit.INSTANCE;
    }
}
