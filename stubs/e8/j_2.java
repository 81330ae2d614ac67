// Stands in for the Kotlin stdlib's internal SetBuilder: g = its backing MapBuilder (b = build,
// o = size), h = the empty set builder.
package e8;

public final class j_2<E> {
    public static final j_2<Object> h = new j_2<>();

    public final Backing g = new Backing();

    /** kotlin.collections.builders.MapBuilder: size and build. */
    public static final class Backing {
        public int o;
        public boolean readOnly;

        public void b() {
            readOnly = true;
        }
    }
}
