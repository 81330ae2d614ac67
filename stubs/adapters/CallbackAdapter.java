// Stands in for the library's paging callback adapter that DialogHelper.loadRange wraps its
// item callback in (origin unidentified).
package adapters;

import items.ItemCallback;

public class CallbackAdapter {
    public final ItemCallback callback;

    public CallbackAdapter(ItemCallback callback) {
        this.callback = callback;
    }
}
