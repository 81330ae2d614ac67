package app.panels;

/** Hilt entry point of the panel fragments. */
public interface PanelFragmentEntryPoint {
}
