package common;

/**
 * Applies the inset slots that the home screen's insets listener (AuthDispatcher's
 * onApplyWindowInsets) has just written; run() is called after every slot is set.
 */
public interface InsetsApplier extends Runnable {
}
