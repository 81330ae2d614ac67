// Stands in for lifecycle-livedata's Observer adapter that Transformations builds from a function (kind 0),
// a library internal (an R8 lambda class here): each value the observer receives goes to the function.
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

public final class c1_2 implements Observer<Object> {
    private final Function1<Object, ?> function;
    private final int kind;

    @SuppressWarnings("unchecked")
    public c1_2(Function1 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
