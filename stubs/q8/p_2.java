// Stands in for Kotlin's Function2 under its R8 name.
package q8;

public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
