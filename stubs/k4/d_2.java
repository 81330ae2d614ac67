// Stands in for datatransport's Priority.
package k4;

public enum d_2 {
    DEFAULT, VERY_LOW, HIGHEST
}
