// Stands in for androidx.core's WindowInsetsCompat (impl = its private Impl).
package app.view;

public class WindowInsetsWrapper {
    public WindowInsetsImpl impl;
}
