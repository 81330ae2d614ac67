// Stands in for Gson's UnsafeAllocator: instance = UnsafeAllocator.INSTANCE.
package app.gson;

public abstract class InstanceAllocator {
    public static InstanceAllocator instance;

    public abstract <T> T newInstance(Class<T> type) throws Exception;
}
