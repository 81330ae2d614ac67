package app.bridge;

import androidx.fragment.app.s0_2;

/** Tarea sobre el host: {@code kind} 0 ejecuta {@link FragmentHostActions#perform}, cualquier
 *  otro valor invalida el menu. */
public final class FragmentTask implements Runnable {
    public final s0_2 fragment;
    public final int kind;

    /**
     * Both fields are final, so posting the same task again repeats the same action.
     */
    public FragmentTask(s0_2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                FragmentHostActions.perform(fragment);
                break;
            default:
                fragment.invalidateMenu();
                break;
        }
    }
}
