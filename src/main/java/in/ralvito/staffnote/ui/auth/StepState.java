/*
 * Immutable holder of one step number in the code-delivery flow.
 */
package in.ralvito.staffnote.ui.auth;

public final class StepState {
    public final int step;

    public StepState(int i) {
        this.step = i;
    }
}
