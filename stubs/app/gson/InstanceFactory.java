// Stands in for Gson's ObjectConstructor.
package app.gson;

public interface InstanceFactory {
    Object construct();
}
