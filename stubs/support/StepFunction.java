// Stands in for navigation's NavDestination.hierarchy step lambda (kind 24; an R8 lambda class here):
// from a destination to its parent graph.
package support;

import kotlin.jvm.functions.Function1;

import nav.Destination;

public final class StepFunction implements Function1<Object, Object> {
    private final int kind;

    public StepFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object destination) {
        return ((Destination) destination).parent;
    }
}
