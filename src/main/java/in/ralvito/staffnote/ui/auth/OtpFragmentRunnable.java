package in.ralvito.staffnote.ui.auth;

/** Switch on {@code kind} to pick which lambda body to run. */
public final class OtpFragmentRunnable implements Runnable {
    public final int kind;
    public final OtpFragment it;
    /** 0: openCodeEntry  1: refocusCodeInput  2: focusCodeInputIfEmpty */
    public OtpFragmentRunnable(OtpFragment it, int kind) { this.kind=kind; this.it=it; }
    /**
     * Every kind other than 0 or 1 runs focusCodeInputIfEmpty. Each branch passes the stored
     * fragment to a static method.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                OtpFragment.openCodeEntry(it);
                return;
            case 1:
                OtpFragment.refocusCodeInput(it);
                return;
            default:
                OtpFragment.focusCodeInputIfEmpty(it);
                return;
        }
    }
}
