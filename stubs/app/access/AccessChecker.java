// Stands in for Gson's ReflectionAccessFilter helper (ReflectionAccessFilterHelper's accessor).
package app.access;

public class AccessChecker {
}
