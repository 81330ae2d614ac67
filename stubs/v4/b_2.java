// Stands in for datatransport's SynchronizationGuard.CriticalSection: c = execute (obfuscated in
// the library).
package v4;

public interface b_2 {
    Object c();
}
