// Stands in for navigation-fragment's FragmentNavigator as the merged lambda a1_2 uses it: its internal
// fragmentViewObserver, which builds the observer of a back-stack entry's fragment view lifecycle.
package navfragment;

import kotlin.jvm.functions.Function1;

public final class FragmentObserverHost {
    public final Function1<Object, Object> observerFactory;

    public FragmentObserverHost(Function1<Object, Object> observerFactory) {
        this.observerFactory = observerFactory;
    }
}
