// Stands in for Material's end-icon press listener (EndIconDelegate's click hook).
package app.widget;

public interface PressCallback {
    void onPressed();
}
