package app.screens;

/** Hilt entry point of the screen fragments. */
public interface ScreenFragmentEntryPoint {
}
