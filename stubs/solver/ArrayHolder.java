// Stands in for constraintlayout-core's SolverVariable: items = goalStrengthVector
// (package-private).
package solver;

public class ArrayHolder {
    public float[] items = new float[9];
}
