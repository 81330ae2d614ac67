// Stands in for kotlinx.coroutines' ProducerScope/SendChannel: g = trySend (mangled for Java in
// the library).
package c9;

public interface r_2 {
    Object g(Object element);
}
