package app.shim;

import contract.Component;

// No-op implementation of Component.
public final class PlaceholderImpl implements Component {
}
