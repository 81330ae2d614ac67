// Stands in for Kotlin's Function0 under its R8 name.
package q8;

public interface a_2 extends kotlin.jvm.functions.Function0<Object> {
}
