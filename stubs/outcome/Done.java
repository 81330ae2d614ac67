// Stands in for Kotlin's Unit as returned by executeAsync's resolver.
package outcome;

public enum Done {
    INSTANCE
}
