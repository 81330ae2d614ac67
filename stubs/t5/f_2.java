// Stands in for Material's MaterialCheckable.OnCheckedChangeListener, the type of a Chip's
// internal checked listener.
package t5;

public interface f_2 {
}
