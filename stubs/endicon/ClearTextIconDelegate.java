// Stands in for Material's package-private ClearTextEndIconDelegate: updateIcon shows or hides the
// clear icon.
package endicon;

public abstract class ClearTextIconDelegate {
    public abstract void updateIcon(boolean animate);
}
