// Stands in for Kotlin's SuspendLambda (kotlin.coroutines.jvm.internal), the class of a
// suspending block such as the one launchFuture runs.
package i8;

public abstract class i {
}
