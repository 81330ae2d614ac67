// Stands in for Material's ViewUtils.RelativePadding (material.internal): left = start,
// right = end.
package insets;

public class InsetsSnapshot {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
