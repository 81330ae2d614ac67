// Stands in for Gson's ReflectionHelper (constructorToString) and its access-filter helper.
package app.reflect;

import app.access.AccessChecker;

import java.lang.reflect.Constructor;

public final class ReflectionSupport {
    public static AccessChecker accessChecker;

    private ReflectionSupport() {
    }

    public static String describe(Constructor<?> constructor) {
        return constructor.toString();
    }
}
