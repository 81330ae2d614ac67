// Stands in for Glide's GroupedLinkedMap.LinkedEntry (package-private): the key, its values and
// the list links.
package pool;

import java.util.ArrayList;

public class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(ContactClickListener key) {
        this.next = this;
        this.prev = this;
        this.key = key;
    }
}
