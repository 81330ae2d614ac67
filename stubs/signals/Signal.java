// Stands in for the unidentified value that b1_2 (case 2) emits.
package signals;

public interface Signal {
}
