/*
 * Pairs one source object with a tag: kind 1 when built from a y2.w_2, kind 0 when built from a
 * t_2.
 */
package app.database.tx;

import app.database.tx.t_2;

public final class SourceWrapper {

    public final int kind;
    public final Object value;

    public SourceWrapper(y2.w_2 handle) {
        int tag = 1;
        this.kind = tag;
        this.value = handle;
    }

    public SourceWrapper(t_2 reader) {
        this.kind = 0;
        this.value = reader;
    }
}
