// Stands in for datatransport's Clock: n = getTime.
package r2;

public interface n_2 {
    long n();
}
