// Stands in for two library pieces R8 merged under this name: datatransport's lambda group
// (18 = WorkInitializer's load-active-contexts critical section) and a precondition failure.
package app.common;

public final class Logger2 {
    public final int kind;

    public Logger2(int kind) {
        this.kind = kind;
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
