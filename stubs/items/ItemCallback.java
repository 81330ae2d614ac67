// Stands in for the library's range-load callback DialogHelper.loadRange receives (origin
// unidentified).
package items;

public interface ItemCallback {
}
